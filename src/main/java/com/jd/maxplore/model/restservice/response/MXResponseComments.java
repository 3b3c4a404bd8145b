/*
 * Holds one page of comments from the service, as an MXResponse subtype that Jackson fills from
 * the JSON keys comments, hasMore and nextPageCursor and that Parceler can parcel.
 */
package com.jd.maxplore.model.restservice.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jd.maxplore.model.offlinedatabase.database.MXCommentModel;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class MXResponseComments extends MXResponse {

    @JsonProperty("comments")
    List<MXCommentModel> comments;

    /**
     * Boxed, so an absent value stays null; the parcel wrapper keeps that null with its -1 marker.
     */
    @JsonProperty("hasMore")
    Boolean hasMore;

    @JsonProperty("nextPageCursor")
    String nextPageCursor;

    public List<MXCommentModel> getComments() {
        return comments;
    }

    public void setComments(List<MXCommentModel> comments) {
        this.comments = comments;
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
