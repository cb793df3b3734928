package com.miletro.school.view;

/**
 * Screen contract for the password reset: code sent, code checked and password updated.
 */
public interface PasswordResetView extends BaseView {

    void showCodeSent();

    void showPasswordUpdated();

    /**
     * The code is checked before the new password gets updated.
     */
    void showCodeChecked();
}
