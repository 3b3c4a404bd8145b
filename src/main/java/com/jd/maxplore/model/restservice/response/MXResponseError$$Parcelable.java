/*
 * Converts an MXResponseError to and from an Android Parcel. The type adds no fields, so the
 * layout is just the identity key followed by the code, message and token strings, and read takes
 * them back in that order. writeToParcel and the CREATOR each supply a new IdentityCollection, so
 * repeated references within one parcel collapse to one instance.
 */
package com.jd.maxplore.model.restservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class MXResponseError$$Parcelable
    implements Parcelable, ParcelWrapper<com.jd.maxplore.model.restservice.response.MXResponseError>
{
    private com.jd.maxplore.model.restservice.response.MXResponseError response;

    public MXResponseError$$Parcelable(com.jd.maxplore.model.restservice.response.MXResponseError response$$2) {
        response = response$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(response, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.jd.maxplore.model.restservice.response.MXResponseError response$$1, Parcel parcel$$0, int flags$$0, IdentityCollection identity$$0) {
        int identity;
        identity = identity$$0.getKey(response$$1);
        // This instance was seen before in this collection, so only the key is written and the
        // three strings are left out.
        if (identity != -1) {
            parcel$$0.writeInt(identity);
        } else {
            parcel$$0.writeInt(identity$$0.put(response$$1));
        // Parcel.writeString accepts null and readString returns it, so missing values survive the
        // round trip.
        parcel$$0.writeString(response$$1.code);
        parcel$$0.writeString(response$$1.message);
        parcel$$0.writeString(response$$1.token);
        }
    }

    public com.jd.maxplore.model.restservice.response.MXResponseError getParcel() {
        return response;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<com.jd.maxplore.model.restservice.response.MXResponseError$$Parcelable> CREATOR = new Parcelable.Creator<com.jd.maxplore.model.restservice.response.MXResponseError$$Parcelable>() {
        @Override
        public com.jd.maxplore.model.restservice.response.MXResponseError$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new com.jd.maxplore.model.restservice.response.MXResponseError$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public com.jd.maxplore.model.restservice.response.MXResponseError$$Parcelable[] newArray(int size) {
            return new com.jd.maxplore.model.restservice.response.MXResponseError$$Parcelable[size];
        }
    };

    public static com.jd.maxplore.model.restservice.response.MXResponseError read(Parcel parcel$$0, IdentityCollection identity$$1) {
        int identity = parcel$$0.readInt();
        // A known key yields the stored instance, or throws an exception when that key is still
        // only reserved, which marks an object under construction being met again.
        if(identity$$1.containsKey(identity)){
            if (identity$$1.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.jd.maxplore.model.restservice.response.MXResponseError) identity$$1.get(identity);
        }
        // The instance is registered under a reserved key before it is filled, and under the
        // parcel's key at the end, so lookups by either key find it.
        int key = identity$$1.reserve();
        com.jd.maxplore.model.restservice.response.MXResponseError response$$0 = new com.jd.maxplore.model.restservice.response.MXResponseError();
        identity$$1.put(key, response$$0);
        response$$0.code = parcel$$0.readString();
        response$$0.message = parcel$$0.readString();
        response$$0.token = parcel$$0.readString();
        identity$$1.put(identity, response$$0);
        return response$$0;
    }

}
