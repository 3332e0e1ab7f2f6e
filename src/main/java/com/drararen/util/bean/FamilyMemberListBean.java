/*
 * Holds a member list reply in which returnData is itself a list of groups. Each group carries an
 * int count and its ListBean members with their family and spouse details.
 */
package com.drararen.util.bean;

import java.util.List;

public class FamilyMemberListBean {
    public String returnCode;
    public String returnMsg;
    /**
     * Unlike most beans here, returnData is a List, so callers must iterate over the groups or
     * index into them rather than read a single object.
     */
    public List<ReturnDataBean> returnData;

    public static class ReturnDataBean {
        public int count;
        public List<ListBean> list;

    }

    public static class ListBean {
        public String id;
        public String createTime;
        public String updateTime;
        public String name;
        public String parentId;
        public Object birthTime;
        public String deathTime;
        public String sex;
        public String introduce;
        public String isDelete;
        public String deleteStatus;
        public Object spouseId;
        public Object spouseState;
        public String patriarch;
        public String state;
        public String jzId;
        public String userPhone;
        public String userUserId;
        public String jzName;
    }
}
