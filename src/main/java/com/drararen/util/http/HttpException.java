/*
 * IOException thrown by OkHttpHelper.execute for any reply whose status is not 200. It keeps the
 * status code and body text.
 */
package com.drararen.util.http;

import java.io.IOException;

public class HttpException extends IOException {

    private int code;
    private String responseBody;

    public HttpException(int code, String responseBody) {
        // For a 500 reply with body "err", the message reads "Unexpected code
        // 500,responseBody:err".
        super("Unexpected code " + code + ",responseBody:" + responseBody);
        this.code = code;
        this.responseBody = responseBody;
    }
}
