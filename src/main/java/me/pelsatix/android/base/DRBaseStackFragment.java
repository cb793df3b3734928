/*
 * Fragment base for screens kept on a DRBaseFragmentActivity's stack: it remembers a title,
 * mirrors it to the host activity and keeps it across state saves. It passes push and pop-to-root
 * requests to that activity, gives access to the AppCompat action bar, menu invalidation and
 * action modes, and hands activity results down to its child fragments. Subclasses override the
 * hooks at the end to mark themselves reusable or root and to intercept Back or Up before the
 * activity pops them.
 */
package me.pelsatix.android.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;

import java.util.List;

import me.pelsatix.android.log.Logger;

public abstract class DRBaseStackFragment extends DRBaseFragment {

    /**
     * Bundle key written in onSaveInstanceState and read back in onActivityCreated.
     */
    private static final String TITLE_KEY = "title";

    /**
     * Own copy of the title, since the activity title is shared; after recreation the activity
     * title is reset from this value.
     */
    private CharSequence title;

    public void setTitle(int resid) {
        // Resolves the resource to styled text first, so the saved state holds the text itself
        // rather than the id.
        setTitle(getText(resid));
    }

    public void setTitle(CharSequence title) {
        // The field is set even when detached, so a title given before attaching is saved, but it
        // reaches the activity only when set while attached or restored after recreation.
        this.title = title;
        Activity activity = getActivity();
        if (activity != null) {
            activity.setTitle(title);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharSequence(TITLE_KEY, title);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only on recreation: a fresh fragment keeps whatever title it sets itself, while a
        // restored one pushes its saved title back onto the activity.
        if (savedInstanceState != null) {
            setTitle(savedInstanceState.getCharSequence(TITLE_KEY));
        }
    }

    public void pushFragment(Class<? extends DRBaseStackFragment> fragmentClass, String tag, Bundle args) {
        FragmentActivity activity = getActivity();
        // Ignored when detached or when the host is not a DRBaseFragmentActivity; that activity in
        // turn drops the request if its stack controller was never set up.
        if (activity != null && activity instanceof DRBaseFragmentActivity) {
            ((DRBaseFragmentActivity) activity).pushFragment(fragmentClass, tag, args);
        }
    }

    public void popToRoot() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof DRBaseFragmentActivity) {
            ((DRBaseFragmentActivity) activity).popToRoot();
        }
    }

    /**
     * Returns the host only when it is an AppCompatActivity; the helpers below return null or do
     * nothing otherwise.
     */
    public AppCompatActivity getActionBarActivity() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return null;
        }
        if (activity instanceof AppCompatActivity) {
            return (AppCompatActivity) activity;
        }
        return null;
    }

    public void invalidateMenu() {
        AppCompatActivity activity = getActionBarActivity();
        if (activity != null) {
            activity.supportInvalidateOptionsMenu();
        }
    }

    public ActionBar getSupportActionBar() {
        AppCompatActivity activity = getActionBarActivity();
        if (activity != null) {
            return activity.getSupportActionBar();
        }
        return null;
    }

    public ActionMode startActionMode(ActionMode.Callback callback) {
        Logger.log(logTag, "startActionMode");
        AppCompatActivity activity = getActionBarActivity();
        if (activity != null) {
            // When the host is a DRBaseFragmentActivity, its onSupportActionModeStarted then
            // passes the mode to the fragment on top of its stack, which need not be this one.
            return activity.startSupportActionMode(callback);
        }
        return null;
    }

    /**
     * Called by DRBaseFragmentActivity only on the fragment at the top of its stack; this version
     * just logs, so subclasses override it to react.
     */
    public void onActionModeStarted(ActionMode mode) {
        Logger.log(logTag, "onActionModeStarted");
    }

    public void onActionModeFinished(ActionMode mode) {
        Logger.log(logTag, "onActionModeFinished");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The activity forwards results only to top-level fragments, so this passes them on to
        // child fragments too; null slots are skipped.
        final List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    public boolean isReusable() {
        // Returns true unless a subclass overrides it.
        return true;
    }

    public boolean isRoot() {
        // Returns false unless a subclass overrides it.
        return false;
    }

    /**
     * Intercept the {@linkplain android.app.Activity#onBackPressed()} event
     * for this {@linkplain android.support.v4.app.Fragment fragment}. The
     * return value indicates whether or not the activity will ultimately
     * handle the event. <p/>
     * Returns {@code false} by default.
     *
     * @return true if the back press intent was intercepted
     */
    public boolean interceptBackPress() {
        // DRBaseFragmentActivity asks this only while its stack holds more than one fragment and
        // this one is on top; returning true keeps the fragment on the stack.
        return false;
    }

    /**
     * Intercept the {@linkplain android.support.v7.app.AppCompatActivity#onSupportNavigateUp()
     * Up navigation} event for this {@linkplain android.support.v4.app.Fragment
     * fragment}. The return value indicates whether or not the activity will
     * ultimately handle the event. <p/>
     * Returns {@code false} by default.
     *
     * @return true if the up navigation intent was intercepted
     */
    public boolean interceptNavigateUp() {
        // Asked under the same conditions as interceptBackPress; returning true keeps this
        // fragment on the stack while the Up event still counts as handled.
        return false;
    }
}
