/*
 * Callback that passes an integer state and a message back to the caller.
 */
package com.drararen.util;

public interface ResultCallback {
    void onResult(int resState, String message);
}
