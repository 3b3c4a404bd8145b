/*
 * Carries an MXReportModel across an Android Parcel through Parceler. writeToParcel and
 * CREATOR.createFromParcel set up a fresh IdentityCollection and delegate to the static write and
 * read, which parent wrappers may invoke with a shared one. The sequence is identity, nullable id,
 * then user through MXUserModel$$Parcelable, and read consumes it in the same order.
 */
package com.jd.maxplore.model.offlinedatabase.database;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MXReportModel$$Parcelable
    implements Parcelable, ParcelWrapper<com.jd.maxplore.model.offlinedatabase.database.MXReportModel>
{

    private com.jd.maxplore.model.offlinedatabase.database.MXReportModel mXReportModel$$0;
    /**
     * Rebuilds a wrapper from a parcel with its own identity map.
     */
    public final static Parcelable.Creator<MXReportModel$$Parcelable> CREATOR = new Creator<MXReportModel$$Parcelable>() {


        @Override
        public MXReportModel$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new MXReportModel$$Parcelable(MXReportModel$$Parcelable.read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public MXReportModel$$Parcelable[] newArray(int size) {
            return new MXReportModel$$Parcelable[size] ;
        }

    } ;

    public MXReportModel$$Parcelable(MXReportModel mXReportModel$$2) {
        super();
        mXReportModel$$0 = mXReportModel$$2;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$1, int flags) {
        // The fresh IdentityCollection keeps identity numbers local to this single parcel write.
        write(mXReportModel$$0, parcel$$1, flags, new IdentityCollection());
    }

    public static void write(com.jd.maxplore.model.offlinedatabase.database.MXReportModel mXReportModel$$3, Parcel parcel$$4, int flags$$0, IdentityCollection identityMap$$0) {
        // A report written earlier in this pass is emitted as its identity only, preserving shared
        // references.
        int identity$$0 = identityMap$$0 .getKey(mXReportModel$$3);
        if (identity$$0 != (-1)) {
            parcel$$4 .writeInt(identity$$0);
            return ;
        }
        int identity$$1 = identityMap$$0 .put(mXReportModel$$3);
        parcel$$4 .writeInt(identity$$1);
        // A null id is encoded as -1 alone; a present id as 1 then the long, so 9 becomes 1, 9.
        if (mXReportModel$$3 .id == null) {
            parcel$$4 .writeInt(-1);
        } else {
            parcel$$4 .writeInt(1);
            parcel$$4 .writeLong((mXReportModel$$3 .id));
        }
        MXUserModel$$Parcelable.write(mXReportModel$$3 .user, parcel$$4, flags$$0, identityMap$$0);
    }

    @Override
    public com.jd.maxplore.model.offlinedatabase.database.MXReportModel getParcel() {
        return mXReportModel$$0;
    }

    public static com.jd.maxplore.model.offlinedatabase.database.MXReportModel read(Parcel parcel$$5, IdentityCollection identityMap$$1) {
        int identity$$2 = parcel$$5 .readInt();
        // An identity already seen returns that instance; one still reserved reveals a
        // construction loop, and reading aborts.
        if (identityMap$$1 .containsKey(identity$$2)) {
            if (identityMap$$1 .isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.jd.maxplore.model.offlinedatabase.database.MXReportModel) identityMap$$1 .get(identity$$2));
        }
        int identity$$3 = identityMap$$1 .reserve();
        com.jd.maxplore.model.offlinedatabase.database.MXReportModel mXReportModel$$4;
        mXReportModel$$4 = new MXReportModel();
        // Putting the instance in its reserved slot before reading user lets any reference back to
        // this report resolve.
        identityMap$$1 .put(identity$$3, mXReportModel$$4);
        // A negative marker gives null, mirroring the -1 written for a missing id.
        mXReportModel$$4 .id = ((parcel$$5 .readInt()<0)?null:parcel$$5 .readLong());
        mXReportModel$$4 .user = MXUserModel$$Parcelable.read(parcel$$5, identityMap$$1);
        identityMap$$1 .put(identity$$2, mXReportModel$$4);
        return mXReportModel$$4;
    }

}
