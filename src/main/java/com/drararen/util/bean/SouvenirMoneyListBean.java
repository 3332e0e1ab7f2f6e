/*
 * Reply model for the coin account: a total as text and a list of entries, each with a type, an
 * amount and an update time.
 */
package com.drararen.util.bean;

import java.util.List;

public class SouvenirMoneyListBean {
    public String returnCode;
    public String returnMsg;
    public ReturnDataBean returnData;

    public static class ReturnDataBean {
        public String totalCurrency;
        public List<ListBean> list;

        public static class ListBean {
            public String type;
            public String amountOfMoney;
            public String updateTime;
        }
    }
}
