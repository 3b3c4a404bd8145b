/*
 * Flattens an MXResponseChallengesProximity into an Android Parcel and rebuilds it, as the
 * Parceler wrapper for that class. write emits an identity id and then, for an instance not yet
 * seen, the challenges, proximityCursor, hasMore, the alreadyRetrieved ids and the inherited code,
 * message and token. read consumes exactly that sequence, so any change to one method must be
 * mirrored in the other. An IdentityCollection shared with the nested challenge writers and
 * readers lets a repeated instance travel as its id only.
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

public class MXResponseChallengesProximity$$Parcelable implements Parcelable, ParcelWrapper<MXResponseChallengesProximity> {

    /**
     * Each createFromParcel uses a new IdentityCollection, so ids written into one record never
     * match objects from another.
     */
    public static final Parcelable.Creator<MXResponseChallengesProximity$$Parcelable> CREATOR = new Parcelable.Creator<MXResponseChallengesProximity$$Parcelable>() {
        @Override
        public MXResponseChallengesProximity$$Parcelable createFromParcel(Parcel parcel) {
            return new MXResponseChallengesProximity$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public MXResponseChallengesProximity$$Parcelable[] newArray(int size) {
            return new MXResponseChallengesProximity$$Parcelable[size];
        }
    };
    private MXResponseChallengesProximity response;

    public MXResponseChallengesProximity$$Parcelable(MXResponseChallengesProximity response) {
        this.response = response;
    }

    @Override
    public void writeToParcel(Parcel parcel, int parcelableFlags) {
        // A fresh collection per call starts identity numbering over for each parcel record.
        write(response, parcel, parcelableFlags, new IdentityCollection());
    }

    public static void write(MXResponseChallengesProximity response, Parcel parcel, int parcelableFlags, IdentityCollection identityMap) {
        // A key other than -1 means this object was already written in this pass, so only its id
        // is written.
        int identity = identityMap.getKey(response);
        if(identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(response));
            List challengeList = response.challenges;
            // A null list becomes -1 and an empty list 0, and read turns these back into null and
            // an empty ArrayList respectively.
            if(challengeList == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(response.challenges.size());
                Iterator challengeIterator = response.challenges.iterator();
                while (challengeIterator.hasNext()) {
                    MXChallengeModel challengeModel = (MXChallengeModel)challengeIterator.next();
                    MXChallengeModel$$Parcelable.write(challengeModel, parcel, parcelableFlags, identityMap);
                }
            }
            parcel.writeString(response.proximityCursor);
            // A null flag costs one int (-1); a set flag writes 1 and then 1 for TRUE or 0 for
            // FALSE.
            if(response.hasMore == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(response.hasMore.booleanValue()?1:0);
            }
            // Each Long gets its own marker because elements may be null; the list [5, null]
            // writes 2, then 1 and 5L, then -1.
            List idList = response.alreadyRetrieved;
            if(idList == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(response.alreadyRetrieved.size());
                Iterator idIterator = response.alreadyRetrieved.iterator();
                while (idIterator.hasNext()) {
                    Long alreadyRetrievedId = (Long)idIterator.next();
                    if(alreadyRetrievedId == null) {
                        parcel.writeInt(-1);
                    } else {
                        parcel.writeInt(1);
                        parcel.writeLong(alreadyRetrievedId.longValue());
                    }
                }
            }
            parcel.writeString(response.code);
            parcel.writeString(response.message);
            parcel.writeString(response.token);
        }
    }

    @Override
    public MXResponseChallengesProximity getParcel() {
        return response;
    }

    public static MXResponseChallengesProximity read(Parcel parcel, IdentityCollection identityMap) {
        int id = parcel.readInt();
        if(identityMap.containsKey(Integer.valueOf(id))) {
            if(identityMap.isReserved(Integer.valueOf(id))) {
                // A reserved id means the parcel points back to an instance whose reservation was
                // never filled, so reading cannot continue.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (MXResponseChallengesProximity)identityMap.get(Integer.valueOf(id));
            }
        } else {
            // Reserving and then binding the empty instance happens before any field is read, so
            // the entry is already filled while the nested challenge records are read.
            int identity = identityMap.reserve();
            MXResponseChallengesProximity response = new MXResponseChallengesProximity();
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
            response.proximityCursor = parcel.readString();
            // The value is read only after a non-negative marker; for -1 no second int is
            // consumed, which keeps the later reads aligned.
            response.hasMore = parcel.readInt() < 0?null:Boolean.valueOf(parcel.readInt() == 1);
            int idAmount = parcel.readInt();
            ArrayList idList;
            if(idAmount < 0) {
                idList = null;
            } else {
                idList = new ArrayList(idAmount);
                int j = 0;

                while (j < idAmount) {
                    // The marker is read first and the long only when it is not negative, so a -1
                    // yields a null element and consumes nothing more.
                    idList.add(parcel.readInt() < 0?null:Long.valueOf(parcel.readLong()));
                    ++j;
                }
            }

            response.alreadyRetrieved = idList;
            response.code = parcel.readString();
            response.message = parcel.readString();
            response.token = parcel.readString();
            // Storing under the original id makes later occurrences of that id in this parcel
            // resolve to this object.
            identityMap.put(id, response);
            return response;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
