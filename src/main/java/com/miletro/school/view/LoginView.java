package com.miletro.school.view;

/**
 * isInputValid checks the phone and password fields before the login; showLoggedIn follows it.
 */
public interface LoginView extends BaseView {

    /**
     * Returning false stops the login before any request is made.
     */
    boolean isInputValid();

    void showLoggedIn();
}
