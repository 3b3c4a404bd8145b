/*
 * Holds one score entry linking a user to a challenge category, with the score value, a
 * percentage, a position and a position status. Jackson fills it from JSON, and its parcel wrapper
 * carries it between Android components.
 */
package com.jd.maxplore.model.offlinedatabase.database;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.parceler.Parcel;

/**
 * Unknown JSON keys are skipped instead of failing the read. Fields are boxed, so a value missing
 * from the JSON stays null, and the parcel wrapper keeps that null with its -1 flag.
 */
@Parcel
@JsonIgnoreProperties(ignoreUnknown = true)
public class MXScoreModel {

    /**
     * Fields are package-private because the parcel wrapper in this package reads and assigns them
     * directly, bypassing the accessors.
     */
    @JsonProperty("score")
    Long score;

    @JsonProperty("id")
    Long id;

    @JsonProperty("challengeCategory")
    MXChallengeCategoryModel challengeCategory;

    @JsonProperty("user")
    MXUserModel user;

    @JsonProperty("percentage")
    Double percentage;

    @JsonProperty("position")
    Long position;

    @JsonProperty("positionStatus")
    Long positionStatus;

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getScore() {
        return this.score;
    }

    public void setScore(Long score) {
        this.score = score;
    }

    public MXChallengeCategoryModel getChallengeCategory() {
        return this.challengeCategory;
    }

    public void setChallengeCategory(MXChallengeCategoryModel challengeCategory) {
        this.challengeCategory = challengeCategory;
    }

    public Double getPercentage() {
        return this.percentage;
    }

    public void setPercentage(Double percentage) {
        this.percentage = percentage;
    }

    public Long getPosition() {
        return this.position;
    }

    public void setPosition(Long position) {
        this.position = position;
    }

    public Long getPositionStatus() {
        return this.positionStatus;
    }

    public void setPositionStatus(Long positionStatus) {
        this.positionStatus = positionStatus;
    }

    public MXUserModel getUser() {
        return this.user;
    }

    public void setUser(MXUserModel user) {
        this.user = user;
    }
}
