/*
 * Reply model for sign-in data: the type, the count, the anniversary money, an app link, the times
 * already signed in, and extra sign-ins keyed by consecutive days.
 */
package com.drararen.util.bean;

import java.util.List;

public class SignDataBean {
    public String returnCode;
    public String returnMsg;
    public ReturnDataBean returnData;

    public static class ReturnDataBean {
        public String signInType;
        public int signInCount;
        public int anniversaryMoney;
        public String appUrl;
        public List<String> signInTimeList;
        public List<AdditionalSignInBean> additionalSignIn;
    }

    public static class AdditionalSignInBean {
        public int consecutiveDays;
        public String type;
    }
}
