/*
 * Reply model for offering lists. returnData holds named groups, and each offering in a group has
 * an id, name, integer price, image, use length and moral text.
 */
package com.drararen.util.bean;

import java.util.List;

public class SacrificeListData {
    public String returnCode;
    public String returnMsg;
    public List<ReturnDataBean> returnData;

    public static class ReturnDataBean {
        public String name;
        public List<SacrificeListBean> sacrificeList;
    }

    public static class SacrificeListBean {
        public String id;
        public String name;
        public int price;
        public String imgUrl;
        public String useLength;
        public String moral;
    }
}
