/*
 * Flattens an MXResponseChallenges into an Android Parcel and rebuilds it from one, as the
 * Parceler wrapper for that class. write emits an identity id and then, for an instance not yet
 * seen in this pass, the challenge list, page cursor, hasMore flag and the inherited code, message
 * and token. read consumes the same values in the same order, so the two methods must change
 * together. One IdentityCollection is threaded through the nested challenge writes and reads, so
 * an instance already handled in the same pass is stored or returned by its id alone.
 */
package com.jd.maxplore.model.restservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.jd.maxplore.model.offlinedatabase.database.MXChallengeModel;
import com.jd.maxplore.model.offlinedatabase.database.MXChallengeModel$$Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MXResponseChallenges$$Parcelable implements Parcelable, ParcelWrapper<MXResponseChallenges> {

    /**
     * Android calls this to rebuild the wrapper, and each call starts a fresh IdentityCollection,
     * so ids only resolve within one parcel record.
     */
    public static final Parcelable.Creator<MXResponseChallenges$$Parcelable> CREATOR = new Parcelable.Creator<MXResponseChallenges$$Parcelable>() {
        @Override
        public MXResponseChallenges$$Parcelable createFromParcel(Parcel parcel) {
            return new MXResponseChallenges$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public MXResponseChallenges$$Parcelable[] newArray(int size) {
            return new MXResponseChallenges$$Parcelable[size];
        }
    };
    private MXResponseChallenges response;

    public MXResponseChallenges$$Parcelable(MXResponseChallenges response) {
        this.response = response;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(response, parcel, flags, new IdentityCollection());
    }

    public static void write(MXResponseChallenges response, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A key of -1 means this instance has not been written in the current pass; otherwise only
        // its id goes out and every field is skipped.
        int identity = identityMap.getKey(response);
        if(identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(response));
            // A null list is written as -1 and an empty one as 0, so read can tell null from
            // empty; a two-item list writes 2 followed by two challenge records.
            List challengeList = response.challenges;
            if(challengeList == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(response.challenges.size());
                Iterator iterator = response.challenges.iterator();
                while (iterator.hasNext()) {
                    MXChallengeModel challengeModel = (MXChallengeModel)iterator.next();
                    MXChallengeModel$$Parcelable.write(challengeModel, parcel, flags, identityMap);
                }
            }
            parcel.writeString(response.nextPageCursor);
            // hasMore takes one int when null (-1) and two when set: TRUE writes 1 then 1, FALSE
            // writes 1 then 0.
            if(response.hasMore == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(response.hasMore.booleanValue() ? 1 : 0);
            }

            parcel.writeString(response.code);
            parcel.writeString(response.message);
            parcel.writeString(response.token);
        }
    }

    @Override
    public MXResponseChallenges getParcel() {
        return response;
    }

    public static MXResponseChallenges read(Parcel parcel, IdentityCollection identityMap) {
        int id = parcel.readInt();
        if(identityMap.containsKey(Integer.valueOf(id))) {
            if(identityMap.isReserved(Integer.valueOf(id))) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (MXResponseChallenges)identityMap.get(Integer.valueOf(id));
            }
        } else {
            // The new empty instance is bound to a reserved id before the challenge list is read,
            // so the reservation is filled before any nested record is read.
            int identity = identityMap.reserve();
            MXResponseChallenges response = new MXResponseChallenges();
            identityMap.put(identity, response);
            int amount = parcel.readInt();
            ArrayList challengeList;
            if(amount < 0) {
                challengeList = null;
            } else {
                challengeList = new ArrayList(amount);
                int i = 0;

                while (i < amount) {
                    challengeList.add(MXChallengeModel$$Parcelable.read(parcel, identityMap));
                    ++i;
                }
            }

            response.challenges = challengeList;
            response.nextPageCursor = parcel.readString();
            // The second readInt runs only when the marker is not negative, which matches the one
            // or two ints that write emits for hasMore.
            response.hasMore = parcel.readInt() < 0?null:Boolean.valueOf(parcel.readInt() == 1);
            response.code = parcel.readString();
            response.message = parcel.readString();
            response.token = parcel.readString();
            // Registering under the id taken from the parcel lets a later repeat of that id return
            // this instance through the lookup branch above.
            identityMap.put(id, response);
            return response;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
