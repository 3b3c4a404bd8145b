/*
 * Holds one page of challenges from a REST response, together with a next-page cursor and a
 * hasMore flag. Jackson fills the fields by their JSON names, and @Parcel lets the generated
 * wrapper copy them, plus the inherited code, message and token, into a Parcel.
 */
package com.jd.maxplore.model.restservice.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jd.maxplore.model.offlinedatabase.database.MXChallengeModel;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class MXResponseChallenges extends MXResponse {
    /**
     * These fields are package-private so that the wrapper in this package can read and write them
     * directly, without going through the getters.
     */
    @JsonProperty("hasMore")
    Boolean hasMore;
    @JsonProperty("nextPageCursor")
    String nextPageCursor;
    @JsonProperty("challenges")
    List<MXChallengeModel> challenges;

    public MXResponseChallenges() {
    }

    public Boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore(Boolean hasMore) {
        this.hasMore = hasMore;
    }

    public String getNextPageCursor() {
        return nextPageCursor;
    }

    public void setNextPageCursor(String nextPageCursor) {
        this.nextPageCursor = nextPageCursor;
    }

    public List<MXChallengeModel> getChallenges() {
        return challenges;
    }

    public void setChallenges(List<MXChallengeModel> challenges) {
        this.challenges = challenges;
    }
}
