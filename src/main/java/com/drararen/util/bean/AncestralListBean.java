/*
 * Holds a paged list reply: totalPage and totalCount sit beside a list of entries. Each entry
 * describes a record with a type, names, images, the text fields ctJs and ctJs2, and a delete
 * status.
 */
package com.drararen.util.bean;

import java.util.List;

public class AncestralListBean {
    public String returnCode;
    public String returnMsg;
    public ReturnDataBean returnData;

    public static class ReturnDataBean {
        public int totalPage;
        public int totalCount;
        public List<ListBean> list;

    }

    public static class ListBean {
        public String id;
        public String createTime;
        public String updateTime;
        public String type;
        public String jzId;
        public String name;
        public String img;
        /**
         * Spelled with an underscore here, unlike ancestralHome in AncestralDetailBean; it is
         * typed Object, as theme is below.
         */
        public Object ancestral_home;
        public String ctJs;
        public String ctJs2;
        public String name2;
        public String img2;
        public Object theme;
        public String userUserId;
        public String deleteStatus;
    }
}
