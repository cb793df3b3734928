package com.miletro.school.view;

/**
 * isReady lets a caller ask for the ready state before showFinished is called.
 */
public interface ReadyStateView extends BaseView {

    boolean isReady();

    void showFinished();
}
