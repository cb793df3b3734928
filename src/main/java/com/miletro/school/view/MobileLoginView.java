package com.miletro.school.view;

/**
 * Screen contract for the SMS login: code sent, logged in, or the phone needs its first password.
 */
public interface MobileLoginView extends BaseView {

    void showCodeSent();

    void showLoggedIn();

    /**
     * Told in place of showLoggedIn when the phone still needs its first password.
     */
    void showInitPassword();
}
