/*
 * Activity base that can keep a stack of DRBaseStackFragment screens in one container through a
 * FragmentStackManager created by initStackController. Back and Up pop the stack while it holds
 * more than one fragment, after giving the top fragment a chance to intercept, and fall back to
 * normal activity behaviour at the root. The stack's state is written in onSaveInstanceState and
 * read back in onCreate. Action mode start and finish go to the top fragment, activity results go
 * to every top-level fragment, and replaceFragment offers a plain replace outside the stack.
 */
package me.pelsatix.android.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.view.ActionMode;

import java.util.List;

import me.pelsatix.android.stack.FragmentStackManager;
import me.pelsatix.android.log.Logger;

public class DRBaseFragmentActivity extends DRBaseActivity {

    /**
     * Stays null until initStackController runs; every method that uses it checks for null, so
     * stack features quietly do nothing without it.
     */
    private FragmentStackManager stackController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring happens only when the controller already exists at this point, that is, when
        // initStackController was called before super.onCreate reached this line.
        if (stackController != null) {
            stackController.restoreState(savedInstanceState);
        }
    }

    protected final void initStackController(int containerId) {
        // Repeated calls keep the first controller, so a later container id is ignored.
        if (stackController == null) {
            stackController = FragmentStackManager.create(this,
                    getSupportFragmentManager(), containerId);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (stackController != null) {
            stackController.saveState(outState);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each top-level fragment gets every result regardless of request code; null slots in the
        // list are skipped.
        final List<Fragment> fragments = getSupportFragmentManager()
                .getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onSupportActionModeStarted(ActionMode mode) {
        super.onSupportActionModeStarted(mode);
        Logger.log(logTag, "onSupportActionModeStarted");
        if (stackController != null) {
            // Only the fragment on top of the stack is told about the action mode; fragments below
            // it are not.
            final DRBaseStackFragment fragment = stackController.peek();
            if (fragment != null) {
                fragment.onActionModeStarted(mode);
            }
        }
    }

    @Override
    public void onSupportActionModeFinished(ActionMode mode) {
        super.onSupportActionModeFinished(mode);
        Logger.log(logTag, "onSupportActionModeFinished");
        if (stackController != null) {
            final DRBaseStackFragment fragment = stackController.peek();
            if (fragment != null) {
                fragment.onActionModeFinished(mode);
            }
        }
    }

    @Override
    public Intent getSupportParentActivityIntent() {
        Logger.log(logTag, "getSupportParentActivityIntent");
        return super.getSupportParentActivityIntent();
    }

    @Override
    public void onCreateSupportNavigateUpTaskStack(TaskStackBuilder builder) {
        super.onCreateSupportNavigateUpTaskStack(builder);
        Logger.log(logTag, "onCreateSupportNavigateUpTaskStack");
    }

    @Override
    public final boolean onSupportNavigateUp() {
        Logger.log(logTag, "onSupportNavigateUp");
        // With a stack of 3, interceptNavigateUp returning false pops to 2 and returning true
        // leaves the stack unchanged; either way the event counts as handled. At size 1 or with no
        // controller, normal Up navigation runs.
        if (stackController != null && stackController.getStackSize() > 1) {
            final boolean intercept = stackController.peek()
                    .interceptNavigateUp();
            if (!intercept) {
                stackController.pop();
            }
            return true;
        }
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        Logger.log(logTag, "onBackPressed");
        // Same rule as Up: above the root the top fragment may intercept, otherwise it is popped.
        // At the root the superclass handles Back, so DRBaseActivity's log line for onBackPressed
        // appears only in that case.
        if (stackController != null && stackController.getStackSize() > 1) {
            final boolean intercept = stackController.peek()
                    .interceptBackPress();
            if (!intercept) {
                stackController.pop();
            }
            return;
        }
        super.onBackPressed();
    }

    public void popToRoot() {
        if (stackController != null) {
            // pop() returns false once only the root is left.
            while (stackController.pop()) {
            }
        }
    }

    public void pushFragment(Class<? extends DRBaseStackFragment> fragmentClass,
                             String tag, Bundle args) {
        if (stackController != null) {
            // Passes class, tag and arguments to the stack manager; without a controller the
            // request is dropped.
            stackController.showFragment(fragmentClass, tag, args);
        }
    }

    public void replaceFragment(int containerId,
                                Class<? extends Fragment> fragmentClass, String tag, Bundle args) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A fragment already registered under the tag is reused and args are not applied to it;
        // otherwise a new instance is built from the class name with args.
        Fragment targetFragment = fragmentManager.findFragmentByTag(tag);
        if (targetFragment == null) {
            targetFragment = Fragment.instantiate(this,
                    fragmentClass.getName(), args);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(containerId, targetFragment, tag);
        // Allowing state loss means a call after onSaveInstanceState does not throw, but this
        // change can be lost if the activity is later restored from that state.
        transaction.commitAllowingStateLoss();
    }

}
