/*
 * Common parent of the view contracts; failures reach a screen through showError.
 */
package com.miletro.school.view;

public interface BaseView {

    void showError(Throwable error);
}
