/*
 * Copies an MXCreativeModel into an Android Parcel and rebuilds it with Parceler. writeToParcel
 * and CREATOR each open a fresh IdentityCollection and hand off to the static write and read,
 * which other wrappers can call with a shared collection instead. The stream is an identity int,
 * the id, then the nested user through MXUserModel$$Parcelable, and read must consume it in
 * exactly that order.
 */
package com.jd.maxplore.model.offlinedatabase.database;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MXCreativeModel$$Parcelable
    implements Parcelable, ParcelWrapper<com.jd.maxplore.model.offlinedatabase.database.MXCreativeModel>
{

    private com.jd.maxplore.model.offlinedatabase.database.MXCreativeModel mXCreativeModel$$0;
    /**
     * Rebuilds a wrapper from a parcel with a new identity map, so identities from one parcel
     * never mix with another's.
     */
    public final static Parcelable.Creator<MXCreativeModel$$Parcelable> CREATOR = new Creator<MXCreativeModel$$Parcelable>() {


        @Override
        public MXCreativeModel$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new MXCreativeModel$$Parcelable(MXCreativeModel$$Parcelable.read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public MXCreativeModel$$Parcelable[] newArray(int size) {
            return new MXCreativeModel$$Parcelable[size] ;
        }

    } ;

    public MXCreativeModel$$Parcelable(MXCreativeModel mXCreativeModel$$2) {
        super();
        mXCreativeModel$$0 = mXCreativeModel$$2;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(mXCreativeModel$$0, parcel$$1, flags, new IdentityCollection());
    }

    public static void write(com.jd.maxplore.model.offlinedatabase.database.MXCreativeModel mXCreativeModel$$3, Parcel parcel$$4, int flags$$0, IdentityCollection identityMap$$0) {
        // A model already written in this pass is sent as its identity alone, so shared references
        // stay shared without repeating fields.
        int identity$$0 = identityMap$$0 .getKey(mXCreativeModel$$3);
        if (identity$$0 != (-1)) {
            parcel$$4 .writeInt(identity$$0);
            return ;
        }
        int identity$$1 = identityMap$$0 .put(mXCreativeModel$$3);
        parcel$$4 .writeInt(identity$$1);
        // A null id is the single int -1; otherwise 1 then the long, so id 42 becomes 1, 42.
        if (mXCreativeModel$$3 .id == null) {
            parcel$$4 .writeInt(-1);
        } else {
            parcel$$4 .writeInt(1);
            parcel$$4 .writeLong((mXCreativeModel$$3 .id));
        }
        MXUserModel$$Parcelable.write(mXCreativeModel$$3 .user, parcel$$4, flags$$0, identityMap$$0);
    }

    @Override
    public com.jd.maxplore.model.offlinedatabase.database.MXCreativeModel getParcel() {
        return mXCreativeModel$$0;
    }

    public static com.jd.maxplore.model.offlinedatabase.database.MXCreativeModel read(Parcel parcel$$5, IdentityCollection identityMap$$1) {
        int identity$$2 = parcel$$5 .readInt();
        // A known identity returns the instance built earlier; a slot that is still only reserved
        // means a loop that cannot be resolved, so reading stops.
        if (identityMap$$1 .containsKey(identity$$2)) {
            if (identityMap$$1 .isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.jd.maxplore.model.offlinedatabase.database.MXCreativeModel) identityMap$$1 .get(identity$$2));
        }
        int identity$$3 = identityMap$$1 .reserve();
        com.jd.maxplore.model.offlinedatabase.database.MXCreativeModel mXCreativeModel$$4;
        mXCreativeModel$$4 = new MXCreativeModel();
        // The reserved slot is filled before the nested user read, so a reference back to this
        // model during that read finds it.
        identityMap$$1 .put(identity$$3, mXCreativeModel$$4);
        mXCreativeModel$$4 .id = ((parcel$$5 .readInt()<0)?null:parcel$$5 .readLong());
        mXCreativeModel$$4 .user = MXUserModel$$Parcelable.read(parcel$$5, identityMap$$1);
        identityMap$$1 .put(identity$$2, mXCreativeModel$$4);
        return mXCreativeModel$$4;
    }

}
