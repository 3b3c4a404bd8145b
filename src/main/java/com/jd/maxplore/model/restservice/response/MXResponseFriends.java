/*
 * Holds one page of a friends listing, parsed from JSON through the Jackson annotations and
 * parcelled by Parceler. On top of the MXResponse fields it adds a paging cursor, a more-pages
 * flag, the social network and the user list. The fields are package-private so the Parcelable
 * wrapper in the same package can read and assign them directly.
 */
package com.jd.maxplore.model.restservice.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jd.maxplore.model.offlinedatabase.database.MXAvailableSocialNetworkModel;
import com.jd.maxplore.model.offlinedatabase.database.MXUserModel;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class MXResponseFriends extends MXResponse {

    /**
     * Bound to the JSON key pageCursor, not nextPageCursor, unlike the likes response.
     */
    @JsonProperty("pageCursor")
    String nextPageCursor;

    /**
     * A Boolean rather than a boolean, so a missing value stays null; the wrapper parcels null
     * separately from false.
     */
    @JsonProperty("hasMore")
    Boolean hasMore;

    @JsonProperty("socialNetwork")
    MXAvailableSocialNetworkModel socialNetwork;

    @JsonProperty("users")
    List<MXUserModel> users;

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

    public MXAvailableSocialNetworkModel getSocialNetwork() {
        return socialNetwork;
    }

    public void setSocialNetwork(MXAvailableSocialNetworkModel socialNetwork) {
        this.socialNetwork = socialNetwork;
    }

    public List<MXUserModel> getUsers() {
        return users;
    }

    public void setUsers(List<MXUserModel> users) {
        this.users = users;
    }
}
