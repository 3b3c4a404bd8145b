/*
 * Persistent continent record stored by ObjectBox that reports its uid, name and completion
 * percentage through StatisticsModelContract. Its countries list is a backlink filled from
 * MXCountry objects whose continent link points here, so the continent stores no country ids
 * itself. Equality and hash code use only the id, so two continents both still at id 0 compare
 * equal.
 */
package com.jd.maxplore.offline.database.entity;

import com.jd.maxplore.screens.statistics.view.adapter.StatisticsModelContract;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Backlink;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Unique;
import io.objectbox.relation.ToMany;

import java.util.List;

@Entity
public class MXContinent implements StatisticsModelContract {
    /**
     * Set by MXContinentCursor after each put; transient keeps it out of Java serialization.
     */
    transient BoxStore __boxStore;

    @Id
    private long id;

    @Unique
    private String uid;

    @Unique
    private String name;

    private double donePercentage;

    /**
     * Built at field initialisation, so it exists even for objects made by either constructor.
     */
    @Backlink(to = "continent")
    private List<MXCountry> countries = new ToMany<>(this, MXContinent_.countries);

    public MXContinent() {
    }

    /**
     * Leaves countries as the ToMany created above; the list is not loaded here.
     */
    public MXContinent(long id, String uid, String name, double donePercentage) {
        this.id = id;
        this.uid = uid;
        this.name = name;
        this.donePercentage = donePercentage;
    }

    @Override
    public boolean equals(Object object) {
        if ((object instanceof MXContinent) && (((MXContinent) object).getId() == getId())) {
            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Only id feeds the hash, matching equals. For id 5 the result is 24 * 8 + 5 = 197.
        int i = 24;

        // Built from id only, matching equals.
        i = i * 8 + (int) (id ^ (id >>> 32));

        return i;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<MXCountry> getCountries() {
        return countries;
    }

    public void setCountries(List<MXCountry> countries) {
        this.countries = countries;
    }

    @Override
    public double getDonePercentage() {
        return donePercentage;
    }

    /**
     * Takes a boxed Double that is unboxed on assignment, so callers must pass a non-null value or
     * get a NullPointerException.
     */
    public void setDonePercentage(Double donePercentage) {
        this.donePercentage = donePercentage;
    }

    @Override
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
