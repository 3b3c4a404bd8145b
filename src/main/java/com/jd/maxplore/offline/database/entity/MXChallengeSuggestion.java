package com.jd.maxplore.offline.database.entity;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * Stored challenge suggestion. Latitude and longitude are boxed, so a null value is left out of
 * the record.
 */
@Entity
public class MXChallengeSuggestion {

    @Id(assignable = true)
    private long id;

    private String challengeTitle;
    private Double latitude;
    private Double longitude;

    /**
     * Takes every stored property in model order; the store builds read objects with it.
     */
    public MXChallengeSuggestion(long id, String challengeTitle, Double latitude, Double longitude) {
        this.id = id;
        this.challengeTitle = challengeTitle;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getChallengeTitle() {
        return challengeTitle;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
