/*
 * Feeds one HttpResultObserver a result through onNext and another a failure through onError. Each
 * must reach the shared callback with its observer's tag and the very same object, so callers can
 * tell their requests apart by tag.
 */
package com.miletro.school.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.miletro.school.model.HttpResult;

import org.junit.Test;

public class HttpResultObserverTest {

    private String tag;
    private Object received;

    /**
     * Both callbacks write the same two fields, so each assertion reads whatever the most recent
     * call delivered.
     */
    private final HttpCallback callback = new HttpCallback() {
        @Override
        public void onResult(String tag, HttpResult httpResult) {
            HttpResultObserverTest.this.tag = tag;
            received = httpResult;
        }

        @Override
        public void onFailure(String tag, Throwable throwable) {
            HttpResultObserverTest.this.tag = tag;
            received = throwable;
        }
    };

    @Test
    public void routesResultAndFailureToTheCallbackByTag() {
        HttpResult result = new HttpResult();
        new HttpResultObserver("GET_USER_DATA_TASK", callback).onNext(result);
        assertEquals("GET_USER_DATA_TASK", tag);
        // assertSame: the result is passed on as it is, not wrapped.
        assertSame(result, received);

        RuntimeException failure = new RuntimeException("offline");
        new HttpResultObserver("GET_INDEX_TASK", callback).onError(failure);
        assertEquals("GET_INDEX_TASK", tag);
        assertSame(failure, received);
    }
}
