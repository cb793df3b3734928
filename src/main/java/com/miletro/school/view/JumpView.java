/*
 * Screen contract that is handed one JumpData to act on.
 */
package com.miletro.school.view;

import com.miletro.school.model.JumpData;

public interface JumpView extends BaseView {

    void showJump(JumpData jump);
}
