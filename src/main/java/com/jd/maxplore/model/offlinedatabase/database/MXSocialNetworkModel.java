/*
 * Describes a user's account on one available social network: the network, the user's identifier
 * there, and whether it is active. Identity is decided only by id.
 */
package com.jd.maxplore.model.offlinedatabase.database;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.parceler.Parcel;

@Parcel
@JsonIgnoreProperties(ignoreUnknown = true)
public class MXSocialNetworkModel {

    @JsonProperty("id")
    Long id;

    @JsonProperty("network")
    MXAvailableSocialNetworkModel network;

    @JsonProperty("userIdentifier")
    String userIdentifier;

    @JsonProperty("active")
    boolean active;

    /**
     * Two models are equal only when the other's id is non-null and equals this id. Two models
     * with null ids therefore never compare equal. Network, identifier and active flag play no
     * part.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof MXSocialNetworkModel)) {
            return false;
        }

        MXSocialNetworkModel model = (MXSocialNetworkModel)obj;
        if (model.getId() != null) {
            return model.getId().equals(this.getId());
        }

        return false;
    }

    /**
     * Hashes on id alone, using 0 for a null id, so models that are equal by id share a hash.
     */
    @Override
    public int hashCode() {
        return this.id != null ? this.id.hashCode() : 0;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public MXAvailableSocialNetworkModel getNetwork() {
        return network;
    }

    public void setNetwork(MXAvailableSocialNetworkModel network) {
        this.network = network;
    }

    public String getUserIdentifier() {
        return this.userIdentifier;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public boolean getActive() {
        return this.active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

}
