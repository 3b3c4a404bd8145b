/*
 * Holds one page of a ranking: its category, a score list, a cursor for the next page, a hasMore
 * flag and a string id. Jackson fills it from JSON and ignores unknown properties. The @Parcel
 * annotation and list converter tie it to MaxploreRankingModel$$Parcelable, which reads and writes
 * these package-private fields directly.
 */
package com.jd.maxplore.model.offlinedatabase.database;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.jd.maxplore.model.offlinedatabase.config.MaxploreParcelConverter;

import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

@Parcel
@JsonIgnoreProperties(ignoreUnknown = true)
public class MaxploreRankingModel {
    @JsonProperty("id")
    String id;
    @JsonProperty("challengeCategory")
    MXChallengeCategoryModel challengeCategory;
    /**
     * The converter named here must match the one the wrapper calls directly for scores.
     */
    @JsonProperty("scores")
    @ParcelPropertyConverter(MaxploreParcelConverter.MaxploreParcelScoreConverter.class)
    List<MXScoreModel> scores;
    /**
     * Mapped from the JSON key pageCursor, which differs from the field name; a rename on either
     * side alone loses the value.
     */
    @JsonProperty("pageCursor")
    String nextPageCursor;
    /**
     * A Boolean rather than a boolean, so a missing flag stays null; the Parcel format preserves
     * null with a -1 marker.
     */
    @JsonProperty("hasMore")
    Boolean hasMore;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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
