/*
 * Screen contract that shows a plain message string in a toast.
 */
package com.miletro.school.view;

public interface ToastView extends BaseView {

    void showToast(String message);
}
