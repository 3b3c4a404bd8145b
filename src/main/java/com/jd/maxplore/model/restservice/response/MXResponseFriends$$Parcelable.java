/*
 * Turns an MXResponseFriends into an Android Parcel and back, so the response can travel between
 * components through the standard Parcelable CREATOR. writeToParcel and the CREATOR each start a
 * fresh IdentityCollection. They pass it to the static write and read pair, which hand it on to
 * the social network and user wrappers. An object met twice in one parcel is therefore written
 * once and afterwards only by its integer key. read must take values in exactly the order write
 * puts them out: id, cursor, hasMore, social network, users, then the inherited code, message and
 * token.
 */
package com.jd.maxplore.model.restservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.jd.maxplore.model.offlinedatabase.database.MXAvailableSocialNetworkModel$$Parcelable;
import com.jd.maxplore.model.offlinedatabase.database.MXUserModel;
import com.jd.maxplore.model.offlinedatabase.database.MXUserModel$$Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MXResponseFriends$$Parcelable
    implements Parcelable, ParcelWrapper<MXResponseFriends>
{

    /**
     * The wrapped response, set only by the constructor and handed back unchanged by getParcel.
     */
    private MXResponseFriends friends$$0;
    public static final Creator<MXResponseFriends$$Parcelable> CREATOR = new Creator<MXResponseFriends$$Parcelable>() {


        public MXResponseFriends$$Parcelable createFromParcel(Parcel parcel)
        {
            // Each unparcel starts an empty IdentityCollection, so keys written into this parcel
            // are resolved only against objects read from the same parcel.
            MXResponseFriends$$Parcelable wrapper = new MXResponseFriends$$Parcelable(MXResponseFriends$$Parcelable.read(parcel, new IdentityCollection()));
            return wrapper;
        }

        public MXResponseFriends$$Parcelable[] newArray(int i)
        {
            return new MXResponseFriends$$Parcelable[i];
        }

    }
;


    public MXResponseFriends$$Parcelable(MXResponseFriends mxresponsefriends)
    {
        friends$$0 = mxresponsefriends;
    }


    public void writeToParcel(Parcel parcel, int i)
    {
        write(friends$$0, parcel, i, new IdentityCollection());
    }

    public static void write(MXResponseFriends mxresponsefriends, Parcel parcel, int i, IdentityCollection identitycollection)
    {
        int key = identitycollection.getKey(mxresponsefriends);
        // An object already recorded in this collection is written as just its key. On read that
        // key is found present and the earlier instance is returned without reading any fields.
        if (key != -1)
        {
            parcel.writeInt(key);
        } else
        {
            parcel.writeInt(identitycollection.put(mxresponsefriends));
            parcel.writeString(mxresponsefriends.nextPageCursor);
            // The nullable Boolean takes one or two ints: null gives -1, true gives 1 then 1, and
            // false gives 1 then 0.
            if (mxresponsefriends.hasMore == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeInt(mxresponsefriends.hasMore.booleanValue() ? 1 : 0);
            }
            MXAvailableSocialNetworkModel$$Parcelable.write(mxresponsefriends.socialNetwork, parcel, i, identitycollection);
            // Users go out as a count, or -1 for a null list, followed by one user record per
            // element in iteration order. The write call sits in the for-update clause, so it runs
            // after each element has been fetched in the body.
            if (mxresponsefriends.users == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(mxresponsefriends.users.size());
                MXUserModel mxusermodel;
                for (Iterator iterator = mxresponsefriends.users.iterator(); iterator.hasNext(); MXUserModel$$Parcelable.write(mxusermodel, parcel, i, identitycollection))
                {
                    mxusermodel = (MXUserModel)iterator.next();
                }

            }
            // These three strings belong to MXResponse and must stay last here to match the end of
            // read.
            parcel.writeString(mxresponsefriends.code);
            parcel.writeString(mxresponsefriends.message);
            parcel.writeString(mxresponsefriends.token);
        }
    }

    public int describeContents()
    {
        return 0;
    }

    public MXResponseFriends getParcel()
    {
        return friends$$0;
    }

    public static MXResponseFriends read(Parcel parcel, IdentityCollection identitycollection)
    {
        int identity = parcel.readInt();
        // A key that is present but still reserved means this object is being read inside its own
        // construction, so read stops with an exception instead of returning a half-built
        // instance.
        if (identitycollection.containsKey(identity))
        {
            if (identitycollection.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return (MXResponseFriends)identitycollection.get(identity);
            }
        }
        // The new instance is stored under a reserved slot before its fields are read, so nested
        // reads happen while it is already registered.
        int reservation = identitycollection.reserve();
        MXResponseFriends mxresponsefriends = new MXResponseFriends();
        identitycollection.put(reservation, mxresponsefriends);
        mxresponsefriends.nextPageCursor = parcel.readString();
        int hasMoreFlag = parcel.readInt();
        ArrayList arraylist = null;
        Boolean hasMore;
        // Any negative flag gives null; otherwise the next int decides, and only exactly 1 gives
        // true.
        if (hasMoreFlag < 0)
        {
            hasMore = null;
        } else
        {
            hasMore = Boolean.valueOf(parcel.readInt() == 1);
        }
        mxresponsefriends.hasMore = hasMore;
        mxresponsefriends.socialNetwork = MXAvailableSocialNetworkModel$$Parcelable.read(parcel, identitycollection);
        int usersSize = parcel.readInt();
        // A count of 0 yields an empty list while -1 leaves users null, keeping the difference
        // that write recorded.
        if (usersSize >= 0)
        {
            arraylist = new ArrayList(usersSize);
            for (int index = 0; index < usersSize; index++)
            {
                arraylist.add(MXUserModel$$Parcelable.read(parcel, identitycollection));
            }

        }
        mxresponsefriends.users = arraylist;
        mxresponsefriends.code = parcel.readString();
        mxresponsefriends.message = parcel.readString();
        mxresponsefriends.token = parcel.readString();
        // Registering under the id read at the start lets later back-references in the same parcel
        // resolve to this instance.
        identitycollection.put(identity, mxresponsefriends);
        return mxresponsefriends;
    }
}
