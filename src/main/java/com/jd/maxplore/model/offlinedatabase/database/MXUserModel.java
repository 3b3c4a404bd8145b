/*
 * Holds one user's profile: social ids, follower and following lists, scores, and counters.
 * Jackson fills it from JSON under the names given in the annotations and ignores unknown
 * properties. MXUserModel$$Parcelable moves it through Android Parcels by reading and writing
 * these package-private fields directly. Equality depends only on id.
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
public class MXUserModel {
    /**
     * Nullable id, sent through a Parcel with a presence marker; equals compares users by this
     * value alone.
     */
    @JsonProperty("id")
    Long id;
    @JsonProperty("facebookId")
    String facebookId;
    @JsonProperty("googleId")
    String googleId;
    @JsonProperty("instagramId")
    String instagramId;
    @JsonProperty("twitterId")
    String twitterId;
    @JsonProperty("email")
    String email;
    /**
     * A Boolean rather than a boolean, so an absent JSON value stays null. The Parcel format keeps
     * this three-way state with a -1/1 marker.
     */
    @JsonProperty("isMe")
    Boolean isMe;
    /**
     * Primitive flags stay false when the JSON omits them, and they cannot represent "unknown".
     */
    @JsonProperty("toBeInvited")
    boolean toBeInvited;
    @JsonProperty("inviteSent")
    boolean inviteSent;
    /**
     * The converter named here must match the one MXUserModel$$Parcelable calls for this field,
     * because the wrapper names the converter class directly.
     */
    @JsonProperty("followers")
    @ParcelPropertyConverter(MaxploreParcelConverter.MaxploreParcelLongConverter.class)
    List<Long> followers;
    @JsonProperty("following")
    @ParcelPropertyConverter(MaxploreParcelConverter.MaxploreParcelLongConverter.class)
    List<Long> following;
    @JsonProperty("name")
    String name;
    @JsonProperty("username")
    String username;
    @JsonProperty("profilePicture")
    MXMediaModel profilePicture;
    @JsonProperty("socialNetworks")
    @ParcelPropertyConverter(MaxploreParcelConverter.MaxploreParcelSocialNetworkConverter.class)
    List<MXSocialNetworkModel> socialNetworks;
    /**
     * The JSON key is userScores while the field is scores; renaming either one alone breaks the
     * mapping for this list.
     */
    @JsonProperty("userScores")
    @ParcelPropertyConverter(MaxploreParcelConverter.MaxploreParcelScoreConverter.class)
    List<MXScoreModel> scores;
    /**
     * A Long rather than a long, so a missing total stays null instead of becoming 0.
     */
    @JsonProperty("totalPoints")
    Long totalPoints;
    /**
     * Int counters default to 0 when the JSON omits them, so absence and zero cannot be told
     * apart.
     */
    @JsonProperty("totalVisitedCountries")
    int totalVisitedCountries;
    @JsonProperty("totalDoneChallenges")
    int totalDoneChallenges;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public String getGoogleId() {
        return googleId;
    }

    public void setGoogleId(String googleId) {
        this.googleId = googleId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public MXMediaModel getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(MXMediaModel profilePicture) {
        this.profilePicture = profilePicture;
    }

    public List<MXSocialNetworkModel> getSocialNetworks() {
        return socialNetworks;
    }

    public void setSocialNetworks(List<MXSocialNetworkModel> socialNetworks) {
        this.socialNetworks = socialNetworks;
    }

    public List<MXScoreModel> getScores() {
        return scores;
    }

    public void setScores(List<MXScoreModel> scores) {
        this.scores = scores;
    }

    /**
     * These accessors are named getMe and setMe but read and write the isMe field, including its
     * null state.
     */
    public Boolean getMe() {
        return isMe;
    }

    public void setMe(Boolean me) {
        isMe = me;
    }

    public List<Long> getFollowing() {
        return following;
    }

    public void setFollowing(List<Long> following) {
        this.following = following;
    }

    public List<Long> getFollowers() {
        return followers;
    }

    public void setFollowers(List<Long> followers) {
        this.followers = followers;
    }

    public int getTotalVisitedCountries() {
        return totalVisitedCountries;
    }

    public void setTotalVisitedCountries(int totalVisitedCountries) {
        this.totalVisitedCountries = totalVisitedCountries;
    }

    public Long getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(Long totalPoints) {
        this.totalPoints = totalPoints;
    }

    public int getTotalDoneChallenges() {
        return totalDoneChallenges;
    }

    public void setTotalDoneChallenges(int totalDoneChallenges) {
        this.totalDoneChallenges = totalDoneChallenges;
    }

    public boolean isToBeInvited() {
        return toBeInvited;
    }

    public void setToBeInvited(boolean toBeInvited) {
        this.toBeInvited = toBeInvited;
    }

    public boolean isInviteSent() {
        return inviteSent;
    }

    public void setInviteSent(boolean inviteSent) {
        this.inviteSent = inviteSent;
    }

    public String getInstagramId() {
        return instagramId;
    }

    public void setInstagramId(String instagramId) {
        this.instagramId = instagramId;
    }

    public String getTwitterId() {
        return twitterId;
    }

    public void setTwitterId(String twitterId) {
        this.twitterId = twitterId;
    }

    /**
     * Returns true only when the argument is an MXUserModel whose id is non-null and equal to this
     * model's id. Ids 7 and 7 give true. If the argument's id is null the result is false, so a
     * model with a null id is not equal even to itself. If only this model's id is null,
     * Long.equals(null) also gives false.
     */
    @Override
    public boolean equals(Object object) {
        boolean equals = false;
        if (object != null && object instanceof MXUserModel) {
            MXUserModel user = (MXUserModel) object;
            if (user.getId() != null) {
                equals = user.getId().equals(getId());
            }
        }
        return equals;
    }
}
