/*
 * Holds one confidence value, stored as a string rather than as a number.
 */
package com.miletro.school.model;

public class FaceData {
    private String confidence;

    public String getConfidence() {
        return confidence;
    }

    public void setConfidence(String confidence) {
        this.confidence = confidence;
    }
}
