/*
 * Holds a reply whose returnData is a plain string rather than a nested object.
 */
package com.drararen.util.bean;

public class CreateFamilyBean {
    public String returnCode;
    public String returnMsg;
    public String returnData;
}
