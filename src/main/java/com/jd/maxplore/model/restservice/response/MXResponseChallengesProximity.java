/*
 * Holds challenges found by proximity, along with a proximityCursor, a hasMore flag and
 * alreadyRetrieved, a list of Long values. Jackson maps each field by its JSON name, and the
 * generated Parcelable wrapper copies them, along with the inherited response fields, into a
 * Parcel.
 */
package com.jd.maxplore.model.restservice.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jd.maxplore.model.offlinedatabase.database.MXChallengeModel;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class MXResponseChallengesProximity extends MXResponse {
    @JsonProperty("hasMore")
    Boolean hasMore;
    @JsonProperty("proximityCursor")
    String proximityCursor;
    /**
     * This list may be null and may hold null elements, because the wrapper writes a marker for
     * the list and for each element.
     */
    @JsonProperty("alreadyRetrieved")
    List<Long> alreadyRetrieved;
    @JsonProperty("challenges")
    List<MXChallengeModel> challenges;

    public MXResponseChallengesProximity() {
    }

    public Boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore(Boolean hasMore) {
        this.hasMore = hasMore;
    }

    public String getProximityCursor() {
        return proximityCursor;
    }

    public void setProximityCursor(String proximityCursor) {
        this.proximityCursor = proximityCursor;
    }

    public List<MXChallengeModel> getChallenges() {
        return challenges;
    }

    public void setChallenges(List<MXChallengeModel> challenges) {
        this.challenges = challenges;
    }

    public List<Long> getAlreadyRetrieved() {
        return alreadyRetrieved;
    }

    public void setAlreadyRetrieved(List<Long> alreadyRetrieved) {
        this.alreadyRetrieved = alreadyRetrieved;
    }
}
