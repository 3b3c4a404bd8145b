/*
 * Turns an MXResponsePost into an Android Parcel and back for the Parcelable CREATOR. Writing and
 * reading both go through static methods sharing one IdentityCollection per parcel, which is also
 * passed to MXPostModel's wrapper. A post object that also appears elsewhere in the same parcel is
 * therefore encoded once and referenced by key afterwards. The layout is the id, the nested post
 * record, then the inherited code, message and token.
 */
package com.jd.maxplore.model.restservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.jd.maxplore.model.offlinedatabase.database.MXPostModel$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MXResponsePost$$Parcelable
    implements Parcelable, ParcelWrapper<MXResponsePost>
{

    /**
     * The wrapped response; getParcel returns this same reference.
     */
    private MXResponsePost post$$0;
    public static final Creator<MXResponsePost$$Parcelable> CREATOR = new Creator<MXResponsePost$$Parcelable>() {


        public MXResponsePost$$Parcelable createFromParcel(Parcel parcel)
        {
            MXResponsePost$$Parcelable wrapper = new MXResponsePost$$Parcelable(MXResponsePost$$Parcelable.read(parcel, new IdentityCollection()));
            return wrapper;
        }

        public MXResponsePost$$Parcelable[] newArray(int i)
        {
            return new MXResponsePost$$Parcelable[i];
        }

    }
;


    public MXResponsePost$$Parcelable(MXResponsePost mxresponsepost)
    {
        post$$0 = mxresponsepost;
    }


    public void writeToParcel(Parcel parcel, int i)
    {
        write(post$$0, parcel, i, new IdentityCollection());
    }

    public static void write(MXResponsePost mxresponsepost, Parcel parcel, int i, IdentityCollection identitycollection)
    {
        int key = identitycollection.getKey(mxresponsepost);
        // A repeat of an instance already written in this parcel costs only its key.
        if (key != -1)
        {
            parcel.writeInt(key);
        } else
        {
            parcel.writeInt(identitycollection.put(mxresponsepost));
            // The nested post is delegated to MXPostModel's wrapper with the same collection, so
            // that wrapper decides how the post and any null value are laid out.
            MXPostModel$$Parcelable.write(mxresponsepost.post, parcel, i, identitycollection);
            parcel.writeString(mxresponsepost.code);
            parcel.writeString(mxresponsepost.message);
            parcel.writeString(mxresponsepost.token);
        }
    }

    public int describeContents()
    {
        return 0;
    }

    public MXResponsePost getParcel()
    {
        return post$$0;
    }

    public static MXResponsePost read(Parcel parcel, IdentityCollection identitycollection)
    {
        int identity = parcel.readInt();
        if (identitycollection.containsKey(identity))
        {
            if (identitycollection.isReserved(identity))
            {
                // A reserved key means a reference back into an object still being built, which
                // read refuses.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return (MXResponsePost)identitycollection.get(identity);
            }
        }
        int reservation = identitycollection.reserve();
        MXResponsePost mxresponsepost = new MXResponsePost();
        identitycollection.put(reservation, mxresponsepost);
        // The post is read right after the response is registered, in the same position write put
        // it, before the three strings.
        mxresponsepost.post = MXPostModel$$Parcelable.read(parcel, identitycollection);
        mxresponsepost.code = parcel.readString();
        mxresponsepost.message = parcel.readString();
        mxresponsepost.token = parcel.readString();
        // Publishes the finished response under its parcel id for any later references.
        identitycollection.put(identity, mxresponsepost);
        return mxresponsepost;
    }
}
