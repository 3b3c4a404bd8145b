/*
 * Holds one notification's data as plain fields with a getter and setter for each. Jackson binds
 * each field through its @JsonProperty name and ignores keys it does not know. The fields are
 * filled in one of two ways: from JSON, or by calling the setters one by one, then read by the
 * list and detail code through the getters. Parcelling goes through MXNotification$$Parcelable,
 * which walks these fields in a fixed order, so adding a field means adding it to both its write
 * and its read.
 */
package com.jd.maxplore.model.offlinedatabase.database;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

import org.parceler.Parcel;

/**
 * A notification as listNotifications sends it, or as MessagingService builds it from a push
 * message. The ids that a type may lack are boxed, so null means "not sent". Fields are
 * package-private because MXNotification$$Parcelable reads them directly.
 */
@Parcel
@JsonIgnoreProperties(ignoreUnknown = true)
public class MXNotification {

    @JsonProperty("id")
    Long id;

    /**
     * Kept as a plain string, so any value the server sends is accepted; nothing here limits it to
     * a set of known types.
     */
    @JsonProperty("type")
    String type;

    @JsonProperty("ownerId")
    Long ownerId;

    @JsonProperty("userId")
    Long userId;

    @JsonProperty("userName")
    String userName;

    @JsonProperty("userProfilePicture")
    String userProfilePicture;

    @JsonProperty("imagePostUrl")
    String imagePostUrl;

    @JsonProperty("postId")
    Long postId;

    @JsonProperty("comment")
    String comment;

    @JsonProperty("challengeCountry")
    String challengeCountry;

    /**
     * Primitive, so a missing JSON value leaves false.
     */
    @JsonProperty("read")
    boolean read;

    /**
     * Jackson's default Date handling decodes it; the zone travels separately in dateTimeZone,
     * since a Date is only an instant and holds no zone.
     */
    @JsonProperty("date")
    Date date;

    /**
     * A string kept next to date and not applied to it here; code that shows the date has to
     * combine the two itself.
     */
    @JsonProperty("dateTimeZone")
    String dateTimeZone;

    /**
     * Boxed, so an absent value stays null rather than becoming 0.
     */
    @JsonProperty("newRankingPosition")
    Long newRankingPosition;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserProfilePicture() {
        return userProfilePicture;
    }

    public void setUserProfilePicture(String userProfilePicture) {
        this.userProfilePicture = userProfilePicture;
    }

    public String getImagePostUrl() {
        return imagePostUrl;
    }

    public void setImagePostUrl(String imagePostUrl) {
        this.imagePostUrl = imagePostUrl;
    }

    public Long getPostId() {
        return postId;
    }

    public void setPostId(Long postId) {
        this.postId = postId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getChallengeCountry() {
        return challengeCountry;
    }

    public void setChallengeCountry(String challengeCountry) {
        this.challengeCountry = challengeCountry;
    }

    /**
     * Accessor for the primitive read field, which the parcel stores as 1 or 0.
     */
    public boolean isRead() {
        return read;
    }

    /**
     * Changes only this object in memory.
     */
    public void setRead(boolean read) {
        this.read = read;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getDateTimeZone() {
        return dateTimeZone;
    }

    public void setDateTimeZone(String dateTimeZone) {
        this.dateTimeZone = dateTimeZone;
    }

    public Long getNewRankingPosition() {
        return newRankingPosition;
    }

    public void setNewRankingPosition(Long newRankingPosition) {
        this.newRankingPosition = newRankingPosition;
    }
}
