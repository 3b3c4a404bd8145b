/*
 * Maps a post row for the ObjectBox store. It holds scalar columns for caption, times, counters
 * and flags, plus three ToOne links to a media item, a user and a challenge, and each link's
 * target id is stored in the post's own row. Equality and hashing rest on the row id, the linked
 * user's id and composedId, so two instances loaded separately can compare equal. MXPostCursor
 * writes instances and sets their id and __boxStore after each put, and MXPost_ describes the
 * columns and links it uses.
 */
package com.jd.maxplore.offline.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;
import io.objectbox.annotation.Unique;
import io.objectbox.relation.ToOne;

import java.util.Date;

@Entity
public class MXPost {

    /**
     * Set by MXPostCursor after a put; transient, so it is never stored as a column itself.
     */
    transient BoxStore __boxStore;

    /**
     * 0 on a new post; the cursor writes back the id the store assigns on put.
     */
    @Id
    private long id;
    @Index
    private Date changed;
    /**
     * A Date holds only an instant, so the zone of changed is kept as its own string column.
     */
    private String changedTimeZone;
    private String caption;
    private Date date;
    private String dateTimeZone;
    private int commentsCount;
    private int likesCount;
    private boolean liked;
    private boolean commented;
    private boolean favorited;
    private boolean reported;
    private boolean creative;
    private boolean onFullScreenMode;

    /**
     * Created along with the post itself, so the ToOne already exists when the constructor body
     * calls setTargetId on it.
     */
    private ToOne<MXMedia> media = new ToOne<>(this, MXPost_.media);
    private ToOne<MXUser> user = new ToOne<>(this, MXPost_.user);
    private ToOne<MXChallenge> challenge = new ToOne<>(this, MXPost_.challenge);

    /**
     * A put of a second post with an already stored composedId fails.
     */
    @Unique
    private String composedId;

    public MXPost() {
    }

    /**
     * Sets the three links by id only, without loading targets: userId 7 makes
     * getUser().getTargetId() return 7, and no MXUser object is fetched until getTarget() asks for
     * it.
     */
    public MXPost(long id, Date changed, String changedTimeZone, String caption, Date date, String dateTimeZone, long userId, long mediaId, long challengeId, int commentsCount, int likesCount, boolean liked, boolean commented, boolean favorited, boolean reported, boolean creative, boolean onFullScreenMode, String composedId) {
        this.id = id;
        this.changed = changed;
        this.changedTimeZone = changedTimeZone;
        this.caption = caption;
        this.date = date;
        this.dateTimeZone = dateTimeZone;
        user.setTargetId(userId);
        media.setTargetId(mediaId);
        challenge.setTargetId(challengeId);
        this.commentsCount = commentsCount;
        this.likesCount = likesCount;
        this.liked = liked;
        this.commented = commented;
        this.favorited = favorited;
        this.reported = reported;
        this.creative = creative;
        this.onFullScreenMode = onFullScreenMode;
        this.composedId = composedId;
    }

    @Override
    public boolean equals(Object obj) {
        // True only for another MXPost with the same id and the same user target id, and with both
        // composedIds non-null and equal; if either composedId is null the result is false.
        if (obj instanceof MXPost) {
            MXPost mxPost = (MXPost) obj;
            return mxPost.getId() == getId() && mxPost.getUser().getTargetId() == getUser().getTargetId() && mxPost.getComposedId() != null && getComposedId() != null && mxPost.getComposedId().equals(getComposedId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Built from the fields that equals compares: id, the user's id and composedId.
        int result = 24;
        // Worked example: id 5, user id 0 and composedId null give 15*24+5 = 365, then 15*365 =
        // 5475, then 15*5475 = 82125.
        result = 15 * result + (int) (id ^ (id >>> 32));
        result = 15 * result + (int) (user.getTargetId() ^ (user.getTargetId() >>> 32));
        result = 15 * result + (composedId == null ? 0 : composedId.hashCode());
        return result;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Date getChanged() {
        return changed;
    }

    public void setChanged(Date changed) {
        this.changed = changed;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * Returns the link itself, not the user; callers read getTargetId() or getTarget() from it.
     */
    public ToOne<MXUser> getUser() {
        return user;
    }

    /**
     * Sets both the target object and its id; a user that has not been saved yet is stored by the
     * cursor when this post is put.
     */
    public void setUser(MXUser mxUser) {
        user.setTarget(mxUser);
    }

    public ToOne<MXMedia> getMedia() {
        return media;
    }

    public void setMedia(MXMedia mxMedia) {
        media.setTarget(mxMedia);
    }

    public ToOne<MXChallenge> getChallenge() {
        return challenge;
    }

    public void setChallenge(MXChallenge mxChallenge) {
        challenge.setTarget(mxChallenge);
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public boolean getLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean getFavorited() {
        return favorited;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

    public boolean getReported() {
        return reported;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    public boolean getCreative() {
        return creative;
    }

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

    public String getChangedTimeZone() {
        return changedTimeZone;
    }

    public void setChangedTimeZone(String changedTimeZone) {
        this.changedTimeZone = changedTimeZone;
    }

    public String getDateTimeZone() {
        return dateTimeZone;
    }

    public void setDateTimeZone(String dateTimeZone) {
        this.dateTimeZone = dateTimeZone;
    }

    public String getComposedId() {
        return composedId;
    }

    public void setComposedId(String composedId) {
        this.composedId = composedId;
    }
}
