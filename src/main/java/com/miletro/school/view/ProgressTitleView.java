package com.miletro.school.view;

/**
 * Screen contract for progress plus title, subtitle and hint text.
 */
public interface ProgressTitleView extends BaseView {

    void showProgress();

    void showTitle(String title);

    void showSubtitle(String subtitle);

    void showHint(String hint);
}
