package com.jd.maxplore.model.restservice.response;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.parceler.Parcel;

/**
 * One page of friends per social network, used to set up the find-friends tabs.
 */
@Parcel
public class MXResponseFriendsSetup extends MXResponse {

    @JsonProperty("friendsPages")
    List<MXResponseFriends> friendsPages;

    public List<MXResponseFriends> getFriendsPages() {
        return friendsPages;
    }
}
