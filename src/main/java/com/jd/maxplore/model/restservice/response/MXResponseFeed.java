/*
 * One page of posts from the service, mapped by Jackson from the JSON keys feed, hasMore and
 * nextPageCursor and parcelled by MXResponseFeed$$Parcelable.
 */
package com.jd.maxplore.model.restservice.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jd.maxplore.model.offlinedatabase.database.MXPostModel;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class MXResponseFeed extends MXResponse {

    @JsonProperty("feed")
    List<MXPostModel> feed;

    /**
     * A primitive, so a missing JSON key leaves it false, and the parcel stores it in one int.
     */
    @JsonProperty("hasMore")
    boolean hasMore;

    @JsonProperty("nextPageCursor")
    String nextPageCursor;

    public List<MXPostModel> getFeed() {
        return feed;
    }

    public void setFeed(List<MXPostModel> feed) {
        this.feed = feed;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public String getNextPageCursor() {
        return nextPageCursor;
    }

    public void setNextPageCursor(String nextPageCursor) {
        this.nextPageCursor = nextPageCursor;
    }
}
