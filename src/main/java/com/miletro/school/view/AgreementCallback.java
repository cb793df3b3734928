package com.miletro.school.view;

/**
 * Told by AgreementFragment when the user accepts the agreements (refusing exits the app).
 */
public interface AgreementCallback {

    /**
     * Runs only on acceptance; there is no callback for refusal.
     */
    void onAgree();
}
