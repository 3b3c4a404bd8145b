/*
 * Links a user, held as visitor, to a country under an id. Jackson maps it from JSON, and it is
 * parcelled through its wrapper.
 */
package com.jd.maxplore.model.offlinedatabase.database;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.parceler.Parcel;

@Parcel
@JsonIgnoreProperties(ignoreUnknown = true)
public class MXUserCountryModel {

    @JsonProperty("id")
    Long id;

    /**
     * The JSON key is user while the field and accessors are named visitor, so renaming the field
     * leaves the JSON mapping unchanged.
     */
    @JsonProperty("user")
    MXUserModel visitor;

    @JsonProperty("country")
    MXCountryModel country;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public MXUserModel getVisitor() {
        return visitor;
    }

    public void setVisitor(MXUserModel visitor) {
        this.visitor = visitor;
    }

    public MXCountryModel getCountry() {
        return country;
    }

    public void setCountry(MXCountryModel country) {
        this.country = country;
    }


}
