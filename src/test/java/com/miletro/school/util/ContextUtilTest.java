/*
 * Checks under Robolectric that ContextUtil.hideSoftInputDelayed on a field whose keyboard was
 * never shown leaves the soft keyboard hidden.
 */
package com.miletro.school.util;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import me.pelsatix.android.util.ContextUtil;

@RunWith(RobolectricTestRunner.class)
public class ContextUtilTest {

    @Test
    public void delayedHideLeavesAHiddenKeyboardHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(activity);
        activity.setContentView(field);

        ContextUtil.hideSoftInputDelayed(field, 100);
        // Advancing the main looper's clock by the full 100 ms delay lets the posted hide run
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }
}
