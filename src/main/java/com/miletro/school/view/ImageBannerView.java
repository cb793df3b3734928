package com.miletro.school.view;

import com.miletro.school.model.ImageData;

/**
 * The clock-in screen as FacePresenter sees it, under banner names: showBannerCount (verifyClock's
 * count of clock-ins), hideBannerLoading (verifyClock refused), showBannerImage (the face photo is
 * uploaded), showBannerLoading (the face is enrolled), showBannerMessage (the face matches),
 * showBannerEmpty (the location is posted: clocked in), showNetworkError (upload, enrolment or
 * comparison failed), showRefreshing (the location is refused).
 */
public interface ImageBannerView extends BaseView {

    void showBannerImage(ImageData banner);

    void showBannerLoading();

    void showBannerMessage(int repeatLocationTime, String nightCard);

    void showBannerCount(int count);

    void showBannerEmpty();

    void hideBannerLoading();

    void showRefreshing();

    void hideRefreshing();

    void showNetworkError();
}
