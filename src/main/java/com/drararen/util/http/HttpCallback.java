package com.drararen.util.http;

public interface HttpCallback {
    void onSuccess2(String responseText);

    void onFailure(Throwable throwable);
}
