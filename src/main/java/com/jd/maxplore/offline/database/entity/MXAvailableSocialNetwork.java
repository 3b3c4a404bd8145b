package com.jd.maxplore.offline.database.entity;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Unique;

/**
 * Stored social network the app supports. name holds the remote id (e.g. FACEBOOK); the local id
 * is handed out by the store.
 */
@Entity
public class MXAvailableSocialNetwork {

    @Id
    private long id;

    @Unique
    private String name;
    @Unique
    private String commonName;

    public MXAvailableSocialNetwork() {
    }

    /**
     * Takes every stored property in model order; the store builds read objects with it.
     */
    public MXAvailableSocialNetwork(long id, String name, String commonName) {
        this.id = id;
        this.name = name;
        this.commonName = commonName;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal by id only.
        return obj instanceof MXAvailableSocialNetwork && ((MXAvailableSocialNetwork) obj).getId() == getId();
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCommonName() {
        return commonName;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }
}
