/*
 * Base class for the app's fragments. It records the runtime class name and whether its view has
 * been created, and runs the empty loadData hook from onActivityCreated only when the view exists
 * and the visible flag is also true.
 */
package com.miletro.school.fragment;

import android.os.Bundle;
import android.view.View;

import com.miletro.school.callback.IntentKeys;
import com.miletro.school.event.EventNames;
import com.miletro.school.view.BaseView;

import me.pelsatix.android.base.DRBaseFragment;

/**
 * Description: 基类fragment
 */
public class BaseFragment extends DRBaseFragment implements IntentKeys, EventNames, BaseView {

    /**
     * Holds the runtime subclass's simple name, e.g. "GoodsFragment", not "BaseFragment".
     */
    protected String tag;
    protected boolean isViewCreated;
    protected boolean isVisibleToUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tag = getClass().getSimpleName();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadDataIfReady();
    }

    // Loads data only once the view exists and the fragment is visible
    private void loadDataIfReady() {
        if (isVisibleToUser && isViewCreated) {
            loadData();
        }
    }

    /**
     * Hook for subclasses; the base version does nothing.
     */
    protected void loadData() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Default error handler that ignores the error; subclasses override it to react to failures.
     */
    @Override
    public void showError(Throwable throwable) {

    }
}
