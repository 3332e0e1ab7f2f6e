// Stand-in for the Tencent search SDK's TencentSearch: answers from the places file beside this
// class (title|address|latitude|longitude|city a line), on the main thread.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.Poi;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.map.tools.net.http.HttpResponseListener;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TencentSearch {
    private static List<Poi> places;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TencentSearch(Context context) {
    }

    private static synchronized List<Poi> places() throws Exception {
        if (places == null) {
            places = new ArrayList<>();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(TencentSearch.class.getResourceAsStream("places.txt"), StandardCharsets.UTF_8))) {
                for (String line; (line = r.readLine()) != null; ) {
                    String[] f = line.split("\\|");
                    if (f.length < 5) continue;
                    Poi p = new Poi();
                    p.title = f[0];
                    p.address = f[1];
                    p.latLng = new LatLng(Double.parseDouble(f[2]), Double.parseDouble(f[3]));
                    p.city = f[4];
                    places.add(p);
                }
            }
        }
        return places;
    }

    /** Reverse geocoding: the ten places nearest the point. */
    @SuppressWarnings("unchecked")
    public void geo2address(Geo2AddressParam param, HttpResponseListener listener) {
        try {
            Geo2AddressResultObject r = new Geo2AddressResultObject();
            // Only places are filled in, and only when getPoi is set; the Tencent service's answer
            // also gives the address of the point itself.
            r.result.pois = new ArrayList<>();
            if (param.getPoi) {
                List<Poi> sorted = new ArrayList<>(places());
                double cos = Math.cos(Math.toRadians(param.location.latitude));
                // Places are ranked by squared degree distance, with longitude gaps scaled by the
                // cosine of the query latitude (about 0.77 at 40°N), and no radius limits the ten
                // taken, unlike the service's distance search.
                sorted.sort(Comparator.comparingDouble(p -> Math.pow(p.latLng.latitude - param.location.latitude, 2)
                        + Math.pow((p.latLng.longitude - param.location.longitude) * cos, 2)));
                r.result.pois.addAll(sorted.subList(0, Math.min(10, sorted.size())));
            }
            handler.post(() -> listener.onSuccess(0, r));
        } catch (Exception e) {
            handler.post(() -> listener.onFailure(0, e.toString(), e));
        }
    }

    /** Suggestion: places in the region (city) whose title holds the keyword. */
    @SuppressWarnings("unchecked")
    public void suggestion(SuggestionParam param, HttpResponseListener listener) {
        try {
            SuggestionResultObject r = new SuggestionResultObject();
            for (Poi p : places()) {
                // A region matches when either name contains the other, so a region of 北京 selects
                // places whose city is 北京市.
                boolean inRegion = param.region == null || param.region.isEmpty() || p.city.contains(param.region) || param.region.contains(p.city);
                if (inRegion && p.title.contains(param.keyword) && r.data.size() < param.pageSize) {
                    SuggestionResultObject.SuggestionData d = new SuggestionResultObject.SuggestionData();
                    d.title = p.title;
                    d.address = p.address;
                    d.latLng = p.latLng;
                    r.data.add(d);
                }
            }
            handler.post(() -> listener.onSuccess(0, r));
        } catch (Exception e) {
            handler.post(() -> listener.onFailure(0, e.toString(), e));
        }
    }
}
