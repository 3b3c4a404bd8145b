/*
 * Converts an MXResponseComments to and from an Android Parcel. writeToParcel and the CREATOR each
 * start a fresh IdentityCollection and call the static write and read. Those pass the same
 * collection on to MXCommentModel$$Parcelable, so an object met twice is stored once and read back
 * as one instance. read must consume values in exactly the order write emits them: identity key,
 * comments list, nextPageCursor, hasMore, then code, message and token.
 */
package com.jd.maxplore.model.restservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class MXResponseComments$$Parcelable
    implements Parcelable, ParcelWrapper<com.jd.maxplore.model.restservice.response.MXResponseComments>
{
    private com.jd.maxplore.model.restservice.response.MXResponseComments response;

    public MXResponseComments$$Parcelable(com.jd.maxplore.model.restservice.response.MXResponseComments response$$2) {
        response = response$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(response, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.jd.maxplore.model.restservice.response.MXResponseComments response$$1, Parcel parcel$$0, int flags$$0, IdentityCollection identity$$0) {
        int identity;
        identity = identity$$0.getKey(response$$1);
        // getKey returns -1 for an instance not yet seen in this collection; any other value is a
        // back-reference, and read resolves it without reading further fields.
        if (identity != -1) {
            parcel$$0.writeInt(identity);
        } else {
            parcel$$0.writeInt(identity$$0.put(response$$1));
        // A list is written as its size and then its elements, with -1 standing for null, so two
        // comments give 2 followed by each comment's data, and an empty list gives just 0.
        if (response$$1.comments == null) {
            parcel$$0.writeInt(-1);
        } else {
            parcel$$0.writeInt(response$$1.comments.size());
            for (com.jd.maxplore.model.offlinedatabase.database.MXCommentModel x : response$$1.comments) {
                com.jd.maxplore.model.offlinedatabase.database.MXCommentModel$$Parcelable.write(x, parcel$$0, flags$$0, identity$$0);
            }
        }
        parcel$$0.writeString(response$$1.nextPageCursor);
        // The nullable hasMore takes one or two ints: -1 for null, otherwise 1 followed by 1 or 0,
        // so true is written as 1,1 and false as 1,0.
        if (response$$1.hasMore == null) {
            parcel$$0.writeInt(-1);
        } else {
        parcel$$0.writeInt(1);
        parcel$$0.writeInt(response$$1.hasMore ? 1 : 0);
        }
        parcel$$0.writeString(response$$1.code);
        parcel$$0.writeString(response$$1.message);
        parcel$$0.writeString(response$$1.token);
        }
    }

    public com.jd.maxplore.model.restservice.response.MXResponseComments getParcel() {
        return response;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<com.jd.maxplore.model.restservice.response.MXResponseComments$$Parcelable> CREATOR = new Parcelable.Creator<com.jd.maxplore.model.restservice.response.MXResponseComments$$Parcelable>() {
        @Override
        public com.jd.maxplore.model.restservice.response.MXResponseComments$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new com.jd.maxplore.model.restservice.response.MXResponseComments$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public com.jd.maxplore.model.restservice.response.MXResponseComments$$Parcelable[] newArray(int size) {
            return new com.jd.maxplore.model.restservice.response.MXResponseComments$$Parcelable[size];
        }
    };

    public static com.jd.maxplore.model.restservice.response.MXResponseComments read(Parcel parcel$$0, IdentityCollection identity$$1) {
        int identity = parcel$$0.readInt();
        if(identity$$1.containsKey(identity)){
            // A key that is still only reserved belongs to an object whose construction has not
            // finished, so meeting it again means a cycle that cannot be resolved, and
            // deserialisation stops.
            if (identity$$1.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.jd.maxplore.model.restservice.response.MXResponseComments) identity$$1.get(identity);
        }
        // The new object is registered before its fields are read, so a nested comment that refers
        // back to this response gets this same instance.
        int key = identity$$1.reserve();
        com.jd.maxplore.model.restservice.response.MXResponseComments response$$0 = new com.jd.maxplore.model.restservice.response.MXResponseComments();
        identity$$1.put(key, response$$0);
        ArrayList<com.jd.maxplore.model.offlinedatabase.database.MXCommentModel> list$$0;
        int count$$1 = parcel$$0.readInt();
        // A negative count restores null rather than an empty list, matching the -1 written for a
        // null list.
        if (count$$1 < 0) {
            list$$0 = null;
        } else {
            list$$0 = new ArrayList<com.jd.maxplore.model.offlinedatabase.database.MXCommentModel>(count$$1);
            for (int i$$0 = 0; i$$0 < count$$1; i$$0++) {
                list$$0.add((com.jd.maxplore.model.offlinedatabase.database.MXCommentModel)com.jd.maxplore.model.offlinedatabase.database.MXCommentModel$$Parcelable.read(parcel$$0, identity$$1));
            }
        }
        response$$0.comments = list$$0;
        response$$0.nextPageCursor = parcel$$0.readString();
        // The presence marker is read first, and the second int is read only when the marker is
        // not negative; exactly 1 means true.
        response$$0.hasMore = (parcel$$0.readInt() < 0
            ? null
            : parcel$$0.readInt() == 1);
        response$$0.code = parcel$$0.readString();
        response$$0.message = parcel$$0.readString();
        response$$0.token = parcel$$0.readString();
        // Records the finished object under the key taken from the parcel, so later
        // back-references to that key return it.
        identity$$1.put(identity, response$$0);
        return response$$0;
    }

}
