/*
 * Holds a paged list reply, with the outer class and each nested level implementing Serializable.
 * Because of this, a parsed result can be passed whole through Java serialization, for example
 * inside an Android Intent extra.
 */
package com.drararen.util.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Every nested type must implement Serializable too. If a new field's type does not, writing the
 * object fails with NotSerializableException.
 */
public class GenealogyListBean implements Serializable {

    public String returnCode;
    public String returnMsg;
    public ReturnDataBean returnData;

    public static class ReturnDataBean implements Serializable {
        public int totalPage;
        public int totalCount;
        public List<ListBean> list;

        public static class ListBean implements Serializable {
            public String id;
            public String createTime;
            public String updateTime;
            public Object address;
            public String userUserId;
            /**
             * The region ids are Object here, while they are ints in FastJoinGenealogyListBean and
             * FamilySearchBean.
             */
            public Object cityId;
            public Object provinceId;
            public Object areaId;
            public String ctId;
            /**
             * jzNum is an int, while jzZsNum and jzLsNum are strings, so compare them only after
             * converting.
             */
            public int jzNum;
            public String jzZsNum;
            public String jzLsNum;
            public String deleteStatus;
            public String img;
            public String name;
            public String introduce;
            public String isAdmin;
        }
    }
}
