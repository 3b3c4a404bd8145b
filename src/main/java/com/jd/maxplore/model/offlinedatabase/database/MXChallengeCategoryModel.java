package com.jd.maxplore.model.offlinedatabase.database;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.parceler.Parcel;

/**
 * Challenge category as the server sends it; id is a name such as KING_TRAVELLER. Fields are
 * package-private because MXChallengeCategoryModel$$Parcelable reads them directly.
 */
@Parcel
@JsonIgnoreProperties(ignoreUnknown = true)
public class MXChallengeCategoryModel {

    @JsonProperty("id")
    String id;

    @JsonProperty("name")
    String name;

    @JsonProperty("color")
    String color;

    /**
     * Equality is by id alone; an instance without an id equals nothing.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MXChallengeCategoryModel)) {
            return false;
        }
        MXChallengeCategoryModel model = (MXChallengeCategoryModel) obj;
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
