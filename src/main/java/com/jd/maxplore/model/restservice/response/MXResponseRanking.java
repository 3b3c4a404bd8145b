/*
 * Holds one page of ranking scores for a challenge category, parsed from JSON and parcelled by
 * Parceler. It adds the category, the score list, a paging cursor and a more-pages flag to the
 * MXResponse fields. The package-private fields are read and set directly by the Parcelable
 * wrapper.
 */
package com.jd.maxplore.model.restservice.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jd.maxplore.model.offlinedatabase.database.MXChallengeCategoryModel;
import com.jd.maxplore.model.offlinedatabase.database.MXScoreModel;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class MXResponseRanking extends MXResponse {

    @JsonProperty("challengeCategory")
    MXChallengeCategoryModel challengeCategory;

    @JsonProperty("scores")
    List<MXScoreModel> scores;

    /**
     * Bound to the JSON key pageCursor, the same key the friends response uses.
     */
    @JsonProperty("pageCursor")
    String nextPageCursor;

    /**
     * Boxed so that a missing hasMore stays null instead of turning into false.
     */
    @JsonProperty("hasMore")
    Boolean hasMore;

    public MXChallengeCategoryModel getChallengeCategory() {
        return challengeCategory;
    }

    public void setChallengeCategory(MXChallengeCategoryModel challengeCategory) {
        this.challengeCategory = challengeCategory;
    }

    public List<MXScoreModel> getScores() {
        return scores;
    }

    public void setScores(List<MXScoreModel> scores) {
        this.scores = scores;
    }

    public String getNextPageCursor() {
        return nextPageCursor;
    }

    public void setNextPageCursor(String nextPageCursor) {
        this.nextPageCursor = nextPageCursor;
    }

    public Boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore(Boolean hasMore) {
        this.hasMore = hasMore;
    }
}
