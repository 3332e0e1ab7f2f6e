/*
 * Holds a server reply as public fields: a return code, a message, and a list of entries, each
 * with an id, a name, three code strings and an int count.
 */
package com.drararen.util.bean;

import java.util.List;

public class AddressListBean {
    public String returnCode;
    public String returnMsg;
    public ReturnDataBean returnData;

    public static class ReturnDataBean {
        public List<ListBean> list;

    }

    public static class ListBean {
        public String id;
        public String name;
        public String code_c;
        public String code_p;
        public String code_a;
        public int count;
    }
}
