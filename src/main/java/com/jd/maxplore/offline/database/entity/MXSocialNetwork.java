/*
 * A stored link from a profile to one available social network, holding the user's identifier on
 * that network and an active flag. Both links are ToOne fields built in the no-argument
 * constructor; the full constructor calls it first and then sets only target ids.
 * MXProfile_.socialNetworks lists a profile's rows by following the profile link back.
 */
package com.jd.maxplore.offline.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToOne;

@Entity
public class MXSocialNetwork {

    @Id(assignable = true)
    private long id;
    private ToOne<MXAvailableSocialNetwork> network;
    private String userIdentifier;
    private boolean active;
    private ToOne<MXProfile> profile;
    transient BoxStore __boxStore;

    public MXSocialNetwork() {
        network = new ToOne<>(this, MXSocialNetwork_.network);
        profile = new ToOne<>(this, MXSocialNetwork_.profile);
    }

    /**
     * Only ids are set here, so no MXProfile or MXAvailableSocialNetwork object is needed to build
     * a row; this() must run first or both ToOne fields would be null.
     */
    public MXSocialNetwork(long id, long profileId, long networkId, String userIdentifier, boolean isActive) {
        this();
        this.id = id;
        this.profile.setTargetId(profileId);
        this.network.setTargetId(networkId);
        this.userIdentifier = userIdentifier;
        this.active = isActive;
    }


    @Override
    public boolean equals(Object o) {
        return o instanceof MXSocialNetwork && ((MXSocialNetwork) o).getId() == getId();
    }

    @Override
    public int hashCode() {
        // Hashes the id alone, matching equals.
        int result = 24;
        // For id 3: 20 * 24 + 3 = 483. Two objects that share an id, including two whose id is
        // still 0, hash the same and compare equal.
        result = 20 * result + (int) (id ^ (id >>> 32));
        return result;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public ToOne<MXAvailableSocialNetwork> getNetwork() {
        return network;
    }

    public void setNetwork(MXAvailableSocialNetwork network) {
        this.network.setTarget(network);
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public ToOne<MXProfile> getProfile() {
        return profile;
    }

    public void setProfile(MXProfile profile) {
        this.profile.setTarget(profile);
    }
}
