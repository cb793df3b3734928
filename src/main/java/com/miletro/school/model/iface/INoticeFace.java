/*
 * Contract for a notice: a title as a string resource id, plus content text, an icon and a jump
 * target.
 */
package com.miletro.school.model.iface;

import android.support.annotation.StringRes;

import com.miletro.school.model.JumpData;

public interface INoticeFace {

    @StringRes
    int getNResTitle();

    String getNContent();

    String getNIcon();

    JumpData getJump();
}
