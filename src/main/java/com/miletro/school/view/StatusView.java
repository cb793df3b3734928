package com.miletro.school.view;

/**
 * Screen contract for the loading, retry and empty states.
 */
public interface StatusView extends BaseView {

    void showLoading();

    void showRetry();

    void showEmpty();
}
