/*
 * Holds a like's id and user for Jackson JSON mapping and Parceler transport, with equality keyed
 * on the id.
 */
package com.jd.maxplore.model.offlinedatabase.database;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.parceler.Parcel;

@Parcel
@JsonIgnoreProperties(ignoreUnknown = true)
public class MXLikeModel {

    @JsonProperty("id")
    Long id;

    @JsonProperty("user")
    MXUserModel user;

    @Override
    public boolean equals(Object o) {
        // True only when the other object is an MXLikeModel with a non-null id equal to this id;
        // ids 7 and 7 match, while a null id on the other side gives false.
        if (o!=null && o instanceof MXLikeModel) {
            MXLikeModel model = (MXLikeModel) o;
            if (model.getId()!=null) {
                return model.getId().equals(this.getId());
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the id's hash when set, otherwise the identity hash, so two likes without ids hash
        // apart.
        return id != null ? id.hashCode() : super.hashCode();
    }

    /**
     * @return The id
     */
    public Long getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return The user
     */
    public MXUserModel getUser() {
        return user;
    }

    /**
     * @param user The user
     */
    public void setUser(MXUserModel user) {
        this.user = user;
    }

}
