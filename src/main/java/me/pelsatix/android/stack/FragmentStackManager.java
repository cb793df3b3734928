/*
 * Keeps a stack of fragments shown in one container, mirrored by the FragmentManager back stack.
 * showFragment first tries to pop back to a reusable fragment already on the stack. Otherwise it
 * reuses or instantiates one, clears the stack for a root, attaches or replaces it in one
 * transaction, commits, and pushes it. A static lock shared by all managers guards pushes and
 * pops.
 */
package me.pelsatix.android.stack;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.Stack;

import me.pelsatix.android.base.DRBaseFragment;
import me.pelsatix.android.base.DRBaseStackFragment;

public final class FragmentStackManager {

    private static final String STACK_KEY = "stack";
    private static final byte[] lock = new byte[1];

    private final int containerId;
    private final Stack<DRBaseStackFragment> stack;
    private final FragmentManager fragmentManager;
    private final FragmentActivity activity;
    
    /**
     * Opened lazily by getTransaction and reset to null on commit, so each showFragment builds at
     * most one transaction.
     */
    private FragmentTransaction transaction;

    public static FragmentStackManager create(FragmentActivity activity,
            FragmentManager fragmentManager, int containerId) {
        return new FragmentStackManager(activity, fragmentManager, containerId);
    }

    private FragmentStackManager(FragmentActivity activity, FragmentManager fragmentManager, int containerId) {
        this.containerId = containerId;
        this.stack = new Stack<>();
        this.fragmentManager = fragmentManager;
        this.activity = activity;
    }

    public void showFragment(Class<? extends DRBaseStackFragment> fragmentClass, String tag, Bundle args) {
        DRBaseStackFragment tagged = (DRBaseStackFragment) fragmentManager.findFragmentByTag(tag);
        // pop other fragments if this fragment is in stack
        if (!popToFragment(tagged, tag)) {
            // if not in stack, reuse or create the fragment
            DRBaseStackFragment fragment = findOrCreateFragment(fragmentClass, tag, args);
            // clear the stack if this fragment is a root
            clearStackIfRoot(fragment);
            attachOrReplace(fragment, tag);
            commitTransaction();
            push(fragment);
        }
    }

    private DRBaseStackFragment findOrCreateFragment(Class<? extends DRBaseFragment> fragmentClass, String tag, Bundle args) {
        DRBaseStackFragment fragment = (DRBaseStackFragment) fragmentManager.findFragmentByTag(tag);
        // A tagged fragment that is not reusable is replaced by a fresh instance under the same
        // tag.
        if (fragment == null || !fragment.isReusable()) {
            fragment = (DRBaseStackFragment) Fragment.instantiate(activity, fragmentClass.getName(), args);
        }
        return fragment;
    }

    /**
     * Returns true when showFragment has nothing more to do. Example with tags A, B, C from bottom
     * to top: showing reusable B pops C off both this stack and the back stack; showing C returns
     * at once; a tag not on the stack returns false.
     */
    private boolean popToFragment(DRBaseStackFragment fragment, String tag) {
        if ((fragment != null && fragment.isReusable()) && stack.size() > 0) {
            if (tag.equals(stack.peek().getTag())) {
                return true;
            } else if (stack.contains(fragment)) {
                while (!tag.equals(stack.peek().getTag())) {
                    synchronized (lock) {
                        stack.pop();
                        // popBackStack is asynchronous while the loop reads this stack, so the
                        // loop makes exactly one back-stack pop per entry above the target.
                        fragmentManager.popBackStack();
                    }
                }
                return true;
            }
        }
        return false;
    }

    private void attachOrReplace(Fragment fragment, String tag) {
        if (fragment != null) {
            // attach fragment
            if (fragment.isDetached()) {
                // A detached fragment only gets its view back; one never added goes into the
                // container, replacing what is shown.
                getTransaction().attach(fragment);
                addToBackStack(tag);
            } // replace fragment container
            else if (!fragment.isAdded()) {
                getTransaction().replace(containerId, fragment, tag);
                addToBackStack(tag);
            }
        }
    }

    private void addToBackStack(String tag) {
        // The first fragment is not put on the back stack, so back-stack pops cannot empty the
        // container. The transaction field must already be set by getTransaction.
        if (stack.size() > 0) {
            transaction.addToBackStack(tag);
        }
    }

    private void clearStackIfRoot(DRBaseStackFragment fragment) {
        // A root fragment discards every entry, popping the back stack once per entry.
        if (fragment.isRoot()) {
            while (stack.size() > 0) {
                synchronized (lock) {
                    stack.pop();
                    fragmentManager.popBackStack();
                }
            }
        }
    }

    /**
     * detach fragment
     */
    protected void detachFragment(Fragment fragment) {
        if (fragment != null && !fragment.isDetached()) {
            this.getTransaction().detach(fragment);
        }
    }

    /**
     * commit fragment change
     */
    protected void commitTransaction() {
        if (transaction != null && !transaction.isEmpty()) {
            // The commit is allowed after the activity saved state, and executePendingTransactions
            // applies it at once, so the fragment is attached before push records it.
            transaction.commitAllowingStateLoss();
            transaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * get fragment transaction
     */
    protected FragmentTransaction getTransaction() {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        return transaction;
    }

    public void saveState(Bundle state) {
        String[] tags = new String[stack.size()];
        int index = 0;
        // Iteration runs bottom to top, so restoreState rebuilds the same order by looking the
        // tags up again.
        for (DRBaseStackFragment f : stack) {
            tags[index++] = f.getTag();
        }
        state.putStringArray(STACK_KEY, tags);
    }

    public void restoreState(Bundle state) {
        if (state != null) {
            String[] tags = state.getStringArray(STACK_KEY);
            for (String tag : tags) {
                stack.add(((DRBaseStackFragment) fragmentManager.findFragmentByTag(tag)));
            }
        }
    }

    public int getStackSize() {
        synchronized (lock) {
            return stack.size();
        }
    }

    private void push(DRBaseStackFragment fragment) {
        synchronized (lock) {
            stack.add(fragment);
        }
    }

    public DRBaseStackFragment peek() {
        synchronized (lock) {
            return stack.peek();
        }
    }

    public boolean pop() {
        // The bottom entry is never popped here, so false means one or no fragment is left;
        // popBackStackImmediate applies the pop before returning.
        if (stack.size() > 1) {
            synchronized (lock) {
                stack.pop();
                fragmentManager.popBackStackImmediate();
            }
        } else {
            return false;
        }
        return true;
    }
}
