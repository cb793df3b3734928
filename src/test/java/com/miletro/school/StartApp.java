/*
 * Boots the app under Robolectric the way a launcher would and writes the visible text of its
 * first screen to standard output. The single test resolves the manifest's launcher activity and
 * builds it through its lifecycle. It then walks the activity's decor view, and the window of each
 * showing DialogFragment, with the recursive print helper. It asserts nothing, so it fails only if
 * the start itself throws.
 */
package com.miletro.school;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miletro.school.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric from the launcher of its manifest, with the stand-in backend
 * running, and prints what the first screen holds: `mvn -B test -Dtest=StartApp` (not part of the
 * test suite).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void start() throws Exception {
        // An explicit MAIN/LAUNCHER intent confined to the app's own package, so resolveActivity
        // can only pick this app's launcher; the same intent is given to the built activity, so
        // its getIntent matches a real launch.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launch, 0).activityInfo;
        // asSubclass throws ClassCastException unless the launcher is a FragmentActivity, which
        // the support fragment lookup below needs.
        Class<? extends FragmentActivity> type = Class.forName(launcher.name).asSubclass(FragmentActivity.class);
        FragmentActivity activity = Robolectric.buildActivity(type, launch).setup().get();

        StringBuilder out = new StringBuilder("\n== first screen: " + launcher.name + "\n");
        print(activity.getWindow().getDecorView(), "  ", out);
        // A dialog has a window of its own, outside the activity's decor view, so it gets a
        // separate dump; DialogFragments whose dialog has not been created are skipped.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                out.append("== dialog: ").append(fragment.getClass().getSimpleName()).append('\n');
                print(((DialogFragment) fragment).getDialog().getWindow().getDecorView(), "  ", out);
            }
        }
        System.out.println(out);
    }

    /**
     * Depth-first walk that prints every TextView with text (Buttons and EditTexts included) by
     * simple class name. The indent is passed down unchanged, so the output is flat. A view that
     * is not VISIBLE is skipped along with its whole subtree.
     */
    private static void print(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(indent).append(view.getClass().getSimpleName()).append(": ")
                    .append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent, out);
            }
        }
    }
}
