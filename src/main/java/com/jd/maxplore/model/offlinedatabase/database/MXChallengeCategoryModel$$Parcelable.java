/*
 * Converts an MXChallengeCategoryModel to and from Parcel data, keyed through Parceler's
 * IdentityCollection. On write, an unseen instance gets a new key followed by its three strings,
 * and a seen one gets its key alone. On read, the key either resolves to the instance built
 * earlier or leads to a new instance whose strings are read back in write order. The static write
 * and read take the identity map as a parameter, so callers parceling a larger graph can share it.
 * writeToParcel and CREATOR each begin with a fresh map.
 */
package com.jd.maxplore.model.offlinedatabase.database;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for MXChallengeCategoryModel. Write and read must keep the same field order:
 * id, name, color.
 */
public class MXChallengeCategoryModel$$Parcelable implements Parcelable, ParcelWrapper<MXChallengeCategoryModel> {

    /**
     * The model this wrapper carries; it may be null, which write sends as a key alone.
     */
    private MXChallengeCategoryModel categoryModel;

    public MXChallengeCategoryModel$$Parcelable(MXChallengeCategoryModel categoryModel) {
        this.categoryModel = categoryModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(categoryModel, parcel, flags, new IdentityCollection());
    }

    public static void write(MXChallengeCategoryModel categoryModel, Parcel parcel, int flags, IdentityCollection identityMap) {
        // An instance already written with this identity map is sent as its key only; null is
        // always key 0.
        int key = identityMap.getKey(categoryModel);
        // For an instance seen before, nothing but its key is written, so the reader can return
        // the object it already built.
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            // The new key comes before id, name and color; read consumes the same int first to
            // decide whether fields follow at all.
            parcel.writeInt(identityMap.put(categoryModel));
            parcel.writeString(categoryModel.id);
            parcel.writeString(categoryModel.name);
            parcel.writeString(categoryModel.color);
        }
    }

    @Override
    public MXChallengeCategoryModel getParcel() {
        return categoryModel;
    }

    public static final Creator<MXChallengeCategoryModel$$Parcelable> CREATOR = new Creator<MXChallengeCategoryModel$$Parcelable>() {
        @Override
        public MXChallengeCategoryModel$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh map per top-level unparcel mirrors writeToParcel, which also starts empty.
            return new MXChallengeCategoryModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public MXChallengeCategoryModel$$Parcelable[] newArray(int size) {
            return new MXChallengeCategoryModel$$Parcelable[size];
        }
    };

    public static MXChallengeCategoryModel read(Parcel parcel, IdentityCollection identityMap) {
        int key = parcel.readInt();
        // Found keys short-circuit the field reads, and a key that is still reserved belongs to an
        // unfinished instance, so reading throws rather than return it.
        if (identityMap.containsKey(key)) {
            if (identityMap.isReserved(key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (MXChallengeCategoryModel) identityMap.get(key);
        }
        // Registered before the fields are read, so references back to this instance resolve
        // instead of recursing.
        int reservation = identityMap.reserve();
        MXChallengeCategoryModel categoryModel = new MXChallengeCategoryModel();
        identityMap.put(reservation, categoryModel);
        // The three strings must be read as id, name, color, since the parcel holds no field names
        // and any other order would swap their values.
        categoryModel.id = parcel.readString();
        categoryModel.name = parcel.readString();
        categoryModel.color = parcel.readString();
        // Binding the parcel's key last means lookups by it see a fully read instance.
        identityMap.put(key, categoryModel);
        return categoryModel;
    }

    @Override
    public int describeContents() {
        // No file descriptors are part of this parcel, hence 0.
        return 0;
    }
}
