package com.miletro.school.view;

/**
 * The booleans say whether the result passed and whether imageUrl should be shown.
 */
public interface CheckResultView extends BaseView {

    void showCheckResult(String content, boolean check, boolean image, String imageUrl);
}
