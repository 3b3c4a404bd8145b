/*
 * Stores continents keyed by the remote string id kept in uid, together with their countries. save
 * merges the name and done percentage, saves each country through MXCountryDao with userId 0, sets
 * those rows as the continent's countries and then writes the continent.
 */
package com.jd.maxplore.offline.database.dao;

import androidx.annotation.NonNull;

import com.jd.maxplore.model.offlinedatabase.database.MXContinentModel;
import com.jd.maxplore.model.offlinedatabase.database.MXCountryModel;
import com.jd.maxplore.offline.database.ObjectBox;
import com.jd.maxplore.offline.database.entity.MXContinent;
import com.jd.maxplore.offline.database.entity.MXContinent_;
import com.jd.maxplore.offline.database.entity.MXCountry;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

public class MXContinentDao {
    private static Box<MXContinent> getBox() {
        return ObjectBox.get().boxFor(MXContinent.class);
    }

    public static long put(MXContinent object) {
        return getBox().put(object);
    }

    public static MXContinent get(String uid) {
        // findUnique returns null when no row matches and throws when two rows share the uid.
        return getBox().query().equal(MXContinent_.uid, uid).build().findUnique();
    }

    public static MXContinent save(@NonNull MXContinentModel remoteObject) {
        MXContinent object = get(remoteObject.getId());

        if (object == null) {
            object = new MXContinent();
            object.setUid(remoteObject.getId());
        }

        object.setDonePercentage(remoteObject.getDonePercentage());
        object.setName(remoteObject.getName());

        List<MXCountry> mxCountries = new ArrayList<>();
        // A null countries list is replaced on the caller's model itself with an empty one, so the
        // loop runs zero times and the continent gets an empty country list.
        if (remoteObject.getCountries() == null) {
            remoteObject.setCountries(new ArrayList<>());
        }
        for (MXCountryModel country : remoteObject.getCountries()) {
            MXCountry mxCountry = MXCountryDao.save(country, 0);
            mxCountries.add(mxCountry);
        }

        // Every country row has already been written by MXCountryDao.save before the continent is
        // put with them.
        object.setCountries(mxCountries);
        put(object);
        return object;
    }
}
