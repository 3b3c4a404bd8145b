/*
 * Request body that Jackson serialises from its three @JsonProperty fields, filled only through
 * the setters since it has no getters.
 */
package com.jd.maxplore.model.offlinedatabase.database;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.parceler.Parcel;

/**
 * Body of suggestChallenge: a title and the position it is suggested for.
 */
@Parcel
public class MXSuggestChallenge {

    @JsonProperty("challengeTitle")
    String challengeTitle;

    /**
     * Boxed, so an unset coordinate stays null instead of 0.0.
     */
    @JsonProperty("latitude")
    Double latitude;

    @JsonProperty("longitude")
    Double longitude;

    public void setChallengeTitle(String challengeTitle) {
        this.challengeTitle = challengeTitle;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
