package com.jd.maxplore.model.offlinedatabase.database;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.parceler.Parcel;

/**
 * A social network as the server names it: id is FACEBOOK, TWITTER or ALL, commonName the label.
 * Fields are package-private because MXAvailableSocialNetworkModel$$Parcelable reads them directly.
 */
@Parcel
@JsonIgnoreProperties(ignoreUnknown = true)
public class MXAvailableSocialNetworkModel {

    @JsonProperty("id")
    String id;

    @JsonProperty("commonName")
    String commonName;

    /**
     * Equality is by id alone; an instance without an id equals nothing.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MXAvailableSocialNetworkModel)) {
            return false;
        }
        MXAvailableSocialNetworkModel model = (MXAvailableSocialNetworkModel) obj;
        return model.getId() != null && model.getId().equals(getId());
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommonName() {
        return commonName;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }
}
