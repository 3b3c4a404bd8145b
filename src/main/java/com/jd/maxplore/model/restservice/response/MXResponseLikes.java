/*
 * Holds one page of likes parsed from JSON and parcelled by Parceler, with a cursor and a
 * more-pages flag added to the MXResponse fields. The package-private fields are written directly
 * by the Parcelable wrapper.
 */
package com.jd.maxplore.model.restservice.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jd.maxplore.model.offlinedatabase.database.MXLikeModel;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class MXResponseLikes extends MXResponse {

    @JsonProperty("likes")
    List<MXLikeModel> likes;

    /**
     * Here the JSON key really is nextPageCursor, while the friends and ranking responses use
     * pageCursor.
     */
    @JsonProperty("nextPageCursor")
    String nextPageCursor;

    @JsonProperty("hasMore")
    Boolean hasMore;

    public List<MXLikeModel> getLikes() {
        return likes;
    }

    public void setLikes(List<MXLikeModel> likes) {
        this.likes = likes;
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
