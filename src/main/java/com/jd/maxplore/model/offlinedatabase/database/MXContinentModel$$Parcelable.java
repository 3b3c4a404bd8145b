/*
 * Moves an MXContinentModel through an Android Parcel. writeToParcel and CREATOR each start an
 * empty IdentityCollection and hand off to the static write and read, and write passes that same
 * map to MXCountryModel$$Parcelable.write for every country. Sharing the map lets an instance met
 * twice in one parcel go out in full once and as a key int after that. write emits a key int and
 * then the fields. read consumes that key and either returns an instance it already built or
 * builds a new one from the fields that follow.
 */
package com.jd.maxplore.model.offlinedatabase.database;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for MXContinentModel. Write and read must keep the same field order:
 * id, name, donePercentage, countries.
 */
public class MXContinentModel$$Parcelable implements Parcelable, ParcelWrapper<MXContinentModel> {

    /**
     * The model getParcel hands back; after a read it is a newly built instance, not the sender's
     * object.
     */
    private MXContinentModel continentModel;

    public MXContinentModel$$Parcelable(MXContinentModel continentModel) {
        this.continentModel = continentModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh map for each top-level write, so keys only link objects inside this one parcel;
        // CREATOR likewise reads with an empty map, which keeps both sides counting from the same
        // start.
        write(continentModel, parcel, flags, new IdentityCollection());
    }

    /**
     * Public and static so a parcel that nests a continent inside another object can pass in its
     * own identity map and keep a single key space for the whole graph.
     */
    public static void write(MXContinentModel continentModel, Parcel parcel, int flags, IdentityCollection identityMap) {
        // An instance already written with this identity map is sent as its key only; null is
        // always key 0.
        int key = identityMap.getKey(continentModel);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            // put records the instance and returns its new key before any field is written, so a
            // later reference to this same instance in the graph goes out as that key.
            parcel.writeInt(identityMap.put(continentModel));
            parcel.writeString(continentModel.id);
            parcel.writeString(continentModel.name);
            parcel.writeDouble(continentModel.donePercentage);
            // Two countries, for example, go out as the int 2 followed by two country records,
            // each starting with its own key int.
            if (continentModel.countries == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(continentModel.countries.size());
                for (MXCountryModel item : continentModel.countries) {
                    MXCountryModel$$Parcelable.write(item, parcel, flags, identityMap);
                }
            }
        }
    }

    @Override
    public MXContinentModel getParcel() {
        return continentModel;
    }

    public static final Creator<MXContinentModel$$Parcelable> CREATOR = new Creator<MXContinentModel$$Parcelable>() {
        @Override
        public MXContinentModel$$Parcelable createFromParcel(Parcel parcel) {
            return new MXContinentModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public MXContinentModel$$Parcelable[] newArray(int size) {
            return new MXContinentModel$$Parcelable[size];
        }
    };

    /**
     * Must consume exactly what write produced, in the same order: key, id, name, donePercentage,
     * count, then one country record per count.
     */
    public static MXContinentModel read(Parcel parcel, IdentityCollection identityMap) {
        int key = parcel.readInt();
        // A key already in the map names an instance rebuilt earlier in this parcel, and the
        // writer sent no fields for it a second time, so it is returned as is.
        if (identityMap.containsKey(key)) {
            // A key that is still only reserved has no finished instance behind it, so this throws
            // instead of returning one.
            if (identityMap.isReserved(key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (MXContinentModel) identityMap.get(key);
        }
        // Registered before the fields are read, so references back to this instance resolve
        // instead of recursing.
        int reservation = identityMap.reserve();
        MXContinentModel continentModel = new MXContinentModel();
        identityMap.put(reservation, continentModel);
        continentModel.id = parcel.readString();
        continentModel.name = parcel.readString();
        continentModel.donePercentage = parcel.readDouble();
        int countriesSize = parcel.readInt();
        // A negative size stands for a null list; 0 gives an empty one.
        if (countriesSize >= 0) {
            // Presized to the count; every element is read with the shared map, so a country that
            // appears twice comes back as the same object.
            continentModel.countries = new ArrayList<>(countriesSize);
            for (int i = 0; i < countriesSize; i++) {
                continentModel.countries.add(MXCountryModel$$Parcelable.read(parcel, identityMap));
            }
        }
        // Also files the instance under the key read from the parcel, which is the key that any
        // later reference to it carries.
        identityMap.put(key, continentModel);
        return continentModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
