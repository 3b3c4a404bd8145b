/*
 * Wraps an MXChallengeModel as an Android Parcelable, writing its fields to a Parcel in one fixed
 * order and reading them back in the same order. write numbers each object in an
 * IdentityCollection. Nested models go to their own wrappers' write with that same collection, so
 * an object met twice in one pass is written once and afterwards referred to by its number. read
 * reverses this, rebuilding objects in the order they were written. CREATOR and writeToParcel each
 * start their pass with a fresh IdentityCollection.
 */
package com.jd.maxplore.model.offlinedatabase.database;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MXChallengeModel$$Parcelable implements Parcelable, ParcelWrapper<MXChallengeModel> {

    /**
     * Holds the model passed to the constructor or rebuilt by CREATOR. getParcel returns this same
     * reference.
     */
    private MXChallengeModel challengeModel;

    public static final Creator<MXChallengeModel$$Parcelable> CREATOR = new Creator<MXChallengeModel$$Parcelable>() {
        @Override
        public MXChallengeModel$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read gets a new IdentityCollection, so identity numbers only link
            // objects within this one parcel entry.
            return new MXChallengeModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public MXChallengeModel$$Parcelable[] newArray(int size) {
            return new MXChallengeModel$$Parcelable[size];
        }
    };

    public MXChallengeModel$$Parcelable(MXChallengeModel challengeModel) {
        this.challengeModel = challengeModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(challengeModel, parcel, flags, new IdentityCollection());
    }

    public static void write(MXChallengeModel challengeModel, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // getKey returns -1 for an object not yet written in this pass. Any other value is the
        // number that object got earlier, and writing just that number stands in for the whole
        // object.
        int identity = identityCollection.getKey(challengeModel);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put assigns the next number, and the fields follow it. read walks the fields in
            // exactly this sequence, so adding or moving a field in one method and not the other
            // makes every later value come from the wrong bytes.
            parcel.writeInt(identityCollection.put(challengeModel));
            MXContinentModel$$Parcelable.write(challengeModel.continent, parcel, flags, identityCollection);
            parcel.writeString(challengeModel.instructionMedia);
            MXMediaModel$$Parcelable.write(challengeModel.userMedia, parcel, flags, identityCollection);
            MXCountryModel$$Parcelable.write(challengeModel.country, parcel, flags, identityCollection);
            // Each boxed field gets a flag int, -1 for null and 1 for present, and the value
            // follows only when present. For example, a distance of 2.5 writes 1 then 2.5, while a
            // null distance writes only -1.
            if (challengeModel.distance == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(challengeModel.distance);
            }
            parcel.writeString(challengeModel.suggestion);
            if (challengeModel.latitude == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(challengeModel.latitude);
            }
            if (challengeModel.mediaType == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(challengeModel.mediaType);
            }
            MXChallengeMediaModel$$Parcelable.write(challengeModel.media, parcel, flags, identityCollection);
            parcel.writeString(challengeModel.title);
            if (challengeModel.done == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                // After its presence flag, the Boolean is stored as 1 for true and 0 for false.
                parcel.writeInt(challengeModel.done ? 1 : 0);
            }
            if (challengeModel.points == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(challengeModel.points);
            }
            MXChallengeCategoryModel$$Parcelable.write(challengeModel.challengeCategory, parcel, flags, identityCollection);
            parcel.writeString(challengeModel.instructionSafety);
            if (challengeModel.id == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(challengeModel.id);
            }
            if (challengeModel.longitude == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(challengeModel.longitude);
            }
        }
    }

    @Override
    public MXChallengeModel getParcel() {
        return challengeModel;
    }

    public static MXChallengeModel read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            // An identity that is known but only reserved, with no instance stored for it yet,
            // stops reading with ParcelerRuntimeException.
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                // An identity already built returns that same instance, so references that were
                // shared when written stay shared after reading.
                return (MXChallengeModel) identityCollection.get(identity);
            }
        } else {
            // The new instance is stored under its reserved key before any field is read. A nested
            // object that refers back to it by number therefore finds this instance instead of
            // building another copy.
            int key = identityCollection.reserve();
            MXChallengeModel challengeModel = new MXChallengeModel();
            identityCollection.put(key, challengeModel);
            challengeModel.continent = MXContinentModel$$Parcelable.read(parcel, identityCollection);
            challengeModel.instructionMedia = parcel.readString();
            challengeModel.userMedia = MXMediaModel$$Parcelable.read(parcel, identityCollection);
            challengeModel.country = MXCountryModel$$Parcelable.read(parcel, identityCollection);
            // A negative flag means null, and no value is consumed. Otherwise the value that
            // follows is read, mirroring the flag that write put before this field.
            challengeModel.distance = ((parcel.readInt() < 0) ? null : parcel.readDouble());
            challengeModel.suggestion = parcel.readString();
            challengeModel.latitude = ((parcel.readInt() < 0) ? null : parcel.readDouble());
            challengeModel.mediaType = ((parcel.readInt() < 0) ? null : parcel.readInt());
            challengeModel.media = MXChallengeMediaModel$$Parcelable.read(parcel, identityCollection);
            challengeModel.title = parcel.readString();
            // Only a stored 1 reads back as true; any other value after a present flag reads as
            // false.
            challengeModel.done = ((parcel.readInt() < 0) ? null : parcel.readInt() == 1);
            challengeModel.points = ((parcel.readInt() < 0) ? null : parcel.readInt());
            challengeModel.challengeCategory = MXChallengeCategoryModel$$Parcelable.read(parcel, identityCollection);
            challengeModel.instructionSafety = parcel.readString();
            challengeModel.id = ((parcel.readInt() < 0) ? null : parcel.readLong());
            challengeModel.longitude = ((parcel.readInt() < 0) ? null : parcel.readDouble());
            // Stores the finished instance under the identity read from the parcel before
            // returning it.
            identityCollection.put(identity, challengeModel);
            return challengeModel;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
