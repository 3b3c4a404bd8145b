/*
 * Writes an MXPostModel and all its fields into an Android Parcel and reads them back using
 * Parceler. writeToParcel and CREATOR each begin a new IdentityCollection and call the static
 * write and read; media, challenge and user are handed to their own wrappers with that same
 * collection, so objects shared across the graph stay shared. Read must take every field in
 * exactly the order write emits it, starting with date and ending with favorited.
 */
package com.jd.maxplore.model.offlinedatabase.database;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MXPostModel$$Parcelable
    implements Parcelable, ParcelWrapper<com.jd.maxplore.model.offlinedatabase.database.MXPostModel>
{

    private com.jd.maxplore.model.offlinedatabase.database.MXPostModel mXPostModel$$0;
    /**
     * Each parcel read uses a new identity map, then wraps the rebuilt post.
     */
    public final static Parcelable.Creator<MXPostModel$$Parcelable> CREATOR = new Creator<MXPostModel$$Parcelable>() {


        @Override
        public MXPostModel$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new MXPostModel$$Parcelable(MXPostModel$$Parcelable.read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public MXPostModel$$Parcelable[] newArray(int size) {
            return new MXPostModel$$Parcelable[size] ;
        }

    } ;

    public MXPostModel$$Parcelable(MXPostModel mXPostModel$$2) {
        super();
        mXPostModel$$0 = mXPostModel$$2;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(mXPostModel$$0, parcel$$1, flags, new IdentityCollection());
    }

    public static void write(com.jd.maxplore.model.offlinedatabase.database.MXPostModel mXPostModel$$3, Parcel parcel$$4, int flags$$0, IdentityCollection identityMap$$0) {
        // A post already written in this pass is sent as its identity alone, letting the reader
        // return the same instance.
        int identity$$0 = identityMap$$0 .getKey(mXPostModel$$3);
        if (identity$$0 != (-1)) {
            parcel$$4 .writeInt(identity$$0);
            return ;
        }
        int identity$$1 = identityMap$$0 .put(mXPostModel$$3);
        parcel$$4 .writeInt(identity$$1);
        // Dates travel through Java serialization and come back through a cast to java.util.Date
        // in read.
        parcel$$4 .writeSerializable(mXPostModel$$3 .date);
        parcel$$4 .writeString(mXPostModel$$3 .caption);
        MXMediaModel$$Parcelable.write(mXPostModel$$3 .media, parcel$$4, flags$$0, identityMap$$0);
        // Booleans become 1 or 0; read treats only 1 as true.
        parcel$$4 .writeInt(mXPostModel$$3 .liked?1 :0);
        parcel$$4 .writeInt(mXPostModel$$3 .creative?1 :0);
        // Counts are written as plain ints, with no presence marker, since the fields are
        // primitives.
        parcel$$4 .writeInt(mXPostModel$$3 .likesCount);
        parcel$$4 .writeInt(mXPostModel$$3 .onFullScreenMode?1 :0);
        parcel$$4 .writeInt(mXPostModel$$3 .commentsCount);
        parcel$$4 .writeInt(mXPostModel$$3 .reported?1 :0);
        parcel$$4 .writeString(mXPostModel$$3 .dateTimeZone);
        MXChallengeModel$$Parcelable.write(mXPostModel$$3 .challenge, parcel$$4, flags$$0, identityMap$$0);
        // The nullable id uses a marker: -1 for null, else 1 and the long, so id 15 writes 1, 15.
        if (mXPostModel$$3 .id == null) {
            parcel$$4 .writeInt(-1);
        } else {
            parcel$$4 .writeInt(1);
            parcel$$4 .writeLong((mXPostModel$$3 .id));
        }
        MXUserModel$$Parcelable.write(mXPostModel$$3 .user, parcel$$4, flags$$0, identityMap$$0);
        parcel$$4 .writeInt(mXPostModel$$3 .commented?1 :0);
        parcel$$4 .writeSerializable(mXPostModel$$3 .changed);
        parcel$$4 .writeString(mXPostModel$$3 .changedTimeZone);
        parcel$$4 .writeInt(mXPostModel$$3 .favorited?1 :0);
    }

    @Override
    public com.jd.maxplore.model.offlinedatabase.database.MXPostModel getParcel() {
        return mXPostModel$$0;
    }

    public static com.jd.maxplore.model.offlinedatabase.database.MXPostModel read(Parcel parcel$$5, IdentityCollection identityMap$$1) {
        int identity$$2 = parcel$$5 .readInt();
        // A known identity returns the earlier instance; a reserved one means a loop during
        // construction, so reading fails.
        if (identityMap$$1 .containsKey(identity$$2)) {
            if (identityMap$$1 .isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.jd.maxplore.model.offlinedatabase.database.MXPostModel) identityMap$$1 .get(identity$$2));
        }
        int identity$$3 = identityMap$$1 .reserve();
        com.jd.maxplore.model.offlinedatabase.database.MXPostModel mXPostModel$$4;
        mXPostModel$$4 = new MXPostModel();
        // The reserved key gets the new post before the nested media, challenge and user reads, so
        // any back-reference to it resolves.
        identityMap$$1 .put(identity$$3, mXPostModel$$4);
        // This cast and the one for changed depend on write having sent java.util.Date values in
        // these positions.
        mXPostModel$$4 .date = ((java.util.Date) parcel$$5 .readSerializable());
        mXPostModel$$4 .caption = parcel$$5 .readString();
        mXPostModel$$4 .media = MXMediaModel$$Parcelable.read(parcel$$5, identityMap$$1);
        // Any int other than 1 reads as false.
        mXPostModel$$4 .liked = (parcel$$5 .readInt()==1);
        mXPostModel$$4 .creative = (parcel$$5 .readInt()==1);
        mXPostModel$$4 .likesCount = parcel$$5 .readInt();
        mXPostModel$$4 .onFullScreenMode = (parcel$$5 .readInt()==1);
        mXPostModel$$4 .commentsCount = parcel$$5 .readInt();
        mXPostModel$$4 .reported = (parcel$$5 .readInt()==1);
        mXPostModel$$4 .dateTimeZone = parcel$$5 .readString();
        mXPostModel$$4 .challenge = MXChallengeModel$$Parcelable.read(parcel$$5, identityMap$$1);
        // Any negative marker means null.
        mXPostModel$$4 .id = ((parcel$$5 .readInt()<0)?null:parcel$$5 .readLong());
        mXPostModel$$4 .user = MXUserModel$$Parcelable.read(parcel$$5, identityMap$$1);
        mXPostModel$$4 .commented = (parcel$$5 .readInt()==1);
        mXPostModel$$4 .changed = ((java.util.Date) parcel$$5 .readSerializable());
        mXPostModel$$4 .changedTimeZone = parcel$$5 .readString();
        mXPostModel$$4 .favorited = (parcel$$5 .readInt()==1);
        // The finished post is also stored under the identity read from the parcel, so later
        // references to that identity return it.
        identityMap$$1 .put(identity$$2, mXPostModel$$4);
        return mXPostModel$$4;
    }

}
