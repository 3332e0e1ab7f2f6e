/*
 * Runs a bottom sheet, half the screen tall, that drills down from a province list to its cities
 * and then to that city's areas. Each request is handed to the caller's AddressRequestLoader,
 * which answers through onAddressResponse or onAddressError. The load layout's tag records which
 * level the shown list belongs to, and item taps read it to decide the next step. The two picked
 * labels keep the chosen names as text and their codes as tags until an area tap reports all six
 * values. The last url, params and type are kept so retry can repeat them.
 */
package com.drararen.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.drararen.R;
import com.drararen.ui.adapter.AddressPickAdapter;
import com.drararen.ui.view.BaseTextView;
import com.drararen.ui.view.loadlayout.ListLoadLayout;
import com.drararen.ui.view.loadlayout.OnRefreshListener;
import com.drararen.util.Logger;
import com.drararen.util.ScreenUtils;
import com.drararen.util.bean.AddressListBean;
import com.drararen.util.http.OkHttpHelper;
import com.drararen.util.http.RequestHelper;

public class AddressPickDialog extends Dialog
{
    private Context                    context;
    /**
     * Must be set before the dialog is shown, because onCreate issues the first province request
     * through it; it receives this dialog so it can report back.
     */
    private AddressRequestLoader       requestListener;
    /**
     * Called when an area is tapped; the call is made without a null check, so it must be set
     * before then.
     */
    private AddressSelectListener      selectListener;
    @BindView(R.id.loadLayout_AddressPickDialog)        ListLoadLayout loadLayout;
    @BindView(R.id.tv_provincePicked_AddressPickDialog) BaseTextView   provincePicked;
    @BindView(R.id.tv_cityPicked_AddressPickDialog)     BaseTextView   cityPicked;
    private AddressPickAdapter         adapter;
    /**
     * Last request issued, kept for the retry listener; the type is 0 for provinces, 1 for cities
     * and 2 for areas.
     */
    private String                     requestUrl;
    private String                     requestParams;
    private int                        requestType;

    public AddressPickDialog(@NonNull Context context)
    {
        super(context, R.style.BottomDialog);
        this.context = context;
    }

    private void loadInitialProvinces()
    {
        loadProvinces();
    }

    /**
     * Every request goes through here, so the retry state is recorded before the loader runs, and
     * the load layout is told it is loading before the hand-off.
     */
    private void requestAddresses(String url, String params, int type)
    {
        requestUrl = url;
        requestParams = params;
        requestType = type;

        loadLayout.setLoadingText(null);
        requestListener.loadAddresses(this, url, params, type);
    }

    private void loadProvinces()
    {
        requestAddresses("https://api.example:8085/userApp/SELECT_PROVINCE", RequestHelper.buildRequestJson(new Object()), 0);
    }

    public AddressPickDialog setRequestListener(AddressRequestLoader listener)
    {
        requestListener = listener;
        return this;
    }

    public AddressPickDialog setSelectListener(AddressSelectListener listener)
    {
        selectListener = listener;
        return this;
    }

    /**
     * On success it parses the list, shows it and tags the layout with the response's level. On
     * failure only the failure text is set, and the previous tag and adapter data are left as they
     * were.
     */
    public void onAddressResponse(String response, int requestType)
    {
        Logger.warn("地区列表：" + response);
        if (!OkHttpHelper.isSuccess(response))
            loadLayout.setLoadFailedText(null);
        else
        {
            AddressListBean bean = new Gson().fromJson(response, AddressListBean.class);

            loadLayout.showSuccessLayout();
            adapter.setNewData(bean.returnData.list);
            // The tag changes only after a successful load, so a tap always acts on the level
            // whose data is actually displayed.
            loadLayout.setTag(requestType);
        }
    }

    public void onAddressError(Throwable e)
    {
        loadLayout.setLoadFailedText(null);
    }

    /**
     * Tapping the picked city clears that pick and reloads the cities of the picked province.
     */
    @OnClick(R.id.tv_cityPicked_AddressPickDialog)
    public void cityPick()
    {
        cityPicked.setTag(null);
        cityPicked.setText(null);
        cityPicked.setVisibility(View.GONE);

        // The province code is read back from the tag set when the province was chosen; this label
        // is visible only after that.
        requestAddresses("https://api.example:8085/userApp/SELECT_CITY", RequestHelper.buildParams("code_p", (String) provincePicked.getTag()), 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(context, R.layout.dialog_address_pick, null));
        ButterKnife.bind(this);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();

        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();

        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Half the screen height in pixels: for example, a 1920 px screen gives 960 px.
        params.height = ScreenUtils.getScreenHeight(context.getResources()) / 2;
        window.setAttributes(params);

        // The first request is issued before the adapter is created, and the success path uses the
        // adapter, so the loader's callback must arrive after onCreate returns.
        loadInitialProvinces();

        loadLayout.setOnRefreshClickListener(new AddressPickRefreshListener());

        adapter = new AddressPickAdapter();

        // Pull-to-refresh is disabled. Reloads come from the retry click, the picked-label taps
        // and the item taps.
        loadLayout.getSrl().setEnabled(false);
        loadLayout.setAdapter(adapter);
        adapter.setOnItemClickListener(new AddressPickItemClickListener());
    }

    /**
     * Retry repeats the last recorded request unchanged, including its level type.
     */
    private class AddressPickRefreshListener implements OnRefreshListener
    {
        @Override
        public void onRefreshClick()
        {
            requestAddresses(requestUrl, requestParams, requestType);
        }
    }

    private class AddressPickItemClickListener implements BaseQuickAdapter.OnItemClickListener
    {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position)
        {
            // A null tag means no list has loaded successfully yet, so the tap is ignored.
            Object tag = loadLayout.getTag();

            if (tag != null)
            {
                int type = (int) tag;

                // The outer adapter field is named explicitly because the callback's adapter
                // parameter shadows it.
                AddressListBean.ListBean bean = (AddressListBean.ListBean) AddressPickDialog.this.adapter.getData().get(position);

                // A province was tapped: remember its name and code, reveal its label, then load
                // its cities.
                if (type == 0)
                {
                    provincePicked.setText(bean.name);
                    provincePicked.setTag(bean.code_p);

                    String requestJson = RequestHelper.buildParams("code_p", bean.code_p);

                    provincePicked.setVisibility(View.VISIBLE);

                    requestAddresses("https://api.example:8085/userApp/SELECT_CITY", requestJson, 1);
                }
                else if (type == 1)
                {
                    // A city was tapped: store its name and code, reveal its label, then load its
                    // areas.
                    cityPicked.setText(bean.name);
                    cityPicked.setTag(bean.code_c);
                    cityPicked.setVisibility(View.VISIBLE);

                    String requestJson = RequestHelper.buildParams("code_c", bean.code_c);

                    requestAddresses("https://api.example:8085/userApp/SELECT_AREA", requestJson, 2);
                }
                else
                {
                    // An area was tapped. The province and city come from the labels' text and
                    // tags, the area from the tapped row, and the dialog then closes.
                    selectListener.onAddressSelected(provincePicked.getTrimText(),
                            (String) provincePicked.getTag(),
                            cityPicked.getTrimText(),
                            (String) cityPicked.getTag(),
                            bean.name,
                            bean.code_a);

                    cancel();
                }
            }
        }
    }

    /**
     * Clears both picks and hides both labels, then restarts from the province list with the same
     * request as the initial load.
     */
    @OnClick(R.id.tv_provincePicked_AddressPickDialog)
    public void provincePick()
    {
        cityPicked.setTag(null);
        cityPicked.setText(null);
        provincePicked.setTag(null);
        provincePicked.setText(null);

        cityPicked.setVisibility(View.GONE);
        provincePicked.setVisibility(View.GONE);

        requestAddresses("https://api.example:8085/userApp/SELECT_PROVINCE", RequestHelper.buildRequestJson(new Object()), 0);
    }

    /**
     * requestType must be passed back unchanged to onAddressResponse, since it becomes the level
     * tag that item taps rely on.
     */
    public interface AddressRequestLoader
    {
        void loadAddresses(AddressPickDialog dialog, String url, String requestParams, int requestType);
    }

    public interface AddressSelectListener
    {
        /**
         * 省名、省code、市名、市code、区名、区code
         */
        void onAddressSelected(String province, String provinceCode, String city, String cityCode, String area, String areaCode);
    }
}
