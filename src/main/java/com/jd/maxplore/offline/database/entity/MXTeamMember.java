package com.jd.maxplore.offline.database.entity;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;

/**
 * Stored team member. The team screen works on the remote model of the same name; this entity is
 * only registered in the store.
 */
@Entity
public class MXTeamMember {

    @Id(assignable = true)
    private long id;

    private String facebookId;
    private String instagramId;
    private String twitterId;
    private String role;
    private String name;
    private String pictureUrl;

    @Index
    private int sort;

    /**
     * Takes every stored property in model order; the store builds read objects with it.
     */
    public MXTeamMember(long id, String facebookId, String instagramId, String twitterId, String role, String name, String pictureUrl, int sort) {
        this.id = id;
        this.facebookId = facebookId;
        this.instagramId = instagramId;
        this.twitterId = twitterId;
        this.role = role;
        this.name = name;
        this.pictureUrl = pictureUrl;
        this.sort = sort;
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

    public String getInstagramId() {
        return instagramId;
    }

    public String getTwitterId() {
        return twitterId;
    }

    public String getRole() {
        return role;
    }

    public String getName() {
        return name;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public int getSort() {
        return sort;
    }
}
