/*
 * Holds one notification record for the object store. It carries a type, an owner id, a user id
 * with that user's name and profile picture, a post id with an image url, an optional comment and
 * challenge country, a read flag, a date with a time zone name and a new ranking position. read
 * and date are indexed. As in MXMedia, equality and hashing rest on the id alone, and after a put
 * the store writes the stored id back through setId.
 */
package com.jd.maxplore.offline.database.entity;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;

import java.util.Date;

@Entity
public class MXNotification {

    /**
     * Assignable, so a nonzero id set by the caller is kept on put.
     */
    @Id(assignable = true)
    private long id;

    private String type;

    /**
     * Primitive long fields like this default to 0 and are always written on put. The String and
     * Date fields are left out when null.
     */
    private long ownerId;

    private long userId;
    private String userName;
    private String userProfilePicture;

    private String imagePostUrl;
    private long postId;

    private String comment;

    private String challengeCountry;

    /**
     * Indexed by the store, and stored as 1 for true or 0 for false.
     */
    @Index
    private boolean read;

    /**
     * Stored as Date.getTime() milliseconds, and a null date is not written.
     */
    @Index
    private Date date;
    /**
     * Kept as separate text because the stored milliseconds carry no time zone of their own.
     */
    private String dateTimeZone;
    private long newRankingPosition;


    public MXNotification() {
    }

    /**
     * Sets each field as given with no checks, so any String or the date may be null.
     */
    public MXNotification(long id, String type, long ownerId, long userId, String userName,
                          String userProfilePicture, String imagePostUrl, long postId, String comment,
                          String challengeCountry, boolean read, Date date, String dateTimeZone, long newRankingPosition) {
        this.id = id;
        this.type = type;
        this.ownerId = ownerId;
        this.userId = userId;
        this.userName = userName;
        this.userProfilePicture = userProfilePicture;
        this.imagePostUrl = imagePostUrl;
        this.postId = postId;
        this.comment = comment;
        this.challengeCountry = challengeCountry;
        this.read = read;
        this.date = date;
        this.dateTimeZone = dateTimeZone;
        this.newRankingPosition = newRankingPosition;
    }

    @Override
    public boolean equals(Object object) {
        // Only ids are compared, so two notifications that both still have id 0 are equal.
        return object instanceof MXNotification
                && ((MXNotification) object).getId() == getId();
    }

    @Override
    public int hashCode() {
        // Built from id only, matching equals.
        int result = 24;
        // For id 5 the result is 14 * 24 + 5 = 341. For ids wider than 32 bits, the two halves are
        // first folded together by the xor.
        result = 14 * result + (int) (id ^ (id >>> 32));
        return result;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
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

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public boolean isRead() {
        return read;
    }

    /**
     * Changes only this object, and the stored record keeps its old value until the object is put
     * again.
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


    public long getPostId() {
        return postId;
    }

    public void setPostId(long postId) {
        this.postId = postId;
    }


    public long getNewRankingPosition() {
        return newRankingPosition;
    }

    public void setNewRankingPosition(long newRankingPosition) {
        this.newRankingPosition = newRankingPosition;
    }

    public String getDateTimeZone() {
        return dateTimeZone;
    }

    public void setDateTimeZone(String dateTimeZone) {
        this.dateTimeZone = dateTimeZone;
    }
}
