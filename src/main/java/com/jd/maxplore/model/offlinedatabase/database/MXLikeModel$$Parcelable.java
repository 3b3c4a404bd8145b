/*
 * Moves an MXLikeModel through an Android Parcel using Parceler. The Parcelable entry points
 * create a fresh IdentityCollection and call the static write and read, which a parent wrapper can
 * also call with its own collection. Written data is the identity, the nullable id, then the user
 * via MXUserModel$$Parcelable; read walks the same sequence.
 */
package com.jd.maxplore.model.offlinedatabase.database;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MXLikeModel$$Parcelable
    implements Parcelable, ParcelWrapper<com.jd.maxplore.model.offlinedatabase.database.MXLikeModel>
{

    private com.jd.maxplore.model.offlinedatabase.database.MXLikeModel mXLikeModel$$0;
    /**
     * Every parcel read gets a separate identity map before the model is rebuilt and wrapped.
     */
    public final static Parcelable.Creator<MXLikeModel$$Parcelable> CREATOR = new Creator<MXLikeModel$$Parcelable>() {


        @Override
        public MXLikeModel$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new MXLikeModel$$Parcelable(MXLikeModel$$Parcelable.read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public MXLikeModel$$Parcelable[] newArray(int size) {
            return new MXLikeModel$$Parcelable[size] ;
        }

    } ;

    public MXLikeModel$$Parcelable(MXLikeModel mXLikeModel$$2) {
        super();
        mXLikeModel$$0 = mXLikeModel$$2;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(mXLikeModel$$0, parcel$$1, flags, new IdentityCollection());
    }

    public static void write(com.jd.maxplore.model.offlinedatabase.database.MXLikeModel mXLikeModel$$3, Parcel parcel$$4, int flags$$0, IdentityCollection identityMap$$0) {
        // An instance written earlier in this pass goes out as just its identity, so the reader
        // hands back the same object.
        int identity$$0 = identityMap$$0 .getKey(mXLikeModel$$3);
        if (identity$$0 != (-1)) {
            parcel$$4 .writeInt(identity$$0);
            return ;
        }
        int identity$$1 = identityMap$$0 .put(mXLikeModel$$3);
        parcel$$4 .writeInt(identity$$1);
        // Null id writes -1 only; a set id writes 1 and then the long, for example 3 gives 1, 3.
        if (mXLikeModel$$3 .id == null) {
            parcel$$4 .writeInt(-1);
        } else {
            parcel$$4 .writeInt(1);
            parcel$$4 .writeLong((mXLikeModel$$3 .id));
        }
        MXUserModel$$Parcelable.write(mXLikeModel$$3 .user, parcel$$4, flags$$0, identityMap$$0);
    }

    @Override
    public com.jd.maxplore.model.offlinedatabase.database.MXLikeModel getParcel() {
        return mXLikeModel$$0;
    }

    public static com.jd.maxplore.model.offlinedatabase.database.MXLikeModel read(Parcel parcel$$5, IdentityCollection identityMap$$1) {
        int identity$$2 = parcel$$5 .readInt();
        // A repeat identity yields the already built instance; a still-reserved one means the
        // object is needed before it exists, so an exception is thrown.
        if (identityMap$$1 .containsKey(identity$$2)) {
            if (identityMap$$1 .isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.jd.maxplore.model.offlinedatabase.database.MXLikeModel) identityMap$$1 .get(identity$$2));
        }
        int identity$$3 = identityMap$$1 .reserve();
        com.jd.maxplore.model.offlinedatabase.database.MXLikeModel mXLikeModel$$4;
        mXLikeModel$$4 = new MXLikeModel();
        // Filling the reserved slot now lets a back-reference met while reading user resolve to
        // this instance.
        identityMap$$1 .put(identity$$3, mXLikeModel$$4);
        mXLikeModel$$4 .id = ((parcel$$5 .readInt()<0)?null:parcel$$5 .readLong());
        // The user is read from the same parcel and identity map, so a user shared with the
        // enclosing graph becomes one object.
        mXLikeModel$$4 .user = MXUserModel$$Parcelable.read(parcel$$5, identityMap$$1);
        identityMap$$1 .put(identity$$2, mXLikeModel$$4);
        return mXLikeModel$$4;
    }

}
