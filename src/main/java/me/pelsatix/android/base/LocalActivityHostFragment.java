/*
 * Fragment that runs an activity of type T inside itself through the LocalActivityManager of its
 * parent class and returns that activity's window decor view as its own view. onCreateView builds
 * an intent for getHostedActivityClass, copies the fragment arguments into its extras, starts it
 * under a fixed id, keeps the resulting activity and tells it about this host if it implements
 * HostAttachListener. Options menu creation, preparation, selection and closing are then forwarded
 * to the hosted activity.
 */
package me.pelsatix.android.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManagerTrojan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;

public abstract class LocalActivityHostFragment<T extends Activity> extends LocalActivityManagerFragment {

    /**
     * 通过接口在Activity被附加到Fragment时通告出去
     */
    public interface HostAttachListener<A extends Activity> {
        // 当Activity被附加到Fragment时调用
        void onAttachToHost(LocalActivityHostFragment<A> host);
    }

    /**
     * A single fixed id, so the manager keeps at most one embedded activity for this fragment.
     */
    private static final String HOSTED_TAG = "hosted";

    /**
     * Reset and set again on each onCreateView; stays null when the started window's context is
     * not an Activity, and then every menu callback does nothing.
     */
    private T hostedActivity;


    public T getHostedActivity() {
        return hostedActivity;
    }

    protected abstract Class<T> getHostedActivityClass();

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (hostedActivity != null) {
            // The inflater is not passed on; the hosted activity fills the menu through its own
            // onCreateOptionsMenu.
            hostedActivity.onCreateOptionsMenu(menu);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Intent intent = new Intent(getActivity(), getHostedActivityClass());

        Bundle extras = getArguments();
        if (extras != null) {
            intent.putExtras(extras);
        }
        // A null window is tolerated below: no activity is kept and the fragment returns no view.
        Window w = getActivityManager().startActivity(HOSTED_TAG, intent);
        hostedActivity = null;
        Context context = w != null ? w.getContext() : null;
        if (context instanceof Activity) {
            try {
                hostedActivity = (T) context;
                // An activity implementing HostAttachListener learns which fragment hosts it right
                // after it has been started.
                if (context instanceof HostAttachListener) {
                    ((HostAttachListener<T>) context).onAttachToHost(this);
                }
            } catch (ClassCastException e) {
                // This shouldn't ever happen but there is no way to look up
                // the type arguments of the specified activity class so there's
                // no way to ensure that it's okay to definitely bind this here.
                e.printStackTrace();
            }
        }
        View view = w != null ? w.getDecorView() : null;
        if (view != null) {
            // The decor view may still sit in an earlier parent; it is detached first because a
            // view that already has a parent cannot be added to the fragment's container.
            ViewParent parent = view.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(view);
            }
            // Made visible and focusable in touch mode; FOCUS_AFTER_DESCENDANTS lets the decor
            // view take focus only when none of its children wants it.
            view.setVisibility(View.VISIBLE);
            view.setFocusableInTouchMode(true);
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            }
        }
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The hosted activity gets the item first. If it does not handle it and is a
        // FragmentActivity, its support fragments get the item through FragmentManagerTrojan.
        if (hostedActivity != null && isVisible() && isAdded()) {
            // A hidden or unattached host returns false without asking the hosted activity, so the
            // item is left to other handlers.
            return hostedActivity.onOptionsItemSelected(item)
                    || hostedActivity instanceof FragmentActivity && FragmentManagerTrojan
                    .dispatchOptionsItemSelected(
                            ((FragmentActivity) hostedActivity)
                                    .getSupportFragmentManager(), item);
        }
        return false;
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        if (hostedActivity != null) {
            hostedActivity.onOptionsMenuClosed(menu);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (hostedActivity != null) {
            hostedActivity.onPrepareOptionsMenu(menu);
        }
    }
}
