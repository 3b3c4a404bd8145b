/*
 * Turns an MXResponseNotificationsStatus into an Android Parcel and back, so the unread count can
 * travel through the Parcelable CREATOR. writeToParcel and the CREATOR each open an
 * IdentityCollection and call the static write or read. Those methods record the instance so a
 * repeat in the same parcel is sent as a key only. The record is the id, the unread count, then
 * the inherited code, message and token, and read must consume them in that same order.
 */
package com.jd.maxplore.model.restservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MXResponseNotificationsStatus$$Parcelable
    implements Parcelable, ParcelWrapper<MXResponseNotificationsStatus>
{

    /**
     * The wrapped status, returned unchanged by getParcel.
     */
    private MXResponseNotificationsStatus status$$0;
    public static final Creator<MXResponseNotificationsStatus$$Parcelable> CREATOR = new Creator<MXResponseNotificationsStatus$$Parcelable>() {


        public MXResponseNotificationsStatus$$Parcelable createFromParcel(Parcel parcel)
        {
            MXResponseNotificationsStatus$$Parcelable wrapper = new MXResponseNotificationsStatus$$Parcelable(MXResponseNotificationsStatus$$Parcelable.read(parcel, new IdentityCollection()));
            return wrapper;
        }

        public MXResponseNotificationsStatus$$Parcelable[] newArray(int i)
        {
            return new MXResponseNotificationsStatus$$Parcelable[i];
        }

    }
;


    public MXResponseNotificationsStatus$$Parcelable(MXResponseNotificationsStatus mxresponsenotificationsstatus)
    {
        status$$0 = mxresponsenotificationsstatus;
    }


    public void writeToParcel(Parcel parcel, int i)
    {
        write(status$$0, parcel, i, new IdentityCollection());
    }

    public static void write(MXResponseNotificationsStatus mxresponsenotificationsstatus, Parcel parcel, int i, IdentityCollection identitycollection)
    {
        int key = identitycollection.getKey(mxresponsenotificationsstatus);
        // A status already present in this collection is emitted as its key alone, and read
        // returns the stored instance for it.
        if (key != -1)
        {
            parcel.writeInt(key);
        } else
        {
            parcel.writeInt(identitycollection.put(mxresponsenotificationsstatus));
            // totalNotRead is a primitive int, so it is written directly with no null marker; a
            // zero count goes out as 0.
            parcel.writeInt(mxresponsenotificationsstatus.totalNotRead);
            parcel.writeString(mxresponsenotificationsstatus.code);
            parcel.writeString(mxresponsenotificationsstatus.message);
            parcel.writeString(mxresponsenotificationsstatus.token);
        }
    }

    public int describeContents()
    {
        return 0;
    }

    public MXResponseNotificationsStatus getParcel()
    {
        return status$$0;
    }

    public static MXResponseNotificationsStatus read(Parcel parcel, IdentityCollection identitycollection)
    {
        int identity = parcel.readInt();
        if (identitycollection.containsKey(identity))
        {
            // Hitting a reserved key means the status is being rebuilt inside its own read, which
            // ends with a ParcelerRuntimeException.
            if (identitycollection.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return (MXResponseNotificationsStatus)identitycollection.get(identity);
            }
        }
        // The reserved slot holds the fresh instance while its fields are filled in.
        int reservation = identitycollection.reserve();
        MXResponseNotificationsStatus mxresponsenotificationsstatus = new MXResponseNotificationsStatus();
        identitycollection.put(reservation, mxresponsenotificationsstatus);
        mxresponsenotificationsstatus.totalNotRead = parcel.readInt();
        mxresponsenotificationsstatus.code = parcel.readString();
        mxresponsenotificationsstatus.message = parcel.readString();
        mxresponsenotificationsstatus.token = parcel.readString();
        // Stores the finished status under the id read first, so later keys in this parcel resolve
        // to it.
        identitycollection.put(identity, mxresponsenotificationsstatus);
        return mxresponsenotificationsstatus;
    }
}
