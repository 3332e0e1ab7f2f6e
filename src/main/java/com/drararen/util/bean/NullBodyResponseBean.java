/*
 * Reply model for calls whose reply carries only a return code and a message, with no returnData.
 */
package com.drararen.util.bean;

public class NullBodyResponseBean {
    public String returnCode;
    public String returnMsg;
}
