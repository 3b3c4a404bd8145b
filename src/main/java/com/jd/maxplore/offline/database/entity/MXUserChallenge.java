/*
 * Links a user to a challenge and to the media that user gave for it, as an ObjectBox entity whose
 * three to-one relations are set from target ids or from objects. Equality and hashing rest on the
 * id alone.
 */
package com.jd.maxplore.offline.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToOne;

@Entity
public class MXUserChallenge {
    transient BoxStore __boxStore;

    /**
     * Assignable, so the caller sets the id and a put keeps it instead of picking one.
     */
    @Id(assignable = true)
    private long id;

    private ToOne<MXMedia> userMedia = new ToOne<>(this, MXUserChallenge_.userMedia);
    private ToOne<MXChallenge> challenge = new ToOne<>(this, MXUserChallenge_.challenge);
    private ToOne<MXUser> user = new ToOne<>(this, MXUserChallenge_.user);

    public MXUserChallenge() {
    }

    /**
     * Sets target ids only, so no related object has to be loaded; each relation resolves when it
     * is read.
     */
    public MXUserChallenge(long id, long userId, long challengeId, long mediaId) {
        this.id = id;
        this.user.setTargetId(userId);
        this.challenge.setTargetId(challengeId);
        this.userMedia.setTargetId(mediaId);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof MXUserChallenge && ((MXUserChallenge) obj).getId() == this.getId();
    }

    @Override
    public int hashCode() {
        int hashCode = 24;
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves; id 5 gives 24*23+5 =
        // 557.
        return hashCode = hashCode * 23 + (int) (id ^ (id >>> 32));
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public ToOne<MXChallenge> getChallenge() {
        return challenge;
    }

    public void setChallenge(MXChallenge challenge) {
        this.challenge.setTarget(challenge);
    }

    public ToOne<MXUser> getUser() {
        return user;
    }

    public void setUser(MXUser user) {
        this.user.setTarget(user);
    }

    public ToOne<MXMedia> getUserMedia() {
        return userMedia;
    }

    public void setUserMedia(MXMedia userMedia) {
        this.userMedia.setTarget(userMedia);
    }
}
