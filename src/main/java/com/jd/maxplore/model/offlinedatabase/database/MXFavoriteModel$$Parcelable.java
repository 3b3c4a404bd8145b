/*
 * Serializes an MXFavoriteModel into an Android Parcel and back through Parceler. writeToParcel
 * and CREATOR.createFromParcel start a new IdentityCollection, then delegate to the static write
 * and read, which enclosing wrappers may call with a shared collection. The field order is
 * identity int, id, then user through MXUserModel$$Parcelable, and read has to mirror write step
 * for step.
 */
package com.jd.maxplore.model.offlinedatabase.database;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MXFavoriteModel$$Parcelable
    implements Parcelable, ParcelWrapper<com.jd.maxplore.model.offlinedatabase.database.MXFavoriteModel>
{

    private com.jd.maxplore.model.offlinedatabase.database.MXFavoriteModel mXFavoriteModel$$0;
    /**
     * Each parcel read starts its own identity map and wraps the rebuilt model.
     */
    public final static Parcelable.Creator<MXFavoriteModel$$Parcelable> CREATOR = new Creator<MXFavoriteModel$$Parcelable>() {


        @Override
        public MXFavoriteModel$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new MXFavoriteModel$$Parcelable(MXFavoriteModel$$Parcelable.read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public MXFavoriteModel$$Parcelable[] newArray(int size) {
            return new MXFavoriteModel$$Parcelable[size] ;
        }

    } ;

    public MXFavoriteModel$$Parcelable(MXFavoriteModel mXFavoriteModel$$2) {
        super();
        mXFavoriteModel$$0 = mXFavoriteModel$$2;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$1, int flags) {
        // A new IdentityCollection per top-level write keeps identities scoped to this one parcel.
        write(mXFavoriteModel$$0, parcel$$1, flags, new IdentityCollection());
    }

    public static void write(com.jd.maxplore.model.offlinedatabase.database.MXFavoriteModel mXFavoriteModel$$3, Parcel parcel$$4, int flags$$0, IdentityCollection identityMap$$0) {
        // If this instance was already written in the same pass, only its identity is emitted so
        // the reader can reuse the object it already built.
        int identity$$0 = identityMap$$0 .getKey(mXFavoriteModel$$3);
        if (identity$$0 != (-1)) {
            parcel$$4 .writeInt(identity$$0);
            return ;
        }
        int identity$$1 = identityMap$$0 .put(mXFavoriteModel$$3);
        parcel$$4 .writeInt(identity$$1);
        // Presence marker for the nullable id: -1 alone for null, or 1 followed by the long, so id
        // 7 gives 1, 7.
        if (mXFavoriteModel$$3 .id == null) {
            parcel$$4 .writeInt(-1);
        } else {
            parcel$$4 .writeInt(1);
            parcel$$4 .writeLong((mXFavoriteModel$$3 .id));
        }
        MXUserModel$$Parcelable.write(mXFavoriteModel$$3 .user, parcel$$4, flags$$0, identityMap$$0);
    }

    @Override
    public com.jd.maxplore.model.offlinedatabase.database.MXFavoriteModel getParcel() {
        return mXFavoriteModel$$0;
    }

    public static com.jd.maxplore.model.offlinedatabase.database.MXFavoriteModel read(Parcel parcel$$5, IdentityCollection identityMap$$1) {
        int identity$$2 = parcel$$5 .readInt();
        // A repeated identity returns the earlier instance, unless its slot is still reserved,
        // which signals a construction loop.
        if (identityMap$$1 .containsKey(identity$$2)) {
            if (identityMap$$1 .isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.jd.maxplore.model.offlinedatabase.database.MXFavoriteModel) identityMap$$1 .get(identity$$2));
        }
        int identity$$3 = identityMap$$1 .reserve();
        com.jd.maxplore.model.offlinedatabase.database.MXFavoriteModel mXFavoriteModel$$4;
        mXFavoriteModel$$4 = new MXFavoriteModel();
        // Registering the new instance under the reserved key before the user read lets a
        // back-reference to it resolve.
        identityMap$$1 .put(identity$$3, mXFavoriteModel$$4);
        // Any negative marker reads as null, matching the -1 written for a null id.
        mXFavoriteModel$$4 .id = ((parcel$$5 .readInt()<0)?null:parcel$$5 .readLong());
        mXFavoriteModel$$4 .user = MXUserModel$$Parcelable.read(parcel$$5, identityMap$$1);
        identityMap$$1 .put(identity$$2, mXFavoriteModel$$4);
        return mXFavoriteModel$$4;
    }

}
