/*
 * Process-wide singleton that forwards each PayResult to every registered callback, in
 * registration order, on the thread that calls notifyObservers. The holder class creates the
 * instance on the first getInstance call. The list keeps strong references, so callers should
 * remove their observers when done.
 */
package com.miletro.school.pay;

import java.util.ArrayList;
import java.util.List;

public class PayManager {

    private final List<IPayCallback> mCallbacks = new ArrayList<>();

    private PayManager() {
    }

    private static class InstanceHolder {

        private static PayManager instance = new PayManager();
    }

    public interface IPayCallback {

        void onPayResult(PayResult result);
    }

    public void addObserver(IPayCallback callback) {
        mCallbacks.add(callback);
    }

    public void removeObserver(IPayCallback callback) {
        mCallbacks.remove(callback);
    }

    public void removeObservers() {
        mCallbacks.clear();
    }

    /**
     * Callbacks must not add or remove observers here, because the ArrayList iterator would throw
     * ConcurrentModificationException.
     */
    public void notifyObservers(PayResult result) {
        for (IPayCallback callback : mCallbacks) {
            callback.onPayResult(result);
        }
    }

    public static PayManager getInstance() {
        return InstanceHolder.instance;
    }
}
