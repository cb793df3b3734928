package com.miletro.school.view;

import com.miletro.school.model.ImageData;

/**
 * Face clock-in: the clock-in count, the uploaded photo, the face enrolled or matched, and the
 * location posted, each told by its own call, as are the failures.
 */
public interface FaceClockView extends BaseView {

    void showUploadedFace(ImageData face);

    void showFaceEnrolled();

    /**
     * Matching and enrolling are separate calls, so the screen knows which face step finished.
     */
    void showFaceMatched(int repeatLocationTime, String nightCard);

    void showClockCount(int count);

    void showClockedIn();

    void showClockCountFailed();

    void showLocationRefused();

    void hideRefreshing();

    void showFaceFailed();
}
