/*
 * Reply model that maps each user's phone to a name and a head image address, together with the
 * reply's return code and message.
 */
package com.drararen.util.bean;

import java.util.List;

public class MessageIconNickBean {
    public String returnCode;
    public String returnMsg;
    public List<ReturnDataBean> returnData;

    public static class ReturnDataBean {
        public String userPhone;
        public String userName;
        public String headAddress;
    }
}
