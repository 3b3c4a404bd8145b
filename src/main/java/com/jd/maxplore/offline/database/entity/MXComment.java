/*
 * Holds one comment: its text, date, time-zone string and a to-one link to the MXUser who wrote
 * it, under an id the caller chooses. Equality and hashing use only the id. MXCommentCursor sets
 * the transient store field when the comment is put.
 */
package com.jd.maxplore.offline.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToOne;

import java.util.Date;

@Entity
public class MXComment {
    /**
     * Transient so it is not stored; MXCommentCursor.attachEntity fills it after a put, giving the
     * user relation access to the store.
     */
    transient BoxStore __boxStore;
    /**
     * With assignable = true, the id set by the caller, for example through the constructor below,
     * is kept rather than replaced by one the store picks.
     */
    @Id(assignable = true)
    private long id;
    /**
     * Built with this object and MXComment_.user so the ToOne knows its owner and its relation.
     */
    private ToOne<MXUser> user = new ToOne<>(this, MXComment_.user);
    private Date date;
    private String comment;
    private String dateTimeZone;

    public MXComment() {
    }

    public MXComment(long id, String comment, Date date, String dateTimeZone, long userId) {
        this.id = id;
        this.comment = comment;
        this.date = date;
        this.dateTimeZone = dateTimeZone;
        // Sets only the target id, so no MXUser object is loaded here.
        this.user.setTargetId(userId);
    }

    @Override
    public boolean equals(Object obj) {
        // Two comments with the same id are equal whatever their text or date, and so are two
        // comments that both still have id 0.
        return obj instanceof MXComment && ((MXComment) obj).getId() == getId();
    }

    @Override
    public int hashCode() {
        int hash = 24;
        // Folds the 64-bit id into an int; for id 5 the result is 7 * 24 + 5 = 173.
        hash = 7 * hash + (int) (this.id ^ (this.id >>> 32));
        return hash;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public ToOne<MXUser> getUser() {
        return user;
    }

    /**
     * Sets the target object; MXCommentCursor.put stores it first when the ToOne reports that it
     * still needs a put.
     */
    public void setUser(MXUser user) {
        this.user.setTarget(user);
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDateTimeZone() {
        return dateTimeZone;
    }

    public void setDateTimeZone(String dateTimeZone) {
        this.dateTimeZone = dateTimeZone;
    }
}
