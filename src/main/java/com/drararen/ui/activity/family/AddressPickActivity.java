/*
 * Lets the user pick an address either by moving a map or by typing a keyword. When the camera
 * stops moving, the map centre is reverse-geocoded and its nearby POIs fill centerRv. Each text
 * change in the search box runs a suggestion search whose hits fill searchResultRv, which is shown
 * only while a response has come back. Tapping an item in either list puts its data in a result
 * Intent, shaped by the static pickMode, and finishes. The city from the last location fix scopes
 * the suggestions, with the CITY extra as the fallback.
 */
package com.drararen.ui.activity.family;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drararen.R;
import com.drararen.base.App;
import com.drararen.base.BaseActivity;
import com.drararen.ui.adapter.RvAdapter;
import com.drararen.ui.view.BaseEditText;
import com.drararen.util.Logger;
import com.drararen.util.bean.AddressSearchBean;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.Poi;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.tools.net.http.HttpResponseListener;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：地图选点与地址搜索
 *
 */
public class AddressPickActivity extends BaseActivity {
    @BindView(R.id.mv_AddressPickActivity)
    MapView mv;
    @BindView(R.id.et_AddressPickActivity)
    BaseEditText searchEt;
    @BindView(R.id.rv_AddressPickActivity)
    RecyclerView centerRv;
    @BindView(R.id.rv_searchResult_AddressPickActivity)
    RecyclerView searchResultRv;
    /**
     * Both adapters use the same item layout, ItemConvert binder and click listener type, so
     * centre POIs and search hits look alike and return the same way.
     */
    private RvAdapter centerAdapter;
    private RvAdapter searchResultAdapter;

    /**
     * The single circle kept at the map centre; it is replaced on every camera change.
     */
    private Circle centerCircle;
    /**
     * Map-supplied listener set by activate and cleared by deactivate; location fixes are
     * forwarded only while it is non-null.
     */
    private LocationSource.OnLocationChangedListener locationChangedListener;
    private LocationListener locationListener;
    private TencentLocationManager locationManager;
    private TencentLocationRequest locationRequest;
    private TencentSearch geoSearcher;
    private GeoConvertCallback geoListener;
    /**
     * City of the last forwarded fix; it stays null until one arrives, and until then suggestion
     * searches use the CITY extra.
     */
    private String city;

    /**
     * Static, so it is shared by every instance and persists between launches until an item click
     * resets it to 0; mode 2 makes a click return only the detailed address.
     */
    private static int pickMode;

    /**
     * The mode doubles as the request code, so the caller's onActivityResult sees the same number
     * it passed in. For example, mode 2 comes back with request code 2 and a DETAILS_ADDRESS
     * extra.
     */
    public static void startPickForResult(Activity activity, int mode) {
        pickMode = mode;
        activity.startActivityForResult(new Intent(activity, AddressPickActivity.class), pickMode);
    }

    /**
     * Uses request code 1009, which CreateFamilyActivity matches in onActivityResult. pickMode is
     * reset, so the result holds ADDRESS_TITLE and ADDRESS_POSITION even after an abandoned pick.
     */
    public static void startWithCity(Activity activity, String city) {
        pickMode = 0;
        Intent intent = new Intent(activity, AddressPickActivity.class);
        intent.putExtra("CITY", city);
        activity.startActivityForResult(intent, 1009);
    }

    /**
     * 搜索地址
     */
    private void searchAddress(LatLng p) {
        // POIs are requested too, since GeoConvertCallback builds the centre list only from
        // result.pois.
        Geo2AddressParam geoParam = new Geo2AddressParam(p);
        geoParam.getPoi(true);
        // The searcher is created lazily and shared with searchSuggestions; the callback is
        // created once and reused for every reverse-geocode request.
        if (geoSearcher == null) {
            geoSearcher = new TencentSearch(this);
        }

        if (geoListener == null) {
            geoListener = new GeoConvertCallback();
        }
        geoSearcher.geo2address(geoParam, geoListener);
    }

    /**
     * 初始化地址列表和搜索框
     */
    private void initList() {
        centerRv.setLayoutManager(new LinearLayoutManager(this));
        centerAdapter = new RvAdapter(R.layout.item_address_search_list);
        centerRv.setAdapter(centerAdapter);
        centerAdapter.setConvertListener(new ItemConvert());
        centerAdapter.setOnItemClickListener(new SearchItemClickListener());

        searchResultRv.setLayoutManager(new LinearLayoutManager(this));
        searchResultAdapter = new RvAdapter(R.layout.item_address_search_list);
        searchResultRv.setAdapter(searchResultAdapter);
        searchResultAdapter.setConvertListener(new ItemConvert());
        // Search results start hidden and appear only after a successful suggestion response.
        searchResultRv.setVisibility(View.GONE);
        searchResultAdapter.setOnItemClickListener(new SearchItemClickListener());

        searchEt.addTextChangedListener(new SearchTextWatcher());
    }

    /**
     * 初始化定位功能
     */
    private void initLocation() {
        locationManager = TencentLocationManager.getInstance(this);
        // This first request passes no request object and delivers on the main looper. Its
        // listener forwards the fix and records the city only if the map has already activated the
        // location source; otherwise the fix is dropped.
        locationManager.requestSingleFreshLocation(null, new LocationListener(), Looper.getMainLooper());
        // With a location source set, enabling my-location lets the map call activate on
        // LocationSourceImpl with its own listener.
        mv.getMap().setLocationSource(new LocationSourceImpl());
        mv.getMap().setMyLocationEnabled(true);
        // Camera changes redraw the centre circle, and each finished move reverse-geocodes the new
        // centre.
        mv.getMap().setOnCameraChangeListener(new CameraChangeListener());
    }

    /**
     * 搜索地址列表
     */
    private void searchSuggestions() {
        String keyword = searchEt.getTrimText();
        // An empty keyword only hides the result list; the data already in it is not cleared.
        if (TextUtils.isEmpty(keyword)) {
            searchResultRv.setVisibility(View.GONE);
        } else {
            // The located city takes priority, and the CITY extra from startWithCity is the
            // fallback; both may be empty.
            String city = this.city;
            if (TextUtils.isEmpty(city)) {
                city = getIntent().getStringExtra("CITY");
            }

            SuggestionParam param = new SuggestionParam(keyword, city);
            // At most ten suggestions come back per request.
            param.pageSize(10);
            if (geoSearcher == null) {
                geoSearcher = new TencentSearch(this);
            }
            geoSearcher.suggestion(param, new SearchResultCallback());
        }
    }

    @OnClick(R.id.iv_back_AddressPickActivity)
    public void onClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_pick);
        // Views must be bound before initList and initLocation, which use them.
        ButterKnife.bind(this);

        initList();
        initLocation();
    }

    @Override
    public void onDestroy() {
        // The MapView needs each lifecycle event forwarded. Here it is destroyed before super, and
        // the field is nulled afterwards.
        mv.onDestroy();
        super.onDestroy();
        mv = null;
    }

    @Override
    public void onPause() {
        mv.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mv.onResume();
        super.onResume();
    }

    @Override
    public void onStart() {
        mv.onStart();
        super.onStart();
    }

    @Override
    public void onStop() {
        mv.onStop();
        super.onStop();
    }

    private class ItemConvert implements RvAdapter.ItemConvertListener {
        @Override
        public void convert(RvAdapter.ViewHolder holder, Object item) {
            // Items are always AddressSearchBean objects built by the two response callbacks.
            AddressSearchBean bean = (AddressSearchBean) item;
            holder.setText(R.id.tv_name_AddressSearchListItem, bean.title);
            holder.setText(R.id.tv_info_AddressSearchListItem, bean.address);
        }
    }

    private class SearchItemClickListener implements BaseQuickAdapter.OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
            AddressSearchBean bean = (AddressSearchBean) adapter.getData().get(position);
            // 模式 2 只返回详细地址
            if (pickMode == 2) {
                Intent intent = new Intent();
                intent.putExtra("DETAILS_ADDRESS", bean.address);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // ADDRESS_TITLE is filled from bean.address, and ADDRESS_POSITION carries the
                // bean's LatLng as a Parcelable.
                Intent intent = new Intent();
                intent.putExtra("ADDRESS_TITLE", bean.address);
                intent.putExtra("ADDRESS_POSITION", bean.position);
                setResult(RESULT_OK, intent);
                finish();
            }
            // Resetting after the result is set means the next launch defaults to the
            // address-and-position result.
            pickMode = 0;
        }
    }

    private class LocationListener implements TencentLocationListener {
        @Override
        public void onLocationChanged(TencentLocation location, int error, String reason) {
            try {
                // Only successful fixes reach the map, and only while activate has supplied a
                // listener. The city is taken from the same fix for later suggestion searches.
                if (error == TencentLocation.ERROR_OK && locationChangedListener != null) {
                    // The map listener takes an android Location, so provider, coordinates,
                    // accuracy and bearing are copied over field by field.
                    Location l = new Location(location.getProvider());
                    l.setLatitude(location.getLatitude());
                    l.setLongitude(location.getLongitude());
                    l.setAccuracy(location.getAccuracy());
                    l.setBearing(location.getBearing());
                    locationChangedListener.onLocationChanged(l);
                    city = location.getCity();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.warn("错误信息：" + e.getMessage());
            }
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {

        }
    }

    private class LocationSourceImpl implements LocationSource {

        @Override
        public void activate(OnLocationChangedListener listener) {
            try {
                locationChangedListener = listener;
                // deactivate drops the manager, so it is fetched again for each activation.
                locationManager = TencentLocationManager.getInstance(self());
                // A new listener and request are made on each activation, so deactivate removes
                // exactly the listener this activation registered.
                locationListener = new LocationListener();
                locationRequest = TencentLocationRequest.create();
                locationRequest.setRequestLevel(3);
                int error = locationManager.requestSingleFreshLocation(locationRequest, locationListener, Looper.myLooper());
                // Return codes 1 to 3 each show a toast naming a setup problem; any other code
                // shows nothing.
                switch (error) {
                    case 1:
                        Toast.makeText(self(), "设备缺少使用腾讯定位服务需要的基本条件", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(self(), "manifest 中配置的 key 不正确", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(self(), "自动加载libtencentloc.so失败", Toast.LENGTH_SHORT).show();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.warn("错误信息：" + e.getMessage());
            }
        }

        @Override
        public void deactivate() {
            // This removes the listener stored by activate and clears the shared fields, so a late
            // fix finds locationChangedListener null and is dropped.
            locationManager.removeUpdates(locationListener);
            locationManager = null;
            locationRequest = null;
            locationChangedListener = null;
        }
    }

    private class CameraChangeListener implements TencentMap.OnCameraChangeListener {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            // A circle of radius 500 is drawn at the camera target on every camera change,
            // including the frames of a drag.
            CircleOptions p = new CircleOptions().center(cameraPosition.target).radius(500).fillColor(0x5500FFFF).strokeColor(0xFF000000)
                    .strokeWidth(2F).clickable(false).visible(true).zIndex(2);
            // The new circle is added before the old one is removed, so one circle stays on the
            // map after each call.
            Circle c = mv.getMap().addCircle(p);

            if (centerCircle != null) {
                centerCircle.remove();
            }
            centerCircle = c;
        }

        @Override
        public void onCameraChangeFinished(CameraPosition cameraPosition) {
            // Reverse-geocoding waits until the move is finished, so one drag sends one request
            // rather than one for each camera change.
            searchAddress(cameraPosition.target);
        }
    }

    private class GeoConvertCallback implements HttpResponseListener {
        @Override
        public void onFailure(int requestId, String error, Throwable e) {
            Logger.warn("经纬度转化失败：" + error);
            App.showToast("定位异常：" + e.getMessage());
        }

        @Override
        public void onSuccess(int requestId, Object result) {
            Logger.warn("经纬度转化结果：" + result);
            try {
                // Any failure while reading the result, such as a wrong type or a null POI list,
                // is caught and shown as a toast.
                Geo2AddressResultObject r = (Geo2AddressResultObject) result;
                List list = new ArrayList<>();
                for (Poi poi : r.result.pois) {
                    list.add(new AddressSearchBean(poi.title, poi.address, poi.latLng));
                }
                // The list scrolls to the top before its data is replaced, so the new list is
                // shown from its first item.
                centerRv.scrollToPosition(0);
                centerAdapter.setNewData(list);
            } catch (Exception e) {
                e.printStackTrace();
                App.showToast("定位异常：" + e.getMessage());
            }
        }
    }

    private class SearchResultCallback implements HttpResponseListener {
        @Override
        public void onFailure(int requestId, String error, Throwable e) {
            // A failed search hides the list but keeps its old data.
            searchResultRv.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess(int requestId, Object result) {
            // A null result hides the list. Otherwise the hits replace the old data and the list
            // is shown, even when no hits came back.
            if (result == null) {
                searchResultRv.setVisibility(View.GONE);
            } else {
                Logger.warn("搜索地址结果：" + result);
                SuggestionResultObject data = (SuggestionResultObject) result;

                List list = new ArrayList<>();
                for (SuggestionResultObject.SuggestionData suggestion : data.data) {
                    list.add(new AddressSearchBean(suggestion.title, suggestion.address, suggestion.latLng));
                }
                searchResultRv.scrollToPosition(0);
                searchResultAdapter.setNewData(list);
                searchResultRv.setVisibility(View.VISIBLE);
            }
        }
    }

    private class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // This runs on every edit, including clearing the box, which hides the results.
            searchSuggestions();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
}
