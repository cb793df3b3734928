package com.miletro.school.view;

import android.view.View;

/**
 * Screen contract for list item views and a selected position.
 */
public interface ClickableListView extends BaseView {

    void showItemView(View view, int position);

    void showPosition(int position);
}
