/*
 * Holds a reply whose data holds an unpaged list of entries. Each entry carries location data: lon
 * and lat as text, int province, city and area ids, and pcaName and address text. It also carries
 * a zpId and a delete status.
 */
package com.drararen.util.bean;

import java.util.List;

public class FastJoinGenealogyListBean {
    public String returnCode;
    public String returnMsg;
    public ReturnDataBean returnData;

    public static class ReturnDataBean {
        public List<ListBean> list;

        public static class ListBean {
            public String id;
            public String createTime;
            public String updateTime;
            public String name;
            /**
             * ctId and img are typed Object, so check their type before use. The region ids below
             * are ints here but Object in GenealogyListBean.
             */
            public Object ctId;
            public String lon;
            public String lat;
            public String address;
            public String introduce;
            public String userUserId;
            public int cityId;
            public int provinceId;
            public int areaId;
            public String pcaName;
            public String zpId;
            public Object img;
            public String deleteStatus;
        }
    }
}
