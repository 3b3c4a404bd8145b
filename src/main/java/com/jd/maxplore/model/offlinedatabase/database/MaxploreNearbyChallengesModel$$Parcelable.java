/*
 * Carries a MaxploreNearbyChallengesModel across an Android Parcel as an identity key, then a
 * nullable id with a presence marker, then the challenge list through its converter. writeToParcel
 * and CREATOR open a new IdentityCollection per top-level operation. The static write and read
 * accept a shared collection so an enclosing wrapper can keep one key space. read must consume
 * values in the same order write produced them.
 */
package com.jd.maxplore.model.offlinedatabase.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.jd.maxplore.model.offlinedatabase.config.MaxploreParcelConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MaxploreNearbyChallengesModel$$Parcelable
    implements Parcelable, ParcelWrapper<com.jd.maxplore.model.offlinedatabase.database.MaxploreNearbyChallengesModel>
{

    /**
     * The wrapped model, returned unchanged by getParcel.
     */
    private com.jd.maxplore.model.offlinedatabase.database.MaxploreNearbyChallengesModel nearbyChallengesModel$$0;
    /**
     * Android finds this static field by name to rebuild the wrapper when reading from a Parcel.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<com.jd.maxplore.model.offlinedatabase.database.MaxploreNearbyChallengesModel$$Parcelable> CREATOR = new Parcelable.Creator<com.jd.maxplore.model.offlinedatabase.database.MaxploreNearbyChallengesModel$$Parcelable>() {


        // A fresh identity collection per unparcel keeps back-reference keys local to this parcel.
        public com.jd.maxplore.model.offlinedatabase.database.MaxploreNearbyChallengesModel$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new com.jd.maxplore.model.offlinedatabase.database.MaxploreNearbyChallengesModel$$Parcelable(com.jd.maxplore.model.offlinedatabase.database.MaxploreNearbyChallengesModel$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }


        public com.jd.maxplore.model.offlinedatabase.database.MaxploreNearbyChallengesModel$$Parcelable[] newArray(int size) {
            return new com.jd.maxplore.model.offlinedatabase.database.MaxploreNearbyChallengesModel$$Parcelable[size] ;
        }

    }
    ;

    public MaxploreNearbyChallengesModel$$Parcelable(com.jd.maxplore.model.offlinedatabase.database.MaxploreNearbyChallengesModel nearbyChallengesModel$$2) {
        nearbyChallengesModel$$0 = nearbyChallengesModel$$2;
    }


    public void writeToParcel(Parcel parcel$$1, int flags) {
        // Starting a new collection here pairs with the fresh one in createFromParcel, so keys
        // line up between write and read.
        com.jd.maxplore.model.offlinedatabase.database.MaxploreNearbyChallengesModel$$Parcelable.write(nearbyChallengesModel$$0, parcel$$1, flags, new IdentityCollection());
    }


    /**
     * A model already recorded in identityMap is written as its key alone. Otherwise the key from
     * put is written first, then the id and the challenge list.
     */
    public static void write(com.jd.maxplore.model.offlinedatabase.database.MaxploreNearbyChallengesModel nearbyChallengesModel$$1, Parcel parcel$$2, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(nearbyChallengesModel$$1);
        if (identity$$0!= (-1)) {
            parcel$$2 .writeInt(identity$$0);
        } else {
            parcel$$2 .writeInt(identityMap$$0 .put(nearbyChallengesModel$$1));
            // Null id writes only -1; an id of 5 writes int 1 followed by long 5.
            if (nearbyChallengesModel$$1 .id == null) {
                parcel$$2 .writeInt(-1);
            } else {
                parcel$$2 .writeInt(1);
                parcel$$2 .writeLong(nearbyChallengesModel$$1 .id);
            }
            // The converter decides the list's layout and must be the same class as the fromParcel
            // call in read.
            new MaxploreParcelConverter.MaxploreParcelChallengeConverter().toParcel(nearbyChallengesModel$$1 .nearbyChallenges, parcel$$2);
        }
    }


    public MaxploreNearbyChallengesModel getParcel() {
        return nearbyChallengesModel$$0;
    }


    /**
     * A key already present returns the instance rebuilt earlier in this parcel. A key still only
     * reserved signals a model that would contain itself mid-build, and a ParcelerRuntimeException
     * is thrown.
     */
    public static com.jd.maxplore.model.offlinedatabase.database.MaxploreNearbyChallengesModel read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        com.jd.maxplore.model.offlinedatabase.database.MaxploreNearbyChallengesModel nearbyChallengesModel$$4;
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap$$1 .get(identity$$1);
        } else {
            // The instance is reserved and registered before any field is read, so nested reads
            // that share identityMap can resolve a reference back to it.
            int reservation$$0 = identityMap$$1 .reserve();
            nearbyChallengesModel$$4 = new com.jd.maxplore.model.offlinedatabase.database.MaxploreNearbyChallengesModel();
            identityMap$$1 .put(reservation$$0, nearbyChallengesModel$$4);
            // The marker and the long are read left to right; a negative marker gives null and
            // reads nothing more.
            nearbyChallengesModel$$4 .id = parcel$$3.readInt() < 0 ? null : parcel$$3.readLong();
            nearbyChallengesModel$$4 .nearbyChallenges = new MaxploreParcelConverter.MaxploreParcelChallengeConverter().fromParcel(parcel$$3);
            // Records the finished model under the stream's key for later back-references.
            identityMap$$1 .put(identity$$1, nearbyChallengesModel$$4);
        }
        return nearbyChallengesModel$$4;
    }


    public int describeContents() {
        return 0;
    }

}
