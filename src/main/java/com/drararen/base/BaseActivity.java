/*
 * Base activity that locks the screen to portrait and gives each instance its own OkHttpClient, a
 * progress dialog and a receiver that closes it on an "exit_app" broadcast. request builds an
 * Observable that runs the HTTP call on an IO thread and delivers the result to an HttpCallback on
 * the main thread. The chain is tied to lifecycleSubject, which onCreate feeds CREATE and
 * onDestroy feeds DESTROY, so a pending request is cut off when the activity is destroyed. Static
 * click-time helpers give all activities one shared debounce window.
 */
package com.drararen.base;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.drararen.R;
import com.drararen.util.http.HttpCallback;
import com.drararen.util.http.OkHttpHelper;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

public class BaseActivity extends AppCompatActivity {
    private OkHttpClient okHttpClient;
    private ProgressDialog progressDialog;
    private ExitReceiver exitReceiver;

    /**
     * Static, so a single click time is shared by every activity.
     */
    private static long lastClickTime;
    private static long clickInterval = 500;

    private final rx.subjects.BehaviorSubject<ActivityEvent> lifecycleSubject = rx.subjects.BehaviorSubject.create();

    //这个里面方法加防止重复点击
    public static boolean isClickIntervalElapsed() {
        // Strictly greater than 500 ms: with the last click at 1000 and now at 1500 it returns
        // false, and at 1501 it returns true.
        return Calendar.getInstance().getTimeInMillis() - lastClickTime > clickInterval;
    }

    //在点击的地方把这个方法加进去
    public static void recordClickTime() {
        lastClickTime = Calendar.getInstance().getTimeInMillis();
    }

    /**
     * As an inner class, finish() closes the enclosing activity; each live BaseActivity registers
     * its own receiver, so one broadcast closes all of them.
     */
    class ExitReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("exit_app")){
                finish();
            }
        }
    }

    private void registerExitReceiver() {
        exitReceiver = new ExitReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("exit_app");
        // Registered in onCreate and unregistered in onDestroy; the two calls must stay paired,
        // because unregisterReceiver throws for a receiver that is not registered.
        registerReceiver(exitReceiver,intentFilter);
    }

    private void initOkHttpClient() {
        okHttpClient = new OkHttpClient.Builder()
                .build();
    }

    /**
     * Puts the JSON text into a one-entry map under the key "json" and sends it with the method
     * name "postJson".
     */
    protected Subscription requestJson(String url, String json, HttpCallback callback) {
        Map<String,String> map = new HashMap<>();
        map.put("json",json);
        return request(url,"postJson",map,callback);
    }

    /**
     * The request starts when subscribe is called. Because only CREATE has been emitted by then,
     * RxLifecycle ends the chain on DESTROY; the returned Subscription can also cancel it earlier.
     */
    public Subscription request(String url, String method,Map<String,String> params, HttpCallback callback) {
        return Observable.create(new RequestOnSubscribe(url,method,params))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(callback));
    }

    private class RequestOnSubscribe implements Observable.OnSubscribe<String> {
        private String url;
        private Map<String,String> params;
        private String method;

        public RequestOnSubscribe(String url,String method, Map<String,String> params) {
            this.url = url;
            this.params = params;
            this.method = method;
        }
        @Override
        public void call(Subscriber<? super String> subscriber) {
            try {
                subscriber.onNext(OkHttpHelper.execute(okHttpClient,url,method,params));
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            }
        }
    }
    /**
     * onCompleted does nothing, so a request that the lifecycle binding ends gives the callback no
     * call at all.
     */
    private class ResponseObserver implements Observer<String> {
        private HttpCallback callback;
        public ResponseObserver(HttpCallback callback) {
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
            // The callback runs before the stack trace is printed.
            callback.onFailure(e);
            e.printStackTrace();
        }
    }

    public ProgressDialog showProgressDialog(int id) {
        return showProgressDialog(getString(id));
    }

    /**
     * One dialog per activity is created lazily and reused. It cannot be cancelled by back or an
     * outside touch, so only dismissProgressDialog closes it; a null or empty message falls back
     * to connecting_server.
     */
    public ProgressDialog showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (TextUtils.isEmpty(msg)) {
            progressDialog.setMessage(getString(R.string.connecting_server));
        } else {
            progressDialog.setMessage(msg);
        }
        progressDialog.show();
        return progressDialog;
    }

    protected boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    protected FragmentTransaction beginFragmentTransaction() {
        return getSupportFragmentManager().beginTransaction();
    }

    @CheckResult @NonNull public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bindActivity(lifecycleSubject);
    }

    public void dismissProgressDialog() {
        // Does nothing if no dialog was ever shown.
        if (progressDialog != null) progressDialog.dismiss();
    }

    protected BaseActivity self() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every subclass is held in portrait.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        initOkHttpClient();
        registerExitReceiver();
    }

    @Override
    @CallSuper protected void onDestroy() {
        // DESTROY is emitted first, so bound requests stop before the dialog is dismissed and the
        // receiver is removed.
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        dismissProgressDialog();
        unregisterReceiver(exitReceiver);
        super.onDestroy();
    }
}
