/*
 * Base fragment with the same request pipeline as BaseActivity: its own OkHttpClient, created in
 * onCreate, and a call that runs on an IO thread with the result delivered to an HttpCallback on
 * the main thread. Each lifecycle override pushes its event into lifecycleSubject, from ATTACH
 * through DETACH, and bindToLifecycle ends a request at the event that matches the latest one. A
 * request made after onViewCreated stops at DESTROY_VIEW, and one made between onCreate and
 * onViewCreated stops at DESTROY. The class also exposes the lifecycle stream and the binders
 * through FragmentLifecycleProvider.
 */
package com.drararen.base;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;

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

public class BaseFragment extends Fragment implements FragmentLifecycleProvider{

    private OkHttpClient okHttpClient;

    private final rx.subjects.BehaviorSubject<FragmentEvent> lifecycleSubject = rx.subjects.BehaviorSubject.create();

    private void initOkHttpClient() {
        okHttpClient = new OkHttpClient.Builder()
                .build();
    }

    /**
     * The JSON text goes into a one-entry map under "json" and is sent with the method "postJson",
     * in the same way as in BaseActivity.
     */
    protected Subscription requestJson(String url, String json, HttpCallback callback) {
        Map<String,String> map = new HashMap<>();
        map.put("json",json);
        return request(url,"postJson",map,callback);
    }

    /**
     * Cold: nothing is sent until subscribe. The lifecycle binding sits before observeOn, so the
     * callback is skipped once the matching end event arrives.
     */
    protected Subscription request(String url, String method, Map<String,String> params, HttpCallback callback) {
        return  Observable.create(new FragmentRequestOnSubscribe(url,method,params))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new FragmentResponseObserver(callback));
    }

    private class FragmentRequestOnSubscribe implements Observable.OnSubscribe<String> {
        private String url;
        private Map<String,String> params;
        private String method;

        public FragmentRequestOnSubscribe(String url,String method, Map<String,String> params) {
            this.url = url;
            this.params = params;
            this.method = method;
        }
        @Override
        public void call(Subscriber<? super String> subscriber) {
            // Reads okHttpClient, which onCreate sets, so requests must come after onCreate.
            // Failures reach the callback as onFailure.
            try {
                subscriber.onNext(OkHttpHelper.execute(okHttpClient,url,method,params));
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            }
        }
    }
    /**
     * onCompleted is empty, so a request that the lifecycle cuts off produces no callback.
     */
    private class FragmentResponseObserver implements Observer<String> {
        private HttpCallback callback;
        public FragmentResponseObserver(HttpCallback callback) {
            this.callback = callback;
        }
        @Override
        public void onCompleted() {
        }
        @Override
        public void onNext(String s) {
            callback.onSuccess(s);
        }
        @Override
        public void onError(Throwable e) {
            callback.onFailure(e);
            e.printStackTrace();
        }
    }

    /**
     * The cast throws if the host is not a BaseActivity, and it returns null while the fragment is
     * detached.
     */
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
        initOkHttpClient();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override public void onDestroyView() {
        // Emitted before super, so requests bound to the view end while the view still exists.
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Override @CheckResult @NonNull public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bindFragment(lifecycleSubject);
    }

    /**
     * Ends the chain at the given event, whatever the latest lifecycle event is.
     */
    @Override @CheckResult @NonNull public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override @CheckResult @NonNull public final Observable<FragmentEvent> lifecycle() {
        // asObservable hides the subject, so callers can observe events but cannot push them.
        return lifecycleSubject.asObservable();
    }
}
