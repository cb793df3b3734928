/*
 * Receives HTTP outcomes together with a tag, so one receiver can tell its requests apart.
 */
package com.miletro.school.http;

import com.miletro.school.model.HttpResult;

/**
 * HTTP返回结果回调
 */
public interface HttpCallback {

    void onFailure(String tag, Throwable error);

    void onResult(String tag, HttpResult result);
}
