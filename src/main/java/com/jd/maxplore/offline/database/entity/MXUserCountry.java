/*
 * Links a user to a country as an ObjectBox entity with two to-one relations and a caller-set id.
 * Equality and hashing use the id only.
 */
package com.jd.maxplore.offline.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToOne;

@Entity
public class MXUserCountry {
    transient BoxStore __boxStore;

    @Id(assignable = true)
    private long id;

    private ToOne<MXCountry> country = new ToOne<>(this, MXUserCountry_.country);
    private ToOne<MXUser> user = new ToOne<>(this, MXUserCountry_.user);

    public MXUserCountry() {
    }

    /**
     * Stores ids only; the user and country objects are fetched when the relations are read.
     */
    public MXUserCountry(long id, long userId, long countryId) {
        this.id = id;
        this.user.setTargetId(userId);
        this.country.setTargetId(countryId);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof MXUserCountry && ((MXUserCountry) obj).getId() == this.getId();
    }

    @Override
    public int hashCode() {
        int hashCode = 24;
        // The multiplier here is 24, so id 5 gives 24*24+5 = 581, after the id's high and low 32
        // bits are XORed.
        hashCode = hashCode * 24 + (int) (id ^ (id >>> 32));
        return hashCode;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public ToOne<MXUser> getUser() {
        return user;
    }

    public void setUser(MXUser user) {
        this.user.setTarget(user);
    }

    public ToOne<MXCountry> getCountry() {
        return country;
    }

    public void setCountry(MXCountry country) {
        this.country.setTarget(country);
    }
}
