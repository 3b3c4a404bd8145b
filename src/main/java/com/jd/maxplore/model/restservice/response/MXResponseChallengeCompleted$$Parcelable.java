/*
 * Carries an MXResponseChallengeCompleted across an Android Parcel: the three inherited fields
 * plus its score, which is handed on to MXScoreModel$$Parcelable. writeToParcel and CREATOR each
 * start a new IdentityCollection. The static write and read take one in, so nested calls share it,
 * and an instance met twice in one parcel is written once and later sent only as its key. read
 * mirrors write: it reads the key, returns an instance already built under it, or else builds a
 * new one and fills it in the written order.
 */
package com.jd.maxplore.model.restservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.jd.maxplore.model.offlinedatabase.database.MXScoreModel;
import com.jd.maxplore.model.offlinedatabase.database.MXScoreModel$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for MXResponseChallengeCompleted. Write and read must keep the same field order:
 * score, code, message, token.
 */
public class MXResponseChallengeCompleted$$Parcelable implements Parcelable, ParcelWrapper<MXResponseChallengeCompleted> {

    private MXResponseChallengeCompleted response;

    public MXResponseChallengeCompleted$$Parcelable(MXResponseChallengeCompleted response) {
        this.response = response;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(response, parcel, flags, new IdentityCollection());
    }

    public static void write(MXResponseChallengeCompleted response, Parcel parcel, int flags, IdentityCollection identityMap) {
        // An instance already written with this identity map is sent as its key only; null is
        // always key 0.
        int key = identityMap.getKey(response);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            // The new key goes out before the fields, because read takes it first to decide
            // whether fields follow.
            parcel.writeInt(identityMap.put(response));
            // The same identity map goes to the score, so objects shared with it are written once.
            MXScoreModel$$Parcelable.write(response.score, parcel, flags, identityMap);
            parcel.writeString(response.code);
            parcel.writeString(response.message);
            parcel.writeString(response.token);
        }
    }

    @Override
    public MXResponseChallengeCompleted getParcel() {
        return response;
    }

    public static final Creator<MXResponseChallengeCompleted$$Parcelable> CREATOR = new Creator<MXResponseChallengeCompleted$$Parcelable>() {
        @Override
        public MXResponseChallengeCompleted$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh map for each parcel: keys only refer to instances read from the same parcel.
            return new MXResponseChallengeCompleted$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public MXResponseChallengeCompleted$$Parcelable[] newArray(int size) {
            return new MXResponseChallengeCompleted$$Parcelable[size];
        }
    };

    public static MXResponseChallengeCompleted read(Parcel parcel, IdentityCollection identityMap) {
        int key = parcel.readInt();
        // A known key means this instance was read earlier in this parcel and no fields follow it.
        if (identityMap.containsKey(key)) {
            if (identityMap.isReserved(key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (MXResponseChallengeCompleted) identityMap.get(key);
        }
        // Registered before the fields are read, so references back to this instance resolve
        // instead of recursing.
        int reservation = identityMap.reserve();
        MXResponseChallengeCompleted response = new MXResponseChallengeCompleted();
        identityMap.put(reservation, response);
        // Score is read first, in the same order write sent it.
        response.score = MXScoreModel$$Parcelable.read(parcel, identityMap);
        response.code = parcel.readString();
        response.message = parcel.readString();
        response.token = parcel.readString();
        // Also filed under the parcel's own key, which later references to this instance carry.
        identityMap.put(key, response);
        return response;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
