/*
 * Holds a users response decoded by Jackson: a list of MXUserModel, a paging cursor and a hasMore
 * flag, plus the code, message and token inherited from MXResponse.
 */
package com.jd.maxplore.model.restservice.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jd.maxplore.model.offlinedatabase.database.MXUserModel;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class MXResponseUsers extends MXResponse {
    @JsonProperty("users")
    List<MXUserModel> users;
    /**
     * The JSON key is pageCursor even though the field and its accessors use nextPageCursor.
     */
    @JsonProperty("pageCursor")
    String nextPageCursor;
    @JsonProperty("hasMore")
    Boolean hasMore;

    public MXResponseUsers() {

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

    public List<MXUserModel> getUsers() {
        return users;
    }

    public void setUsers(List<MXUserModel> users) {
        this.users = users;
    }
}
