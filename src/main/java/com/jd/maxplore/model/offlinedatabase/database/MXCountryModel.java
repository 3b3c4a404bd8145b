/*
 * Holds one country's data. Jackson binds it from JSON, Parceler passes it through a Parcel, and
 * the statistics view reads it as a StatisticsModelContract. The fields are package-private so
 * that MXCountryModel$$Parcelable can read and assign them directly, and unknown JSON keys are
 * ignored.
 */
package com.jd.maxplore.model.offlinedatabase.database;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.jd.maxplore.screens.statistics.view.adapter.StatisticsModelContract;

import org.parceler.Parcel;

@JsonIgnoreProperties(ignoreUnknown = true)
@Parcel
public class MXCountryModel implements StatisticsModelContract {
    @JsonProperty("id")
    String id;
    @JsonProperty("motto")
    String motto;
    @JsonProperty("score")
    Integer score;
    @JsonProperty("name")
    String name;
    @JsonProperty("worldPercentage")
    Double worldPercentage;
    @JsonProperty("color")
    String color;
    @JsonProperty("maxScore")
    Long maxScore;
    @JsonProperty("visited")
    Boolean visited;
    @JsonProperty("totalChallenges")
    Integer totalChallenges;
    @JsonProperty("userMedia")
    MXMediaModel userMedia;
    /**
     * Unlike the other numbers this field is primitive, so when the JSON has no donePercentage it
     * stays 0.0 rather than null. The parcel wrapper writes it without a presence flag.
     */
    @JsonProperty("donePercentage")
    double donePercentage;
    @JsonProperty("totalDoneChallenges")
    Integer totalDoneChallenges;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Exposes the same id field as getId, to meet StatisticsModelContract.
     */
    @Override
    public String getUid() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMotto() {
        return motto;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public Double getWorldPercentage() {
        return worldPercentage;
    }

    public void setWorldPercentage(Double worldPercentage) {
        this.worldPercentage = worldPercentage;
    }

    public Long getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(Long maxScore) {
        this.maxScore = maxScore;
    }

    /**
     * Returns the boxed value, so an unset visited comes back as null rather than false, unlike
     * MXChallengeModel.getDone.
     */
    public Boolean getVisited() {
        return visited;
    }

    public void setVisited(Boolean visited) {
        this.visited = visited;
    }

    public Integer getTotalChallenges() {
        return totalChallenges;
    }

    public void setTotalChallenges(Integer totalChallenges) {
        this.totalChallenges = totalChallenges;
    }

    public MXMediaModel getUserMedia() {
        return userMedia;
    }

    public void setUserMedia(MXMediaModel userMedia) {
        this.userMedia = userMedia;
    }

    @Override
    public double getDonePercentage() {
        return donePercentage;
    }

    public void setDonePercentage(double donePercentage) {
        this.donePercentage = donePercentage;
    }

    public Integer getTotalDoneChallenges() {
        return totalDoneChallenges;
    }

    public void setTotalDoneChallenges(Integer totalDoneChallenges) {
        this.totalDoneChallenges = totalDoneChallenges;
    }
}
