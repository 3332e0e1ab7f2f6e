/*
 * Holds a reply whose data carries two text fields, userAgreement and aboutAgreement, beside the
 * return code and message.
 */
package com.drararen.util.bean;

public class AgreementBean {
    public String returnCode;
    public String returnMsg;
    public ReturnDataBean returnData;

    public static class ReturnDataBean {
        public String userAgreement;
        public String aboutAgreement;
    }
}
