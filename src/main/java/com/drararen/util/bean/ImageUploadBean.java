/*
 * Holds a reply whose data carries a single url string.
 */
package com.drararen.util.bean;

public class ImageUploadBean {
    public String returnCode;
    public String returnMsg;
    public ReturnDataBean returnData;

    public static class ReturnDataBean {
        public String url;
    }
}
