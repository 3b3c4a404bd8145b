/*
 * Wraps an MXCountryModel as an Android Parcelable, writing its fields to a Parcel in one fixed
 * order and reading them back in the same order. Objects are numbered in an IdentityCollection, so
 * a country reached twice in one pass is written once and afterwards referred to by its number.
 * Its nested userMedia goes through MXMediaModel$$Parcelable with the same collection. CREATOR and
 * writeToParcel each begin with a fresh collection.
 */
package com.jd.maxplore.model.offlinedatabase.database;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MXCountryModel$$Parcelable implements Parcelable, ParcelWrapper<MXCountryModel> {

    private MXCountryModel countryModel;
    public static final Creator<MXCountryModel$$Parcelable> CREATOR = new Creator<MXCountryModel$$Parcelable>() {
        @Override
        public MXCountryModel$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh IdentityCollection for each entry means numbers written in one parcel entry
            // are never matched against another entry's numbers.
            return new MXCountryModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public MXCountryModel$$Parcelable[] newArray(int size) {
            return new MXCountryModel$$Parcelable[size];
        }
    };

    public MXCountryModel$$Parcelable(MXCountryModel countryModel) {
        this.countryModel = countryModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(countryModel, parcel, flags, new IdentityCollection());
    }

    public static void write(MXCountryModel countryModel, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // -1 marks a country not yet written in this pass. A known number is written alone, in
        // place of all the fields.
        int identity = identityCollection.getKey(countryModel);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // read follows the field order from here on, one field at a time. Adding or moving a
            // field in one method and not the other shifts every later read.
            parcel.writeInt(identityCollection.put(countryModel));
            // Boxed fields carry a presence flag. A score of 12 writes 1 then 12, while a null
            // score writes only -1.
            if (countryModel.score == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(countryModel.score);
            }
            MXMediaModel$$Parcelable.write(countryModel.userMedia, parcel, flags, identityCollection);
            if (countryModel.totalChallenges == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(countryModel.totalChallenges);
            }
            parcel.writeString(countryModel.color);
            if (countryModel.worldPercentage == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(countryModel.worldPercentage);
            }
            if (countryModel.totalDoneChallenges == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(countryModel.totalDoneChallenges);
            }
            parcel.writeString(countryModel.name);
            if (countryModel.visited == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                // After its flag, visited is stored as 1 for true and 0 for false.
                parcel.writeInt(countryModel.visited ? 1 : 0);
            }
            parcel.writeString(countryModel.motto);
            parcel.writeString(countryModel.id);
            if (countryModel.maxScore == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(countryModel.maxScore);
            }
            // donePercentage is a primitive double, so it is written with no flag and is always
            // present.
            parcel.writeDouble(countryModel.donePercentage);
        }
    }

    @Override
    public MXCountryModel getParcel() {
        return countryModel;
    }

    public static MXCountryModel read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            // A number that is known but still only reserved, with no instance behind it, stops
            // reading with ParcelerRuntimeException.
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (MXCountryModel) identityCollection.get(identity);
            }
        } else {
            int key = identityCollection.reserve();
            MXCountryModel countryModel = new MXCountryModel();
            // The new instance is stored under its reserved key before its fields are read, so a
            // nested reference back to this country by number resolves to this instance.
            identityCollection.put(key, countryModel);
            countryModel.score = ((parcel.readInt() < 0) ? null : parcel.readInt());
            countryModel.userMedia = MXMediaModel$$Parcelable.read(parcel, identityCollection);
            countryModel.totalChallenges = ((parcel.readInt() < 0) ? null : parcel.readInt());
            countryModel.color = parcel.readString();
            countryModel.worldPercentage = ((parcel.readInt() < 0) ? null : parcel.readDouble());
            countryModel.totalDoneChallenges = ((parcel.readInt() < 0) ? null : parcel.readInt());
            countryModel.name = parcel.readString();
            // Only a stored 1 reads back as true; any other value after a present flag reads as
            // false.
            countryModel.visited = ((parcel.readInt() < 0) ? null : parcel.readInt() == 1);
            countryModel.motto = parcel.readString();
            countryModel.id = parcel.readString();
            countryModel.maxScore = ((parcel.readInt() < 0) ? null : parcel.readLong());
            // Read with no flag, matching the unflagged writeDouble in write.
            countryModel.donePercentage = parcel.readDouble();
            identityCollection.put(identity, countryModel);
            return countryModel;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
