/*
 * Holds a reply whose data carries imgCode, imgCodeKey and a data string, all as text.
 */
package com.drararen.util.bean;

public class ImgCodeBean {
    public String returnCode;
    public String returnMsg;
    public ReturnDataBean returnData;

    public static class ReturnDataBean {
        public String imgCode;
        public String imgCodeKey;
        public String data;

    }
}
