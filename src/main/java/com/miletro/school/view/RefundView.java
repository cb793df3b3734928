package com.miletro.school.view;

/**
 * Screen contract for the refund: the reason chosen, the submit confirmed and the refund asked.
 */
public interface RefundView extends BaseView {

    void showReason(String reason);

    void confirmRefund();

    /**
     * RefundOrderPresenter calls this only when the refund request succeeds.
     */
    void showRefundAsked();
}
