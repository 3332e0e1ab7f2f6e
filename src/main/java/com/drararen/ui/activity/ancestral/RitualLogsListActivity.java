/*
 * Shows a paged list of offering records for one ancestral hall whose id comes from the launch
 * intent. loadRecords takes loadMode 0 for the first page or a refresh and 1 for the next page,
 * asks ListRefreshHandler for the page number, and requests ten rows. RecordsCallback carries the
 * mode and page of its own request, so each reply is applied with the state it was made for.
 * Pull-to-refresh and load-more each switch the other off while they run, and ListRefreshHandler
 * restores the widgets when the reply arrives.
 */
package com.drararen.ui.activity.ancestral;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.drararen.R;
import com.drararen.base.BaseActivity;
import com.drararen.ui.adapter.RvAdapter;
import com.drararen.ui.view.loadlayout.ListLoadLayout;
import com.drararen.ui.view.loadlayout.OnRefreshListener;
import com.drararen.util.ImageLoader;
import com.drararen.util.ListRefreshHandler;
import com.drararen.util.Logger;
import com.drararen.util.bean.DedicationRecordListBean;
import com.drararen.util.http.HttpCallback;
import com.drararen.util.http.OkHttpHelper;
import com.drararen.util.http.RequestHelper;

import java.util.List;

public class RitualLogsListActivity extends BaseActivity {

    //数据

    private int currentPage;
    //控件
    @BindView(R.id.load_RitualLogsListActivity)ListLoadLayout loadLayout;
    private RvAdapter adapter;

    //启动活动
    public static void launch(Activity activity, String ancestralId){
        Intent intent = new Intent(activity, RitualLogsListActivity.class);
        intent.putExtra("ANCESTRAL_ID", ancestralId);
        activity.startActivity(intent);
    }

    //逻辑
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ritual_logs_list);
        ButterKnife.bind(this);
        initList();
        loadFirstPage();
    }

    //加载
    private void loadFirstPage() {
        loadLayout.setLoadingText(null);
        // Mode 0 loads from the start, the same as a pull-to-refresh.
        loadRecords(0);//开始第一次加载列表
    }

    //初始化列表和监听器
    private void initList() {
        //列表
        adapter = new RvAdapter(R.layout.item_dedication_record_my);
        loadLayout.setAdapter(adapter);
        // Each row is bound by RecordItemBinder, so every item in the adapter must be a record
        // ListBean.
        adapter.setConvertListener(new RecordItemBinder());//物品适配器
        adapter.setOnLoadMoreListener(new LoadMoreListener(), loadLayout.getRv());//加载更多
        loadLayout.getSrl().setOnRefreshListener(new PullRefreshListener());//下拉刷新
        loadLayout.setOnRefreshClickListener(new ReloadClickListener());//重新加载按钮
    }

    //加载供奉信息记录
    private void loadRecords(int loadMode){
        //页码
        int pageNum = ListRefreshHandler.computeNextPage(loadMode, currentPage);
        //参数
        String ancestralId = getIntent().getStringExtra("ANCESTRAL_ID");
        // pageRow is fixed at 10 rows per request.
        String params = RequestHelper.buildParams("pageNum", pageNum + ""
                , "pageRow", "10"
                , "ctId", ancestralId);
        Logger.warn("供奉记录参数：" + params);
        //加载
        requestJson("https://server.example:8085/appRechargeRecord/selectAppRechargeRecord", params, new RecordsCallback(loadMode, pageNum));
    }

    /** 供奉信息记录列表 适配器*/
    private class RecordItemBinder implements RvAdapter.ItemConvertListener{
        @Override
        public void convert(RvAdapter.ViewHolder holder, Object data) {
            // Items must be ListBean, or the cast throws.
            DedicationRecordListBean.ReturnDataBean.ListBean bean = (DedicationRecordListBean.ReturnDataBean.ListBean) data;
            //祠堂名
            holder.setText(R.id.tv_ancestralName_DedicationRecordMyItem, bean.ctName)
            //供奉格式
            .setText(R.id.tv_format_DedicationRecordMyItem, "数量：" + bean.count + "\t" + "单个时长：" + bean.singleLength + "天")
            //到期时间
            .setText(R.id.tv_time_DedicationRecordMyItem, "到期时间：" + bean.beOverdueTime)
            //供奉物品
            .setText(R.id.tv_name_DedicationRecordMyItem, bean.jpName);
            //图片
            ImageLoader.loadImage(bean.jpImgUrl, (ImageView) holder.getView(R.id.iv_img_DedicationRecordMyItem));
        }
    }
    //加载更多的监听
    private class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener{
        @Override
        public void onLoadMoreRequested() {
            // Pull-to-refresh is disabled while the next page loads, so the two requests do not
            // change the list at the same time.
            loadLayout.getSrl().setEnabled(false);//不允许下拉刷新
            loadRecords(1);//加载更多
        }
    }
    //下拉刷新
    private class PullRefreshListener implements SwipeRefreshLayout.OnRefreshListener{
        @Override
        public void onRefresh() {
            // Load-more is disabled during a refresh for the same reason.
            adapter.setEnableLoadMore(false);
            loadRecords(0);
        }
    }
    //点击重新加载按钮
    private class ReloadClickListener implements OnRefreshListener{
        @Override
        public void onRefreshClick() {
            // The reload button starts again from the first page, just as onCreate does.
            loadFirstPage();
        }
    }


    /** 回调：供奉记录 */
    private class RecordsCallback implements HttpCallback{
        /**
         * The mode of this request, 0 for first page and 1 for more; it is passed on to the
         * handler so the reply either replaces the list or extends it.
         */
        private int loadMode;
        /**
         * The page this request asked for; it becomes currentPage only on success.
         */
        private int pageNumber;

        public RecordsCallback(int loadMode, int pageNumber) {
            this.loadMode = loadMode;
            this.pageNumber = pageNumber;
        }

        @Override
        public void onSuccess(String result) {
            Logger.warn("供奉记录结果：" + result);
            //还原刷新控件
            ListRefreshHandler.finishRefresh(loadLayout, adapter, loadLayout.getSrl());
            //分析json
            if (OkHttpHelper.checkResult(result, self())){
                List<DedicationRecordListBean.ReturnDataBean.ListBean> list = new Gson().fromJson(result, DedicationRecordListBean.class).returnData.list;
                //成功获取数据
                ListRefreshHandler.handleRefreshSuccess(loadLayout, adapter, loadLayout.getSrl(), loadMode, pageNumber, list);
                // currentPage is updated only after a successful load, so after a failure a retry
                // asks for the same page.
                currentPage = pageNumber;
            }else
                onFailure(null);

        }

        @Override
        public void onFailure(Throwable throwable) {
            ListRefreshHandler.handleRefreshFailure(loadLayout, adapter, loadLayout.getSrl(), loadMode);
        }
    }
}
