/*
 * Holds a paged search reply. Each ListBean result carries location data: latitude and longitude
 * as strings, int province, city and area ids plus a combined pcaName, and address text. It also
 * holds several counts and type ints, and toString renders most of them for logging. totalPage and
 * totalCount give the paging totals beside the current page list.
 */
package com.drararen.util.bean;

import java.util.List;

public class FamilySearchBean {
    public String returnCode;
    public String returnMsg;
    public ReturnDataBean returnData;

    public static class ReturnDataBean {
        public int totalPage;
        public int totalCount;
        public List<ListBean> list;
    }

    public static class ListBean {
        public int jzLsNum;
        public int jzNum;
        /**
         * lon and lat are text, so any map or distance code must parse them and handle values that
         * are missing or malformed.
         */
        public String lon;
        /**
         * The int id fields become 0 when absent, so 0 cannot be told apart from a missing id.
         */
        public int cityId;
        public int areaId;
        public String pcaName;
        public String deleteStatus;
        public String userUserId;
        public String img;
        public String name;
        public int provinceId;
        public String updateTime;
        public String address;
        public int jzZsNum;
        public String lat;
        public String id;
        public String createTime;
        public String introduce;
        public int zpJzType;
        public int userType;
        public int countType;

        /**
         * Leaves out pcaName, zpJzType, userType and countType, so log output built from it will
         * not show those values. Fields print in an order that differs from the declarations.
         */
        @Override
        public String toString() {
            return "ListBean{" +
                    "img='" + img + '\'' +
                    ", address='" + address + '\'' +
                    ", introduce='" + introduce + '\'' +
                    ", jzLsNum=" + jzLsNum +
                    ", lon='" + lon + '\'' +
                    ", userUserId='" + userUserId + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    ", cityId=" + cityId +
                    ", provinceId=" + provinceId +
                    ", jzZsNum=" + jzZsNum +
                    ", areaId=" + areaId +
                    ", createTime='" + createTime + '\'' +
                    ", deleteStatus='" + deleteStatus + '\'' +
                    ", name='" + name + '\'' +
                    ", jzNum=" + jzNum +
                    ", id='" + id + '\'' +
                    ", lat='" + lat + '\'' +
                    '}';
        }
    }

}
