/*
 * Base class for every presenter here: it holds the shared session singletons and the API service,
 * and it runs each request through one pipeline. subscribe attaches an HttpResultObserver with a
 * tag and with this presenter as the callback, and it keeps each subscription so unsubscribeAll
 * can cancel them together. onFailure handles transport errors the same way for all subclasses,
 * and logoutIfNotLogin is their shared reaction to an expired login.
 */
package com.miletro.school.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.miletro.school.R;
import com.miletro.school.app.GlobalContext;
import com.miletro.school.app.LocationInfo;
import com.miletro.school.app.RoomSession;
import com.miletro.school.app.UserSession;
import com.miletro.school.api.ApiService;
import com.miletro.school.http.HttpCallback;
import com.miletro.school.http.HttpResultObserver;
import com.miletro.school.model.HttpResult;
import com.miletro.school.util.Navigator;
import com.miletro.school.view.BaseView;

import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import me.pelsatix.android.log.Logger;
import me.pelsatix.android.rx.RxUtils;
import me.pelsatix.android.util.ToastUtil;

import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base for presenters that issue tagged HTTP calls; every response comes back through onResult or
 * onFailure with the tag passed to subscribe, so subclasses dispatch on that tag string.
 */
public abstract class HttpPresenter<T extends BaseView> extends BasePresenter<T> implements HttpCallback {
    /**
     * These singletons are fetched when the presenter is built and shared with every subclass.
     */
    protected RoomSession roomSession = RoomSession.getInstance();
    protected LocationInfo locationCache = LocationInfo.getInstance();
    protected UserSession userSession = UserSession.getInstance();

    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Taken from the app component at construction, so GlobalContext must be set up before any
     * presenter is created.
     */
    protected ApiService apiService = GlobalContext.getAppComponent().apiService();

    public HttpPresenter(Context context, T view) {
        super(context, view);
    }

    protected void subscribe(Observable observable, String tag) {
        // The shared RxUtils transformer runs first; throttleFirst then drops any further emission
        // of this same observable that comes within 500 ms of one that went through.
        Subscription sp = observable.compose(RxUtils.transformer())
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new HttpResultObserver(tag, this));
        // Keeping each subscription lets unsubscribeAll cancel every request still in flight.
        subscriptions.add(sp);
    }

    /**
     * By default a result is ignored, so a subclass that wants results must override this.
     */
    @Override
    public void onResult(String tag, HttpResult httpResult) {

    }

    @Override
    public void onFailure(String tag, Throwable throwable) {
        throwable.printStackTrace();
        // showError runs on every failure, before any toast.
        view.showError(throwable);

        Logger.log("HTTP ERROR", tag + " >> " + throwable);
        // Only unknown host, HTTP error and JSON errors get a toast; any other throwable is logged
        // and sent to showError without one.
        if (throwable instanceof UnknownHostException) {
            ToastUtil.show(context, R.string.string_network_connect_error_text);
        } else if (throwable instanceof HttpException) {
            ToastUtil.show(context, R.string.string_network_request_exception_text);
        } else if (throwable instanceof JSONException) {
            ToastUtil.show(context, R.string.string_data_resolve_exception_text);
        }
    }


    public void unsubscribeAll() {
        // In RxJava 1 an unsubscribed CompositeSubscription cancels anything added later right
        // away, so this presenter gets no further results after this call.
        subscriptions.unsubscribe();
    }

    /**
     * 如果用户未登录，则退出登录并打开登录页面
     */
    public void logoutIfNotLogin(String code) {
        // TextUtils.equals accepts null, so a null or any other code does nothing.
        if (TextUtils.equals(code, "USER_NOT_LOGIN")) {
            userSession.logout();
            Navigator.openMobileLogin(context);
        }
    }
}
