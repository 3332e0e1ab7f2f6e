/*
 * Reply model for system messages: a list of items, each with a title, update time and content,
 * plus an isExpand flag.
 */
package com.drararen.util.bean;

import java.util.List;

public class SystemMsgItemBean {
    public String returnCode;
    public String returnMsg;
    public ReturnDataBean returnData;

    public static class ReturnDataBean {
        public List<ListBean> list;
    }

    public static class ListBean {
        public String title;
        public String update_time;
        public String content;
        public boolean isExpand;
    }
}
