/*
 * Screen contract that receives the PayComplete result to display.
 */
package com.miletro.school.view;

import com.miletro.school.model.PayComplete;

public interface PayCompleteView extends BaseView {

    void showPayComplete(PayComplete payComplete);
}
