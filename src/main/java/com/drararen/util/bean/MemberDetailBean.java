/*
 * Holds the reply for one member's details. homeList is a list of lists of HomeListBean, so each
 * inner list is a group of related members. HomeListBean repeats the member fields and adds a
 * type.
 */
package com.drararen.util.bean;

import java.util.List;

public class MemberDetailBean {
    public String returnCode;
    public String returnMsg;
    public ReturnDataBean returnData;

    public static class ReturnDataBean {
        public String id;
        public String createTime;
        public String updateTime;
        public String name;
        /**
         * parentId, headAddress, userPhone and userUserId are Object here, but String in
         * HomeListBean, so the same value may need different handling at each level.
         */
        public Object parentId;
        public String birthTime;
        public String deathTime;
        public String sex;
        public String introduce;
        public String deleteStatus;
        public Object headAddress;
        public Object spouseId;
        public String spouseState;
        public String patriarch;
        public String state;
        public String jzId;
        public Object userPhone;
        public Object userUserId;
        public String is_sh;
        public String jzName;
        /**
         * Nested twice: index first into the outer list to pick a group, then into that group for
         * a member; either level may be empty.
         */
        public List<List<HomeListBean>> homeList;

        public static class HomeListBean {
            public String id;
            public String createTime;
            public String updateTime;
            public String name;
            public String parentId;
            public String birthTime;
            public String deathTime;
            public String sex;
            public String introduce;
            public String deleteStatus;
            public String headAddress;
            public Object spouseId;
            public Object spouseState;
            public String patriarch;
            public String state;
            public String jzId;
            public String userPhone;
            public String userUserId;
            public String is_sh;
            public String jzName;
            /**
             * The only field HomeListBean has beyond the member fields of the outer data.
             */
            public String type;
        }
    }
}
