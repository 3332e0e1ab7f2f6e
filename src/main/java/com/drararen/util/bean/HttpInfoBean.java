/*
 * Describes the device and app. RequestHelper.buildRequestJson copies versionCode, model, osType,
 * systemVersion and type from it into every request head.
 */
package com.drararen.util.bean;

public class HttpInfoBean {
    public String uuid; //唯一标识符
    public String channelId; //渠道标识
    public String date;
    public String deviceType;
    public String model;
    public String display;
    public String systemVersion;
    public String type;
    public String osType;
    public String versionCode;
}
