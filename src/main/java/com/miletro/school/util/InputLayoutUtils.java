package com.miletro.school.util;

import android.support.design.widget.TextInputLayout;

/**
 * 输入框设置
 */
public class InputLayoutUtils {

    /**
     * Sets up a password field: the show/hide toggle is on, starting hidden.
     */
    public static void setup(TextInputLayout layout) {
        // The toggle only appears when the EditText has a password input type.
        layout.setPasswordVisibilityToggleEnabled(true);
    }
}
