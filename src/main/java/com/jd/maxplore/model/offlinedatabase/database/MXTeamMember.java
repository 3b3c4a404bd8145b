package com.jd.maxplore.model.offlinedatabase.database;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.parceler.Parcel;

/**
 * A member of the app's team as retrieveTeam sends it. Not the stored entity of the same name.
 * Fields are package-private because MXTeamMember$$Parcelable reads them directly.
 */
@Parcel
@JsonIgnoreProperties(ignoreUnknown = true)
public class MXTeamMember {

    @JsonProperty("sort")
    Integer sort;

    @JsonProperty("name")
    String name;

    @JsonProperty("role")
    String role;

    @JsonProperty("pictureUrl")
    String pictureUrl;

    @JsonProperty("facebookId")
    String facebookId;

    @JsonProperty("instagramId")
    String instagramId;

    @JsonProperty("twitterId")
    String twitterId;

    public Integer getSort() {
        return sort;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public String getInstagramId() {
        return instagramId;
    }

    public String getTwitterId() {
        return twitterId;
    }
}
