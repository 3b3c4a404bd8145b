/*
 * Converts an MXResponseFeed to and from an Android Parcel. The static write and read share an
 * IdentityCollection that is also handed to MXPostModel$$Parcelable, so a post or response
 * referenced twice is written once and read back as one object. The layout is identity key, feed
 * list, nextPageCursor, hasMore, then code, message and token, and read must mirror it exactly.
 */
package com.jd.maxplore.model.restservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class MXResponseFeed$$Parcelable
    implements Parcelable, ParcelWrapper<com.jd.maxplore.model.restservice.response.MXResponseFeed>
{
    private com.jd.maxplore.model.restservice.response.MXResponseFeed response;

    public MXResponseFeed$$Parcelable(com.jd.maxplore.model.restservice.response.MXResponseFeed response$$2) {
        response = response$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(response, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.jd.maxplore.model.restservice.response.MXResponseFeed response$$1, Parcel parcel$$0, int flags$$0, IdentityCollection identity$$0) {
        int identity;
        identity = identity$$0.getKey(response$$1);
        // -1 from getKey means unseen; any other key means the response was already written, so
        // only that key is emitted.
        if (identity != -1) {
            parcel$$0.writeInt(identity);
        } else {
            parcel$$0.writeInt(identity$$0.put(response$$1));
        // The list is written as its size and then each post, with -1 standing for null; an empty
        // feed is written as 0 and read back as an empty list.
        if (response$$1.feed == null) {
            parcel$$0.writeInt(-1);
        } else {
            parcel$$0.writeInt(response$$1.feed.size());
            for (com.jd.maxplore.model.offlinedatabase.database.MXPostModel x : response$$1.feed) {
                com.jd.maxplore.model.offlinedatabase.database.MXPostModel$$Parcelable.write(x, parcel$$0, flags$$0, identity$$0);
            }
        }
        parcel$$0.writeString(response$$1.nextPageCursor);
        // hasMore is a primitive here, so it takes a single int, 1 for true and 0 for false, with
        // no null marker, unlike the two-int form used for the boxed hasMore of
        // MXResponseComments.
        parcel$$0.writeInt(response$$1.hasMore ? 1 : 0);
        parcel$$0.writeString(response$$1.code);
        parcel$$0.writeString(response$$1.message);
        parcel$$0.writeString(response$$1.token);
        }
    }

    public com.jd.maxplore.model.restservice.response.MXResponseFeed getParcel() {
        return response;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<com.jd.maxplore.model.restservice.response.MXResponseFeed$$Parcelable> CREATOR = new Parcelable.Creator<com.jd.maxplore.model.restservice.response.MXResponseFeed$$Parcelable>() {
        @Override
        public com.jd.maxplore.model.restservice.response.MXResponseFeed$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new com.jd.maxplore.model.restservice.response.MXResponseFeed$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public com.jd.maxplore.model.restservice.response.MXResponseFeed$$Parcelable[] newArray(int size) {
            return new com.jd.maxplore.model.restservice.response.MXResponseFeed$$Parcelable[size];
        }
    };

    public static com.jd.maxplore.model.restservice.response.MXResponseFeed read(Parcel parcel$$0, IdentityCollection identity$$1) {
        int identity = parcel$$0.readInt();
        // A key already seen returns the existing instance, unless that key is only reserved,
        // which means a construction cycle and throws.
        if(identity$$1.containsKey(identity)){
            if (identity$$1.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.jd.maxplore.model.restservice.response.MXResponseFeed) identity$$1.get(identity);
        }
        int key = identity$$1.reserve();
        com.jd.maxplore.model.restservice.response.MXResponseFeed response$$0 = new com.jd.maxplore.model.restservice.response.MXResponseFeed();
        // Registering the empty instance first lets a post that refers back to this response
        // resolve to it while the list is being read.
        identity$$1.put(key, response$$0);
        ArrayList<com.jd.maxplore.model.offlinedatabase.database.MXPostModel> list$$0;
        int count$$1 = parcel$$0.readInt();
        if (count$$1 < 0) {
            list$$0 = null;
        } else {
            list$$0 = new ArrayList<com.jd.maxplore.model.offlinedatabase.database.MXPostModel>(count$$1);
            for (int i$$0 = 0; i$$0 < count$$1; i$$0++) {
                list$$0.add((com.jd.maxplore.model.offlinedatabase.database.MXPostModel)com.jd.maxplore.model.offlinedatabase.database.MXPostModel$$Parcelable.read(parcel$$0, identity$$1));
            }
        }
        response$$0.feed = list$$0;
        response$$0.nextPageCursor = parcel$$0.readString();
        // Only exactly 1 reads as true; any other int gives false.
        response$$0.hasMore = parcel$$0.readInt() == 1;
        response$$0.code = parcel$$0.readString();
        response$$0.message = parcel$$0.readString();
        response$$0.token = parcel$$0.readString();
        // The finished response is also stored under the parcel's key, for later back-references.
        identity$$1.put(identity, response$$0);
        return response$$0;
    }

}
