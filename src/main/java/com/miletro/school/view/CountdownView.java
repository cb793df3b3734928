package com.miletro.school.view;

/**
 * Screen contract that shows a message and starts or stops a countdown.
 */
public interface CountdownView extends BaseView {

    void showMessage(String text);

    void startCountdown();

    void stopCountdown();
}
