/*
 * Shows souvenir-money records. The type code picks the reason text and the sign of the amount,
 * and the update time fills the time view.
 */
package com.drararen.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drararen.R;
import com.drararen.util.bean.SouvenirMoneyListBean;

public class SouvenirMoneyAdapter extends BaseQuickAdapter<SouvenirMoneyListBean.ReturnDataBean.ListBean, SouvenirMoneyAdapter.ViewHolder> {

    public SouvenirMoneyAdapter() {
        super(R.layout.item_souvenir_money_list);
    }

    protected void bindMoneyRecord(ViewHolder vh, SouvenirMoneyListBean.ReturnDataBean.ListBean item) {
        String reason="";
        // Unknown type codes leave the reason empty. A null type throws NullPointerException,
        // since a String switch cannot take null.
        switch (item.type){
            case "0"://0-充值
                reason="充值";
                break;
            case "1"://1-消费
                reason="消费";
                break;
            case "2"://2-签到
                reason="签到";
                break;
            case "3"://3-签到额外奖励
                reason="签到额外奖励";
                break;
            case "4"://4-邀请奖励
                reason="邀请奖励";
                break;
            case "5"://5-注册赠送
                reason="注册赠送";
                break;
        }

        String amount="";//type  如果为消费：-  否则：+
        // Only type "1" is shown as negative; every other code, listed or not, gets a plus sign.
        // For amountOfMoney 20, type "1" shows -20 and type "4" shows +20.
        if(TextUtils.equals(item.type,"1")){
            amount= "-" + item.amountOfMoney;
        }else{
            amount="+" +item.amountOfMoney;
        }

        vh.setText(R.id.tv_reason_SouvenirMoneyListItem,reason)
                .setText(R.id.tv_number_SouvenirMoneyListItem,amount)
                .setText(R.id.tv_time_SouvenirMoneyListItem,item.updateTime);


    }

    @Override
    protected void convert(ViewHolder helper, SouvenirMoneyListBean.ReturnDataBean.ListBean item) {
        bindMoneyRecord(helper, item);
    }

    public class ViewHolder extends BaseViewHolder {

        public ViewHolder(View view) {
            super(view);
        }
    }
}
