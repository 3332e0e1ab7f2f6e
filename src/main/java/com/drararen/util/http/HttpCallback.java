/*
 * Receives the result of an HTTP call: onSuccess gets the raw response text, and onFailure gets
 * the error that was thrown.
 */
package com.drararen.util.http;

public interface HttpCallback {
    void onSuccess(String responseText);

    void onFailure(Throwable throwable);
}
