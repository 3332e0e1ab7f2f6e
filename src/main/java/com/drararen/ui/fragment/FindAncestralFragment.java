/*
 * Shows families found by a name search as markers on a map, and centers the map on the user's
 * location. onCreateView binds the views and installs the marker click handler. Once location
 * permission is held, it starts locating and runs a search with whatever text the box holds;
 * otherwise it asks for permission and retries from onRequestPermissionsResult. SearchCallback
 * parses the server reply into FamilySearchBean, and showSearchResults replaces the old markers
 * with one marker per result that has coordinates. A first tap on a marker opens its info window
 * and a second tap opens the family page.
 */
package com.drararen.ui.fragment;

import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.drararen.R;
import com.drararen.base.App;
import com.drararen.base.BaseFragment;
import com.drararen.ui.activity.MainActivity;
import com.drararen.ui.activity.family.CreateFamilyActivity;
import com.drararen.ui.activity.family.FamilyInfoActivity;
import com.drararen.ui.view.BaseEditText;
import com.drararen.ui.view.TitleLayout;
import com.drararen.util.Logger;
import com.drararen.util.PermissionUtils;
import com.drararen.util.UserDisplayUtils;
import com.drararen.util.bean.FamilySearchBean;
import com.drararen.util.http.HttpCallback;
import com.drararen.util.http.OkHttpHelper;
import com.drararen.util.http.RequestHelper;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The MapView needs every lifecycle call the fragment gets, so each override below forwards to mv
 * before or after calling super.
 */
public class FindAncestralFragment extends BaseFragment {
    @BindView(R.id.et_search_FindAncestralFragment)
    BaseEditText searchEt;
    @BindView(R.id.mv_FindAncestralFragment)
    MapView mv;
    @BindView(R.id.tl_FindAncestralFragment)
    TitleLayout tl;

    /**
     * Created only in startLocating, after permission is granted, and read by
     * MapLocationSource.activate, so activate depends on startLocating having run first.
     */
    private TencentLocationManager locationManager;
    /**
     * The map's own callback, stored by activate and cleared by deactivate; LocationUpdateListener
     * checks it for null before pushing a fix.
     */
    private LocationSource.OnLocationChangedListener locationChangedListener;
    private LocationUpdateListener locationListener;
    private TencentLocationRequest locationRequest;

    /**
     * Markers currently on the map, kept so the next search can remove them; created lazily on the
     * first result.
     */
    private List<Marker> markers;

    /**
     * Arguments are an empty Bundle; the fragment reads no arguments.
     */
    public static FindAncestralFragment newInstance() {
        Bundle args = new Bundle();

        FindAncestralFragment f = new FindAncestralFragment();
        f.setArguments(args);
        return f;
    }

    private View rootView;

    /**
     * Only forwards to super; no arguments are inspected.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    /** 显示家族列表 */
    private void showSearchResults(FamilySearchBean familySearchBean) {
        // An empty result only adds a toast and still runs the code below, which clears the old
        // markers and leaves the camera where it was because no marker is added.
        List<FamilySearchBean.ListBean> list = familySearchBean.returnData.list;
        if(UserDisplayUtils.isListEmpty(familySearchBean.returnData.list)) {
            App.showToast("未搜索到对应家族");
        }

        // Old markers are removed from the map before the list is cleared, so results from a
        // previous search do not linger.
        if(markers == null) markers = new ArrayList<>();
        for(Marker marker : markers)
            marker.remove();
        markers.clear();

        // Items missing either lat or lon are skipped, so 5 results with 2 lacking lon give 3
        // markers.
        for(FamilySearchBean.ListBean familyBean : list) {
            if(!TextUtils.isEmpty(familyBean.lat) && !TextUtils.isEmpty(familyBean.lon))
                addMarkerForItem(familyBean);
        }

        // The camera moves to the last marker added, which is the last geolocated item in the
        // server's order.
        if (!UserDisplayUtils.isListEmpty(markers)) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(markers.get(markers.size() - 1).getPosition());
            mv.getMap().moveCamera(cameraUpdate);
        }
    }

    /**
     * The caller only checks that lat and lon are non-empty, so text that is not a number makes
     * parseDouble throw NumberFormatException here.
     */
    private void addMarkerForItem(FamilySearchBean.ListBean familyBean) {
        double lat = Double.parseDouble(familyBean.lat);
        double lon = Double.parseDouble(familyBean.lon);
        // 地图上设置标注
        LatLng latLng = new LatLng(lat, lon);
        MarkerOptions markerOptions = new MarkerOptions(latLng);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_yellow));
        markerOptions.title(familyBean.name);
        markerOptions.snippet(familyBean.introduce);

        Marker marker = mv.getMap().addMarker(markerOptions);
        // The bean is stored on the marker so MarkerClickListener can cast it back and open that
        // family.
        marker.setTag(familyBean);
        marker.setClickable(true);
        marker.showInfoWindow();

        markers.add(marker);
    }

    private void openFamilyInfo(FamilySearchBean.ListBean familyBean) {
        // Only the family id is passed; the detail screen works from the id alone.
        FamilyInfoActivity.start(getBaseActivity(), familyBean.id);
    }

    private void initViews() {
        // Binding must come first, because tl and searchEt stay null until it runs.
        ButterKnife.bind(this, rootView);
        tl.getBackIv().setVisibility(View.INVISIBLE);
        // A search runs from the keyboard's search action, not from a button.
        searchEt.setOnEditorActionListener(new EditorActionListener());
    }

    @OnClick(R.id.iv_addFamily_FindAncestralFragment)
    public void addFamily() {
        CreateFamilyActivity.start(getBaseActivity());
    }

    @OnClick(R.id.iv_sign_FindAncestralFragment)
    public void toSign() {
        ((MainActivity) getBaseActivity()).signIn();
    }

    /** 开始地图定位 */
    private void initMapListeners() {
        // The click listener is set before locating, so markers from the first search are already
        // clickable.
        mv.getMap().setOnMarkerClickListener(new MarkerClickListener());

        startLocating();
    }

    private void startLocating() {
        // The returned array is treated as the permissions still missing, so an empty array means
        // locating can start.
        String[] permissions = PermissionUtils.getLocationPermissions();
        // The request code 10002 must match the check in onRequestPermissionsResult, which
        // re-enters startLocating once permission is granted.
        if(permissions.length == 0) {
            locationManager = TencentLocationManager.getInstance(getBaseActivity());
            // Enabling the my-location layer is what leads the map to call
            // MapLocationSource.activate, which needs locationManager set on the line above.
            mv.getMap().setLocationSource(new MapLocationSource());
            mv.getMap().setMyLocationEnabled(true);
              /* 加载第一页数据 */
            searchFamily();
        }
        else
            PermissionUtils.requestPermissions(permissions, getBaseActivity(), 10002);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the fragment manager attaches the view after it is returned.
        rootView = inflater.inflate(R.layout.fragment_find_ancestral, null);
        // initViews binds mv, which initMapListeners needs, so the order of these calls matters.
        initViews();
        initMapListeners();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mv has already been destroyed in onDestroyView; here the reference is only dropped.
        mv = null;
    }

    @Override
    public void onDestroyView() {
        // The map is destroyed before super runs, while the view still exists.
        mv.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        mv.onPause();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission is checked again instead of reading grantResults; if any location permission
        // is still missing, only a toast is shown.
        if(requestCode == 10002) {
            // 申请权限后再检查一次 同意则继续 拒绝则提示
            if(PermissionUtils.getLocationPermissions().length != 0)
                App.showToast(R.string.no_permission_can_not_location);
            else
                startLocating();
        }
    }

    @Override
    public void onResume() {
        mv.onResume();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing is saved, so search text and markers are not restored from state.
        super.onSaveInstanceState(outState);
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

    /**
     * Returns true only when a search runs; empty text shows the hint toast and returns false, so
     * the editor's default action still happens.
     */
    private class EditorActionListener implements TextView.OnEditorActionListener{

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                if(TextUtils.isEmpty(searchEt.getTrimText()))
                    App.showToast(R.string.hint_search_family);
                else {
                    searchFamily();
                    return true;
                }
            }
            return false;
        }
    }

    /** 获取家族列表 */
    private void searchFamily() {
        // Always asks for the first page of up to 10 families matching the trimmed text; id is
        // sent empty.
        String params = RequestHelper.buildParams("id", "", "name", searchEt.getTrimText(), "pageNum", "1", "pageRow", "10");
        Logger.warn("搜索家族参数：" + params);
        requestJson("https://www.app-server.example:8085/appJz/selectByUser2", params, new SearchCallback());
        // The dialog is shown after the request is made, and both callback paths dismiss it.
        getBaseActivity().showProgressDialog(R.string.searching_family);
    }

    private class SearchCallback implements HttpCallback {

        @Override
        public void onSuccess(String s) {
            getBaseActivity().dismissProgressDialog();
            Logger.warn("搜索结果：" + s);
            // A reply that fails checkResult goes through onFailure, so the user sees the same
            // network-error toast as for a transport failure.
            if(!OkHttpHelper.checkResult(s, getBaseActivity()))
                onFailure(null);
            else {
                FamilySearchBean familySearchBean = new Gson().fromJson(s, FamilySearchBean.class);
                showSearchResults(familySearchBean);
            }
        }

        @Override
        public void onFailure(Throwable e) {
            getBaseActivity().dismissProgressDialog();
            App.showToast(R.string.network_error);
        }
    }

    /**
     * Converts each successful Tencent fix into an android.location.Location for the map's
     * listener; fixes with an error code, or arriving with no listener, are dropped.
     */
    private class LocationUpdateListener implements TencentLocationListener {

        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int errCode, String msg) {
            // 定位完成
            if (errCode == TencentLocation.ERROR_OK && FindAncestralFragment.this.locationChangedListener != null) {
                // Only provider, latitude, longitude, accuracy and bearing are copied; other
                // Location fields keep their defaults.
                Location gpsLocation = new Location(tencentLocation.getProvider());
                gpsLocation.setLatitude(tencentLocation.getLatitude());
                gpsLocation.setLongitude(tencentLocation.getLongitude());
                gpsLocation.setAccuracy(tencentLocation.getAccuracy());
                gpsLocation.setBearing(tencentLocation.getBearing());
                FindAncestralFragment.this.locationChangedListener.onLocationChanged(gpsLocation);
            }
        }

        /**
         * Status changes are ignored.
         */
        @Override
        public void onStatusUpdate(String s, int i, String s1) {
        }
    }

    /**
     * Feeds location fixes to the map's my-location layer, using the fragment's shared fields.
     */
    private class MapLocationSource implements LocationSource{

        @Override
        public void activate(LocationSource.OnLocationChangedListener listener) {
            FindAncestralFragment.this.locationChangedListener = listener;
            FindAncestralFragment.this.locationListener = new LocationUpdateListener();
            FindAncestralFragment.this.locationRequest = TencentLocationRequest.create();
            // The request level is set on the request before requestSingleFreshLocation uses it.
            FindAncestralFragment.this.locationRequest.setRequestLevel(3);
            // Asks for one fresh fix, delivered on the looper of the calling thread. Result codes
            // 1, 2 and 3 each show a toast; any other code shows nothing.
            switch (FindAncestralFragment.this.locationManager.requestSingleFreshLocation(FindAncestralFragment.this.locationRequest, FindAncestralFragment.this.locationListener, Looper.myLooper())) {
                case 1:
                    Toast.makeText(getBaseActivity(), "设备缺少使用腾讯定位服务需要的基本条件", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(getBaseActivity(), "manifest 中配置的 key 不正确", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(getBaseActivity(), "自动加载libtencentloc.so失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void deactivate() {
            // Stops updates and then drops the manager, request and map listener; locationListener
            // itself is kept.
            FindAncestralFragment.this.locationManager.removeUpdates(FindAncestralFragment.this.locationListener);
            FindAncestralFragment.this.locationManager = null;
            FindAncestralFragment.this.locationRequest = null;
            FindAncestralFragment.this.locationChangedListener = null;
        }
    }

    private class MarkerClickListener implements TencentMap.OnMarkerClickListener{

        @Override
        public boolean onMarkerClick(Marker marker) {
            // The first tap on a marker whose info window is hidden shows it; a tap while it is
            // shown opens that family's page.
            if (marker.isInfoWindowShown()){
                FamilySearchBean.ListBean familyBean = (FamilySearchBean.ListBean) marker.getTag();
                openFamilyInfo(familyBean);
            }
            else
                marker.showInfoWindow();
            // Returning true consumes the tap, so the map does not run its own marker-click
            // handling.
            return true;
        }
    }
}
