package com.miletro.school.view;

import com.miletro.school.model.ImageData;

/**
 * Banner paging: totalPages comes with a message, the count comes on its own, and refreshing and
 * loading are separate states, each shown and hidden by its own call.
 */
public interface ImageBannerView extends BaseView {

    void showBannerImage(ImageData banner);

    void showBannerLoading();

    void showBannerMessage(int totalPages, String message);

    void showBannerCount(int count);

    void showBannerEmpty();

    void hideBannerLoading();

    void showRefreshing();

    void hideRefreshing();

    void showNetworkError();
}
