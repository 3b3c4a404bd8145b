package com.jd.maxplore.offline.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Unique;
import io.objectbox.relation.ToOne;

/**
 * ObjectBox entity for a user. Profile and profile picture are to-one relations, stored only as
 * the target ids profileId and profilePictureId.
 */
@Entity
public class MXUser {

    /**
     * Set by MXUserCursor after a put so the relations can load their targets from this store.
     */
    transient BoxStore __boxStore;

    /**
     * Assignable: the remote user id is used as the local id.
     */
    @Id(assignable = true)
    private long id;

    private String facebookId;
    private String googleId;
    private String instagramId;
    private String twitterId;

    /**
     * Unique, like username: a put whose value is stored under another id fails.
     */
    @Unique
    private String email;
    private String name;
    @Unique
    private String username;

    private ToOne<MXProfile> profile = new ToOne<>(this, MXUser_.profile);
    private ToOne<MXMedia> profilePicture = new ToOne<>(this, MXUser_.profilePicture);

    public MXUser() {
    }

    @Override
    public boolean equals(Object obj) {
        // Equal by id only.
        return obj instanceof MXUser && ((MXUser) obj).getId() == getId();
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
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

    public ToOne<MXProfile> getProfile() {
        return profile;
    }

    public void setProfile(MXProfile profile) {
        this.profile.setTarget(profile);
    }

    public ToOne<MXMedia> getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(MXMedia profilePicture) {
        this.profilePicture.setTarget(profilePicture);
    }
}
