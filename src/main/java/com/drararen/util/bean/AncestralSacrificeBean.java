/*
 * Holds a reply with three groups of SacrificeBean items. first is an object holding three
 * separate lists, laList, xiangList and qitaList. second and third are flat lists of the same item
 * type. Every list therefore shares one shape, so code that shows an item can take it from any
 * group.
 */
package com.drararen.util.bean;

import java.util.List;

public class AncestralSacrificeBean {
    public String returnCode;
    public String returnMsg;
    public ReturnDataBean returnData;

    public static class ReturnDataBean {
        public FirstBean first;
        public List<SacrificeBean> second;
        public List<SacrificeBean> third;

    }

    public static class FirstBean {
        public List<SacrificeBean> laList;
        public List<SacrificeBean> xiangList;
        public List<SacrificeBean> qitaList;
    }

    /**
     * This one item type is reused by all five lists above, so a new field added here appears in
     * every group.
     */
    public static class SacrificeBean {
        public String id;
        public String createTime;
        public int categoryId;
        public String categoryName;
        public String jpName;
        public String jpMoral;
        public String jpImgUrl;
        public String ctName;
        public String jpId;
        public String ctId;
        /**
         * amountOfMoney, useLength and count are ints here, while DedicationRecordListBean holds
         * useLength and count as strings.
         */
        public int amountOfMoney;
        public String beOverdueTime;
        public int useLength;
        public int count;
        public String userName;
        public String userUserId;
        public String type;
    }
}
