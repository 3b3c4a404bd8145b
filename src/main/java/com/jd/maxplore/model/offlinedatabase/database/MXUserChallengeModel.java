/*
 * Links a user to a challenge along with the user's media for it. Jackson maps it from JSON, and
 * it is parcelled through its wrapper.
 */
package com.jd.maxplore.model.offlinedatabase.database;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.parceler.Parcel;

/**
 * Unknown JSON keys are ignored. Fields stay package-private because the wrapper in this package
 * assigns them directly.
 */
@Parcel
@JsonIgnoreProperties(ignoreUnknown = true)
public class MXUserChallengeModel {

    @JsonProperty("id")
    Long id;

    @JsonProperty("challenge")
    MXChallengeModel challenge;

    @JsonProperty("user")
    MXUserModel user;

    /**
     * This field is read and written first in the parcel stream, ahead of challenge, id and user.
     */
    @JsonProperty("userMedia")
    MXMediaModel userMedia;

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public MXChallengeModel getChallenge() {
        return this.challenge;
    }

    public void setChallenge(MXChallengeModel challenge) {
        this.challenge = challenge;
    }

    public MXUserModel getUser() {
        return this.user;
    }

    public void setUser(MXUserModel user) {
        this.user = user;
    }

    public MXMediaModel getUserMedia() {
        return this.userMedia;
    }

    public void setUserMedia(MXMediaModel userMedia) {
        this.userMedia = userMedia;
    }
}
