package com.miletro.school.view;

/**
 * Screen contract for the paying, success and failure states. VerificationLoginPresenter (mobile
 * login) reports through it: code sent = showPaying, logged in = showPaySuccess, the account must
 * set its initial password = showPayFailure.
 */
public interface PayStatusView extends BaseView {

    void showPaying();

    void showPaySuccess();

    void showPayFailure();
}
