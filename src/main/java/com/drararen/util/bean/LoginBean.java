/*
 * Holds the login reply with the user's profile and session values. RequestHelper reads the stored
 * copy of this bean through AppPreferences.getLoginInfo to sign each request.
 */
package com.drararen.util.bean;

public class LoginBean {
    public String returnCode;
    public String returnMsg;
    public ReturnDataBean returnData;

    /**
     * RequestHelper dereferences returnData without a null check whenever a stored login exists,
     * so a saved bean must always have returnData set.
     */
    public static class ReturnDataBean {
        public String email;
        public String realName;
        public String password;
        /**
         * Sent as head.userId on every request once the user is logged in.
         */
        public String id;
        public String headAddress;
        public String createTime;
        public String updateTime;
        public String userName;
        public String userPhone;
        public Object qqId;
        public Object wxId;
        public String idnumber;
        public String address;
        public String deleteStatus;
        public String aeskey;
        public String ringLetterId;
        public String jzId;
        public String jzName;
        public String introduce;
        public String yqm;
        public Object shopName;
        public String patriarch;
        /**
         * Sent as head.token on every request; until a login is stored, the token is left unset.
         */
        public String token;
    }
}
