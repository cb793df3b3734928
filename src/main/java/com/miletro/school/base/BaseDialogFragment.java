/*
 * DialogFragment base that inflates and keeps its root view, offers typed view lookup inside it,
 * and shows itself with a commit that tolerates state loss.
 */
package com.miletro.school.base;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseDialogFragment extends DialogFragment {

    private View rootView;
    private Context hostContext;
    private boolean isHidden;
    private boolean isShowing;

    public View createView(ViewGroup container, int layout) {
        hostContext = getActivity();
        // attachToRoot is false because the fragment machinery adds the returned view itself.
        rootView =  LayoutInflater.from(hostContext).inflate(layout, container, false);
        return rootView;
    }

    public <T extends View> T findView(int viewId) {
        // Returns null before createView has run.
        return rootView == null ? null : rootView.findViewById(viewId);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        isHidden = false;
        isShowing = true;

        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        // commitAllowingStateLoss lets show be called after the host has saved its state, where a
        // plain commit would throw.
        transaction.commitAllowingStateLoss();
    }
}
