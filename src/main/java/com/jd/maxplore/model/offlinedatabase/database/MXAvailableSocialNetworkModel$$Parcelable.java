/*
 * Turns an MXAvailableSocialNetworkModel into Parcel data and back through Parceler's identity
 * map. write puts an int key first and, only the first time an instance is seen, its two strings
 * after it. read takes the key back and either returns the instance already built for it or builds
 * a new one from the strings in the same order. writeToParcel and CREATOR each start from a fresh
 * IdentityCollection, while the static write and read take one from the caller so that a larger
 * object graph can share keys across the whole parcel.
 */
package com.jd.maxplore.model.offlinedatabase.database;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for MXAvailableSocialNetworkModel. Write and read must keep the same field order:
 * id, commonName.
 */
public class MXAvailableSocialNetworkModel$$Parcelable implements Parcelable, ParcelWrapper<MXAvailableSocialNetworkModel> {

    /**
     * The wrapped model; getParcel hands back this same reference.
     */
    private MXAvailableSocialNetworkModel networkModel;

    public MXAvailableSocialNetworkModel$$Parcelable(MXAvailableSocialNetworkModel networkModel) {
        this.networkModel = networkModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(networkModel, parcel, flags, new IdentityCollection());
    }

    public static void write(MXAvailableSocialNetworkModel networkModel, Parcel parcel, int flags, IdentityCollection identityMap) {
        // An instance already written with this identity map is sent as its key only; null is
        // always key 0.
        int key = identityMap.getKey(networkModel);
        // A repeated instance costs only one int, and on read that key maps back to the object
        // already built, so shared references stay shared.
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            // put registers the instance and returns its new key, which goes ahead of the fields
            // because read needs the key first.
            parcel.writeInt(identityMap.put(networkModel));
            parcel.writeString(networkModel.id);
            parcel.writeString(networkModel.commonName);
        }
    }

    @Override
    public MXAvailableSocialNetworkModel getParcel() {
        return networkModel;
    }

    public static final Creator<MXAvailableSocialNetworkModel$$Parcelable> CREATOR = new Creator<MXAvailableSocialNetworkModel$$Parcelable>() {
        @Override
        public MXAvailableSocialNetworkModel$$Parcelable createFromParcel(Parcel parcel) {
            // An empty map here matches the one writeToParcel starts with, so keys from this
            // parcel are only resolved against each other.
            return new MXAvailableSocialNetworkModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public MXAvailableSocialNetworkModel$$Parcelable[] newArray(int size) {
            return new MXAvailableSocialNetworkModel$$Parcelable[size];
        }
    };

    public static MXAvailableSocialNetworkModel read(Parcel parcel, IdentityCollection identityMap) {
        int key = parcel.readInt();
        // A key already in the map is either a finished instance, which is returned as is, or one
        // still marked reserved, which stops reading with an exception.
        if (identityMap.containsKey(key)) {
            if (identityMap.isReserved(key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (MXAvailableSocialNetworkModel) identityMap.get(key);
        }
        // Registered before the fields are read, so references back to this instance resolve
        // instead of recursing.
        int reservation = identityMap.reserve();
        MXAvailableSocialNetworkModel networkModel = new MXAvailableSocialNetworkModel();
        identityMap.put(reservation, networkModel);
        networkModel.id = parcel.readString();
        networkModel.commonName = parcel.readString();
        // The key from the parcel is bound to the object only after both strings are read, so
        // later lookups by that key get the filled-in instance.
        identityMap.put(key, networkModel);
        return networkModel;
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }
}
