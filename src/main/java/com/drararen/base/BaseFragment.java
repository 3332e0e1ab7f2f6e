package com.drararen.base;

import a.b_2;
import a.c_2;
import a.g_2;
import a.h_2;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.drararen.util.http.HttpCallback;
import com.drararen.util.http.OkHttpHelper;
import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.FragmentLifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * Fragment counterpart of BaseActivity. Each lifecycle callback publishes its event to
 * lifecycleSubject for RxLifecycle.
 */
public class BaseFragment extends Fragment implements FragmentLifecycleProvider{

    private OkHttpClient okHttpClient;

    private final a.i.a_2<FragmentEvent> lifecycleSubject = a.i.a_2.g();

    private void initOkHttpClient() {
        okHttpClient = new OkHttpClient.Builder()
                .build();
    }

    protected h_2 requestJson(String url, String json, HttpCallback callback) {
        Map<String,String> map = new HashMap<>();
        map.put("json",json);
        return request(url,"postJson",map,callback);
    }

    /**
     * Bound with bindFragment, so a request made after the view is created ends at DESTROY_VIEW,
     * and one made earlier ends at the matching later event.
     */
    protected h_2 request(String url, String method, Map<String,String> params, HttpCallback callback) {
        return  b_2.a(new FragmentRequestOnSubscribe(url,method,params))
                .b(a.h.a_2.b())
                .a(bindToLifecycle())
                .a(a.a.b.a_2.a())
                .a(new FragmentResponseObserver(callback));
    }

    private class FragmentRequestOnSubscribe implements b_2.a_2<String> {
        private String url;
        private Map<String,String> params;
        private String method;

        public FragmentRequestOnSubscribe(String url,String method, Map<String,String> params) {
            this.url = url;
            this.params = params;
            this.method = method;
        }
        @Override
        public void a(g_2<? super String> subscriber) {
            try {
                subscriber.a(OkHttpHelper.execute2(okHttpClient,url,method,params));
                subscriber.b_();
            } catch (Exception e) {
                subscriber.a(e);
            }
        }
    }
    private class FragmentResponseObserver implements c_2<String> {
        private HttpCallback callback;
        public FragmentResponseObserver(HttpCallback callback) {
            this.callback = callback;
        }
        @Override
        public void b_() {
        }
        @Override
        public void a(String s) {
            callback.onSuccess2(s);
        }
        @Override
        public void a(Throwable e) {
            callback.onFailure(e);
            e.printStackTrace();
        }
    }

    /**
     * Returns null when detached. Throws ClassCastException if the host is not a BaseActivity.
     */
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        lifecycleSubject.a(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.a(FragmentEvent.CREATE);
        // okHttpClient exists only from here on, so request must not be called earlier.
        initOkHttpClient();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.a(FragmentEvent.CREATE_VIEW);
    }

    @Override public void onDestroyView() {
        // The event is sent before super, so bound work stops before the view is torn down.
        lifecycleSubject.a(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.a(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.a(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Override @CheckResult @NonNull public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bindFragment(lifecycleSubject);
    }

    @Override @CheckResult @NonNull public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    /**
     * Exposes the same events to outside callers through FragmentLifecycleProvider.
     */
    @Override @CheckResult @NonNull public final b_2<FragmentEvent> lifecycle() {
        return lifecycleSubject.d();
    }
}
