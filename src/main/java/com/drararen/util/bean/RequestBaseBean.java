/*
 * Request envelope that Gson serialises. A request holds a head of device, version and login
 * fields, and a body of whatever object the call needs.
 */
package com.drararen.util.bean;

public class RequestBaseBean {
    public RequestBean request;

    public static class RequestBean {
        public HeadBean head;
        public Object body;

        public static class HeadBean {
            public String appVersion;
            public String date;
            public String deviceType;
            public String osType;
            public String osVersion;
            public String type;
            public String userId;
            public String token;
        }
    }
}
