/*
 * Holds a paged list of records: totalPage and totalCount sit beside the current page's entries.
 * Each entry carries money as an int, ids and names for ct and jp, an image url, and several
 * length and count values.
 */
package com.drararen.util.bean;

import java.util.List;

public class DedicationRecordListBean {
    public String returnCode;
    public String returnMsg;
    public ReturnDataBean returnData;

    public static class ReturnDataBean {
        public int totalPage;
        public int totalCount;
        public List<ListBean> list;

        public static class ListBean {
            public String id;
            public String createTime;
            public String ctId;
            public int amountOfMoney;
            public String ctName;
            public String jpMoral;
            public String jpId;
            /**
             * Typed Object here, but a String in AncestralSacrificeBean.
             */
            public Object beOverdueTime;
            public String jpImgUrl;
            public String userName;
            public String type;
            public String userUserId;
            public String jpName;
            /**
             * count and useLength are strings here, though the same names are ints in
             * AncestralSacrificeBean, so parse them before doing arithmetic.
             */
            public String singleLength;
            public String count;
            public String useLength;
        }
    }
}
