/*
 * Holds the reply for one record with its details and two member collections. zpList is a flat
 * list of ZpListBean entries. zpList2 is a list of groups, and each group wraps its own count and
 * a list of ListBean entries. All fields are public and plain, with no logic, so readers reach
 * into returnData directly.
 */
package com.drararen.util.bean;

import java.util.List;

public class AncestralDetailBean {
    public String returnCode;
    public String returnMsg;
    public ReturnDataBean returnData;

    public static class ReturnDataBean {
        public String id;
        public String createTime;
        public String updateTime;
        /**
         * theme and ancestralHome are typed Object rather than String, so callers must check the
         * runtime type before casting or formatting them.
         */
        public Object theme;
        public String name;
        public String jzId;
        public String userName;
        public String img;
        public String type;
        public String userUserId;
        public Object ancestralHome;
        public String isAdmin;
        public String ctJs;
        public String ctJs2;
        public String name2;
        public String img2;
        public String deleteStatus;
        /**
         * The entries here use ZpListBean, while the entries inside zpList2 use ListBean; the two
         * types declare the same fields.
         */
        public List<ZpListBean> zpList;
        public List<ZpList2Bean> zpList2;

    }

    /**
     * Field for field identical to ListBean below, so a change to the member shape has to be made
     * in both types to keep the two lists alike.
     */
    public static class ZpListBean {
        public String id;
        public String createTime;
        public String updateTime;
        public String name;
        public String parentId;
        public Object birthTime;
        public String deathTime;
        public String sex;
        public String introduce;
        public String deleteStatus;
        public Object headAddress;
        public Object spouseId;
        public Object spouseState;
        public String patriarch;
        public String state;
        public String jzId;
        public Object userPhone;
        public Object userUserId;
        public String is_sh;
        public String jzName;
    }

    public static class ZpList2Bean {
        /**
         * count is typed Object, unlike the int counts in other beans, so read it without assuming
         * a number.
         */
        public Object count;
        public List<ListBean> list;
    }

    /**
     * Mirrors ZpListBean exactly; it is used only inside ZpList2Bean groups.
     */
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
        public String deleteStatus;
        public Object headAddress;
        public Object spouseId;
        public Object spouseState;
        public String patriarch;
        public String state;
        public String jzId;
        public Object userPhone;
        public Object userUserId;
        public String is_sh;
        public String jzName;
    }
}
