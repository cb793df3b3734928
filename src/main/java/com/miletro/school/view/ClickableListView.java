package com.miletro.school.view;

import android.view.View;

/**
 * Screen contract for a photo list's taps: preview the photo at a position, or remove it.
 */
public interface ClickableListView extends BaseView {

    void previewImage(View view, int position);

    void removeImage(int position);
}
