package com.miletro.school.view;

/**
 * edit says whether the selection text can be changed.
 */
public interface SelectionView extends BaseView {

    void showSelection(String text, String hint, boolean edit);

    void showStatus(int status, boolean content);
}
