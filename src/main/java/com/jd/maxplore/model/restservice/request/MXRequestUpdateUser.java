package com.jd.maxplore.model.restservice.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.parceler.Parcel;

/**
 * Body of updateUser: the new name, nickname and, when a picture was uploaded, its URL.
 */
@Parcel
public class MXRequestUpdateUser {

    @JsonProperty("name")
    String name;

    @JsonProperty("nickname")
    String nickname;

    @JsonProperty("profilePictureURL")
    String profilePictureURL;

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getProfilePictureURL() {
        return profilePictureURL;
    }

    public void setProfilePictureURL(String profilePictureURL) {
        this.profilePictureURL = profilePictureURL;
    }
}
