package com.miletro.school.view;

/**
 * Screen contract for the paying, success and failure states.
 */
public interface PayStatusView extends BaseView {

    void showPaying();

    void showPaySuccess();

    void showPayFailure();
}
