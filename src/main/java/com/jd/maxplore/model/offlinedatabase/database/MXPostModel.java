package com.jd.maxplore.model.offlinedatabase.database;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

import org.parceler.Parcel;

/**
 * Post read from JSON by Jackson, ignoring unknown keys, and parceled field by field through
 * MXPostModel$$Parcelable.
 */
@Parcel
@JsonIgnoreProperties(ignoreUnknown = true)
public class MXPostModel {

    @JsonProperty("id")
    Long id;

    @JsonProperty("date")
    Date date;
    
    @JsonProperty("changed")
    Date changed;

    /**
     * Kept as a raw string beside date. Nothing in this class converts it or applies it to the
     * Date.
     */
    @JsonProperty("dateTimeZone")
    String dateTimeZone;
    
    @JsonProperty("changedTimeZone")
    String changedTimeZone;

    @JsonProperty("caption")
    String caption;

    @JsonProperty("user")
    MXUserModel user;

    @JsonProperty("media")
    MXMediaModel media;

    @JsonProperty("challenge")
    MXChallengeModel challenge;

    /**
     * The JSON key "comments" holds a count, not a list. A missing key leaves 0.
     */
    @JsonProperty("comments")
    int commentsCount;

    /**
     * The JSON key "likes" likewise holds a count, and stays 0 when absent.
     */
    @JsonProperty("likes")
    int likesCount;
    
    /**
     * The boolean flags below stay false when their keys are absent from JSON.
     */
    @JsonProperty("liked")
    boolean liked;
    
    @JsonProperty("commented")
    boolean commented;


    @JsonProperty("reported")
    boolean reported;

    @JsonProperty("creative")
    boolean creative;

    /**
     * The JSON key is "favorite" while the field and accessors use "favorited".
     */
    @JsonProperty("favorite")
    boolean favorited;
    
    
    /**
     * No explicit JSON key, yet it is still written to and read from the parcel.
     */
    boolean onFullScreenMode;

    /**
     * Posts match only when both sides have a non-null id and a user with a non-null id, and both
     * pairs agree. Any null on either side gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (o!=null && o instanceof MXPostModel) {
            MXPostModel model = (MXPostModel) o;
            if (model.getId()!=null && model.getUser()!=null && model.getUser().getId()!=null
                    && this.getId()!=null && this.getUser()!=null && this.getUser().getId()!=null) {
                // longValue compares numbers. Using == on two Long objects would compare
                // references.
                return (model.getId().longValue() == this.getId().longValue() && model.getUser().getId().longValue()==this.getUser().getId().longValue());
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        long postId = getId() != null ? getId().longValue() : 0L;
        long userId = (getUser() != null && getUser().getId() != null) ? getUser().getId().longValue() : 0L;
        return 31 * (int) (postId ^ (postId >>> 32)) + (int) (userId ^ (userId >>> 32));
    }

    /**
     * @return The id
     */
    public Long getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return The changed
     */
    public Date getChanged() {
        return changed;
    }

    /**
     * @param changed The changed
     */
    public void setChanged(Date changed) {
        this.changed = changed;
    }

    /**
     * @return The caption
     */
    public String getCaption() {
        return caption;
    }

    /**
     * @param caption The caption
     */
    public void setCaption(String caption) {
        this.caption = caption;
    }

    /**
     * @return The date
     */
    public Date getDate() {
        return date;
    }

    /**
     * @param date The date
     */
    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * @return The user
     */
    public MXUserModel getUser() {
        return user;
    }

    /**
     * @param user The user
     */
    public void setUser(MXUserModel user) {
        this.user = user;
    }

    /**
     * @return The media
     */
    public MXMediaModel getMedia() {
        return media;
    }

    /**
     * @param media The media
     */
    public void setMedia(MXMediaModel media) {
        this.media = media;
    }

    /**
     * @return The challenge
     */
    public MXChallengeModel getChallenge() {
        return challenge;
    }

    /**
     * @param challenge The challenge
     */
    public void setChallenge(MXChallengeModel challenge) {
        this.challenge = challenge;
    }

    /**
     * @return The commentsCount
     */
    public int getCommentsCount() {
        return commentsCount;
    }

    /**
     * @param commentsCount The commentsCount
     */
    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    /**
     * @return The likesCount
     */
    public int getLikesCount() {
        return likesCount;
    }

    /**
     * @param likesCount The likesCount
     */
    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }


    /**
     * @return The liked
     */
    public boolean getLiked() {
        return liked;
    }

    /**
     * @param liked The liked
     */
    public void setLiked(boolean liked) {
        this.liked = liked;
    }


    /**
     * @return The favorited
     */
    public boolean getFavorited() {
        return favorited;
    }

    /**
     * @param favorited The favorited
     */
    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

    /**
     * @return The reported
     */
    public boolean getReported() {
        return reported;
    }

    /**
     * @param reported The reported
     */
    public void setReported(boolean reported) {
        this.reported = reported;
    }

    /**
     * @return The creative
     */
    public boolean getCreative() {
        return creative;
    }

    /**
     * @param creative The creative
     */
    public void setCreative(boolean creative) {
        this.creative = creative;
    }

	public boolean getCommented() {
		return commented;
	}

	public void setCommented(boolean commented) {
		this.commented = commented;
	}

	public boolean isOnFullScreenMode() {
		return onFullScreenMode;
	}

	public void setOnFullScreenMode(boolean onFullScreenMode) {
		this.onFullScreenMode = onFullScreenMode;
	}

    /**
     * @return The changed time zone
     */
    public String getChangedTimeZone() {
        return changedTimeZone;
    }

    /**
     * @param changedTimeZone The changed time zone
     */
    public void setChangedTimeZone(String changedTimeZone) {
        this.changedTimeZone = changedTimeZone;
    }

    /**
     * @return The date time zone
     */
    public String getDateTimeZone() {
        return dateTimeZone;
    }

    /**
     * @param dateTimeZone The date time zone
     */
    public void setDateTimeZone(String dateTimeZone) {
        this.dateTimeZone = dateTimeZone;
    }

}
