/*
 * Turns an MXResponseLikes into an Android Parcel and back, so it can be passed through the
 * Parcelable CREATOR. A fresh IdentityCollection from writeToParcel or the CREATOR is threaded
 * through the static write and read and into MXLikeModel's wrapper. Every object shared within one
 * parcel is thus sent once and then referenced by key. read has to mirror write field by field:
 * id, cursor, hasMore, likes, then the inherited code, message and token. This is not the
 * declaration order in MXResponseLikes, so moving a field means editing both methods together.
 */
package com.jd.maxplore.model.restservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.jd.maxplore.model.offlinedatabase.database.MXLikeModel;
import com.jd.maxplore.model.offlinedatabase.database.MXLikeModel$$Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MXResponseLikes$$Parcelable
    implements Parcelable, ParcelWrapper<MXResponseLikes>
{

    /**
     * The wrapped response, returned as-is by getParcel.
     */
    private MXResponseLikes likes$$0;
    public static final Creator<MXResponseLikes$$Parcelable> CREATOR = new Creator<MXResponseLikes$$Parcelable>() {


        public MXResponseLikes$$Parcelable createFromParcel(Parcel parcel)
        {
            MXResponseLikes$$Parcelable wrapper = new MXResponseLikes$$Parcelable(MXResponseLikes$$Parcelable.read(parcel, new IdentityCollection()));
            return wrapper;
        }

        public MXResponseLikes$$Parcelable[] newArray(int i)
        {
            return new MXResponseLikes$$Parcelable[i];
        }

    }
;


    public MXResponseLikes$$Parcelable(MXResponseLikes mxresponselikes)
    {
        likes$$0 = mxresponselikes;
    }


    public void writeToParcel(Parcel parcel, int i)
    {
        write(likes$$0, parcel, i, new IdentityCollection());
    }

    public static void write(MXResponseLikes mxresponselikes, Parcel parcel, int i, IdentityCollection identitycollection)
    {
        int key = identitycollection.getKey(mxresponselikes);
        // Already written in this parcel, so only its key is emitted and none of its fields are
        // repeated.
        if (key != -1)
        {
            parcel.writeInt(key);
        } else
        {
            parcel.writeInt(identitycollection.put(mxresponselikes));
            parcel.writeString(mxresponselikes.nextPageCursor);
            // The null marker is needed because a Boolean can be null. For example false is
            // written as 1 followed by 0, and null as a lone -1.
            if (mxresponselikes.hasMore == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeInt(mxresponselikes.hasMore.booleanValue() ? 1 : 0);
            }
            // Null and empty are kept apart: a null list writes -1, an empty one writes 0 with no
            // records after it.
            if (mxresponselikes.likes == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(mxresponselikes.likes.size());
                MXLikeModel mxlikemodel;
                for (Iterator iterator = mxresponselikes.likes.iterator(); iterator.hasNext(); MXLikeModel$$Parcelable.write(mxlikemodel, parcel, i, identitycollection))
                {
                    mxlikemodel = (MXLikeModel)iterator.next();
                }

            }
            // The MXResponse strings come last in both write and read.
            parcel.writeString(mxresponselikes.code);
            parcel.writeString(mxresponselikes.message);
            parcel.writeString(mxresponselikes.token);
        }
    }

    public int describeContents()
    {
        return 0;
    }

    public MXResponseLikes getParcel()
    {
        return likes$$0;
    }

    public static MXResponseLikes read(Parcel parcel, IdentityCollection identitycollection)
    {
        int identity = parcel.readInt();
        // A reserved key means the object is still under construction higher up the read, which is
        // treated as a fatal loop.
        if (identitycollection.containsKey(identity))
        {
            if (identitycollection.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return (MXResponseLikes)identitycollection.get(identity);
            }
        }
        // The instance is registered before its likes are read, so those nested reads run with it
        // already in the collection.
        int reservation = identitycollection.reserve();
        MXResponseLikes mxresponselikes = new MXResponseLikes();
        identitycollection.put(reservation, mxresponselikes);
        mxresponselikes.nextPageCursor = parcel.readString();
        int hasMoreFlag = parcel.readInt();
        ArrayList arraylist = null;
        Boolean hasMore;
        if (hasMoreFlag < 0)
        {
            hasMore = null;
        } else
        {
            // Only a stored 1 becomes true; any other value after a non-negative flag becomes
            // false.
            hasMore = Boolean.valueOf(parcel.readInt() == 1);
        }
        mxresponselikes.hasMore = hasMore;
        int likesSize = parcel.readInt();
        // For a count of 2, exactly two like records are read in order; a negative count leaves
        // likes null.
        if (likesSize >= 0)
        {
            arraylist = new ArrayList(likesSize);
            for (int index = 0; index < likesSize; index++)
            {
                arraylist.add(MXLikeModel$$Parcelable.read(parcel, identitycollection));
            }

        }
        mxresponselikes.likes = arraylist;
        mxresponselikes.code = parcel.readString();
        mxresponselikes.message = parcel.readString();
        mxresponselikes.token = parcel.readString();
        // Maps the id from the start of the record to the finished instance for later
        // back-references.
        identitycollection.put(identity, mxresponselikes);
        return mxresponselikes;
    }
}
