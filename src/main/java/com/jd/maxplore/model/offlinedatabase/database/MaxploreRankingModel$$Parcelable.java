/*
 * Carries a MaxploreRankingModel across an Android Parcel. It writes an identity key, then the
 * nested category, the score list, the page cursor, a nullable hasMore flag and the string id.
 * writeToParcel and CREATOR each start a new IdentityCollection. The static write and read take a
 * shared one, so the nested category wrapper and any enclosing wrapper reuse the same keys. read
 * mirrors write step for step; a change to one side alone misreads every later value.
 */
package com.jd.maxplore.model.offlinedatabase.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.jd.maxplore.model.offlinedatabase.config.MaxploreParcelConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MaxploreRankingModel$$Parcelable
    implements Parcelable, ParcelWrapper<com.jd.maxplore.model.offlinedatabase.database.MaxploreRankingModel>
{

    /**
     * The wrapped model, returned unchanged by getParcel.
     */
    private com.jd.maxplore.model.offlinedatabase.database.MaxploreRankingModel rankingModel$$0;
    /**
     * Android finds this static field by name to rebuild the wrapper from a Parcel.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<com.jd.maxplore.model.offlinedatabase.database.MaxploreRankingModel$$Parcelable> CREATOR = new Parcelable.Creator<com.jd.maxplore.model.offlinedatabase.database.MaxploreRankingModel$$Parcelable>() {


        // A fresh identity collection per unparcel keeps keys local to one parcel.
        public com.jd.maxplore.model.offlinedatabase.database.MaxploreRankingModel$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new com.jd.maxplore.model.offlinedatabase.database.MaxploreRankingModel$$Parcelable(com.jd.maxplore.model.offlinedatabase.database.MaxploreRankingModel$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }


        public com.jd.maxplore.model.offlinedatabase.database.MaxploreRankingModel$$Parcelable[] newArray(int size) {
            return new com.jd.maxplore.model.offlinedatabase.database.MaxploreRankingModel$$Parcelable[size] ;
        }

    }
    ;

    public MaxploreRankingModel$$Parcelable(com.jd.maxplore.model.offlinedatabase.database.MaxploreRankingModel rankingModel$$2) {
        rankingModel$$0 = rankingModel$$2;
    }


    public void writeToParcel(Parcel parcel$$1, int flags) {
        com.jd.maxplore.model.offlinedatabase.database.MaxploreRankingModel$$Parcelable.write(rankingModel$$0, parcel$$1, flags, new IdentityCollection());
    }


    /**
     * If the model is already in identityMap, only its key is written. Otherwise its new key and
     * all of its fields follow.
     */
    public static void write(com.jd.maxplore.model.offlinedatabase.database.MaxploreRankingModel rankingModel$$1, Parcel parcel$$2, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(rankingModel$$1);
        if (identity$$0!= (-1)) {
            parcel$$2 .writeInt(identity$$0);
        } else {
            parcel$$2 .writeInt(identityMap$$0 .put(rankingModel$$1));
            // The category is written with the same identityMap, so a category shared by several
            // rankings in one parcel is written in full once and then by key.
            com.jd.maxplore.model.offlinedatabase.database.MXChallengeCategoryModel$$Parcelable.write(rankingModel$$1 .challengeCategory, parcel$$2, flags, identityMap$$0);
            new MaxploreParcelConverter.MaxploreParcelScoreConverter().toParcel(rankingModel$$1 .scores, parcel$$2);
            // Parcel.writeString accepts null and readString returns it, so string fields need no
            // presence marker.
            parcel$$2 .writeString(rankingModel$$1 .nextPageCursor);
            // Null hasMore writes only -1, true writes 1 then 1, and false writes 1 then 0.
            if (rankingModel$$1 .hasMore == null) {
                parcel$$2 .writeInt(-1);
            } else {
                parcel$$2 .writeInt(1);
                parcel$$2 .writeInt(rankingModel$$1 .hasMore ? 1 : 0);
            }
            // This id is a String, unlike the Long ids in the other models, so it goes out through
            // writeString without a marker.
            parcel$$2 .writeString(rankingModel$$1 .id);
        }
    }


    public MaxploreRankingModel getParcel() {
        return rankingModel$$0;
    }


    /**
     * A known key returns the instance already rebuilt from this parcel. A key still reserved
     * means the model would need itself mid-build, so a ParcelerRuntimeException is thrown.
     */
    public static com.jd.maxplore.model.offlinedatabase.database.MaxploreRankingModel read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        com.jd.maxplore.model.offlinedatabase.database.MaxploreRankingModel rankingModel$$4;
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap$$1 .get(identity$$1);
        } else {
            // Reserving and registering the empty instance before reading fields lets nested reads
            // that share identityMap point back to it.
            int reservation$$0 = identityMap$$1 .reserve();
            rankingModel$$4 = new com.jd.maxplore.model.offlinedatabase.database.MaxploreRankingModel();
            identityMap$$1 .put(reservation$$0, rankingModel$$4);
            // The category is read before the scores because write put it first; the call may
            // return an instance shared with other objects in this parcel.
            rankingModel$$4 .challengeCategory = com.jd.maxplore.model.offlinedatabase.database.MXChallengeCategoryModel$$Parcelable.read(parcel$$3, identityMap$$1);
            rankingModel$$4 .scores = new MaxploreParcelConverter.MaxploreParcelScoreConverter().fromParcel(parcel$$3);
            rankingModel$$4 .nextPageCursor = parcel$$3 .readString();
            // The marker is read first; a negative value gives null and leaves the next int
            // unread.
            rankingModel$$4 .hasMore = parcel$$3.readInt() < 0 ? null : parcel$$3.readInt() == 1;
            rankingModel$$4 .id = parcel$$3 .readString();
            // Registers the completed model under the stream's key for later references.
            identityMap$$1 .put(identity$$1, rankingModel$$4);
        }
        return rankingModel$$4;
    }


    public int describeContents() {
        return 0;
    }

}
