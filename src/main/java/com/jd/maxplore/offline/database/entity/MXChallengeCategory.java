package com.jd.maxplore.offline.database.entity;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Unique;

/**
 * Stored challenge category. The remote id (e.g. KING_TRAVELLER) is kept as uid; the local id is
 * handed out by the store.
 */
@Entity
public class MXChallengeCategory {

    @Id
    private long id;

    /**
     * uid, name and color are each unique, so a second category with an equal value fails to put.
     */
    @Unique
    private String uid;
    @Unique
    private String name;
    @Unique
    private String color;

    public MXChallengeCategory() {
    }

    /**
     * Takes every stored property in model order; the store builds read objects with it.
     */
    public MXChallengeCategory(long id, String uid, String name, String color) {
        this.id = id;
        this.uid = uid;
        this.name = name;
        this.color = color;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal by id only.
        return obj instanceof MXChallengeCategory && ((MXChallengeCategory) obj).getId() == getId();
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

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
