/*
 * Holds one page of a paged reply: totalCount and totalPage describe the whole result, and list
 * holds the entries for this page. Each entry carries ids, names, a reason, a rejectReason and a
 * state, all as text.
 */
package com.drararen.util.bean;

import java.util.List;

public class AncestralInformationListBean {
    public String returnCode;
    public String returnMsg;
    public ReturnDataBean returnData;

    public static class ReturnDataBean {
        /**
         * The ints are 0 when the reply has no paging totals; declaration order here differs from
         * AncestralListBean, which has no effect on field mapping.
         */
        public int totalCount;
        public int totalPage;
        public List<ListBean> list;

        public static class ListBean {
            public String id;
            public String createTime;
            public String updateTime;
            public String zp_id;
            public String jzId;
            public String name;
            public String real_name;
            public String reason;
            public String rejectReason;
            public String state;
            public String userUserId;
        }
    }
}
