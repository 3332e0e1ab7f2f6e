/*
 * Wraps a reply under a RESPONSE field whose type is RequestBaseBean.RequestBean, the same head
 * and body shape used for outgoing requests.
 */
package com.drararen.util.bean;

public class LoginResponseBean {
    public RequestBaseBean.RequestBean RESPONSE;

    public static class RequestBean {
        public Object body;
        public RequestBaseBean.RequestBean.HeadBean head = new RequestBaseBean.RequestBean.HeadBean();

        public static class HeadBean {
            public String userid;
            public String token;
        }
    }
}
