// Stand-in for the Tencent map tools' HttpResponseListener: the answer of a search request.
package com.tencent.map.tools.net.http;

public interface HttpResponseListener<T> {
    void onSuccess(int requestId, T result);

    void onFailure(int requestId, String error, Throwable e);
}
