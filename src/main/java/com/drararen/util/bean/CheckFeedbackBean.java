/*
 * Holds a reply whose returnData is a single int rather than a nested object.
 */
package com.drararen.util.bean;

public class CheckFeedbackBean {
    public String returnCode;
    public int returnData;
    public String returnMsg;
}
