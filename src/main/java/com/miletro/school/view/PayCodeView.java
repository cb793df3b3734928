/*
 * Screen contract that is handed the PayCodeData to display.
 */
package com.miletro.school.view;

import com.miletro.school.model.PayCodeData;

public interface PayCodeView extends BaseView {

    void showPayCode(PayCodeData payCode);
}
