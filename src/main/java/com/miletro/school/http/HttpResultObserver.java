/*
 * Rx Observer that forwards errors and each emitted HttpResult to an HttpCallback, along with its
 * tag. The callback is held weakly, so once it has been collected, results and errors are dropped
 * without notice.
 */
package com.miletro.school.http;

import com.miletro.school.model.HttpResult;

import java.lang.ref.WeakReference;

import rx.Observer;

/**
 * HTTP返回结果观察器
 */
public class HttpResultObserver implements Observer {

    private String tag;
    private WeakReference<HttpCallback> callbackRef;

    public HttpResultObserver(String tag, HttpCallback callback) {
        this.tag = tag;
        this.callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        HttpCallback callback = callbackRef.get();
        if (callback != null) {
            callback.onFailure(tag, e);
        }
    }

    @Override
    public void onNext(Object object) {
        // Every emitted item must be an HttpResult; any other type raises ClassCastException at
        // this cast.
        dispatchResult((HttpResult) object);
    }

    public void dispatchResult(HttpResult result) {
        HttpCallback callback = callbackRef.get();
        if (callback != null) {
            callback.onResult(tag, result);
        }
    }
}
