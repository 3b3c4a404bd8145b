/*
 * Converts an MXResponseCountryInformation to and from an Android Parcel. The static write and
 * read share one IdentityCollection per top-level call and pass it to MXCountryModel$$Parcelable.
 * The country's data sits between this object's identity key and its code, message and token, and
 * read depends on that order being kept exactly.
 */
package com.jd.maxplore.model.restservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class MXResponseCountryInformation$$Parcelable
    implements Parcelable, ParcelWrapper<com.jd.maxplore.model.restservice.response.MXResponseCountryInformation>
{
    private com.jd.maxplore.model.restservice.response.MXResponseCountryInformation response;

    public MXResponseCountryInformation$$Parcelable(com.jd.maxplore.model.restservice.response.MXResponseCountryInformation response$$2) {
        response = response$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(response, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.jd.maxplore.model.restservice.response.MXResponseCountryInformation response$$1, Parcel parcel$$0, int flags$$0, IdentityCollection identity$$0) {
        int identity;
        identity = identity$$0.getKey(response$$1);
        // This instance was already written in this parcel, so only the key goes out, and read
        // will return the earlier instance for it.
        if (identity != -1) {
            parcel$$0.writeInt(identity);
        } else {
            parcel$$0.writeInt(identity$$0.put(response$$1));
        // The single country is delegated whole, so its bytes, in whatever form
        // MXCountryModel$$Parcelable writes them, come before code.
        com.jd.maxplore.model.offlinedatabase.database.MXCountryModel$$Parcelable.write(response$$1.country, parcel$$0, flags$$0, identity$$0);
        parcel$$0.writeString(response$$1.code);
        parcel$$0.writeString(response$$1.message);
        parcel$$0.writeString(response$$1.token);
        }
    }

    public com.jd.maxplore.model.restservice.response.MXResponseCountryInformation getParcel() {
        return response;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<com.jd.maxplore.model.restservice.response.MXResponseCountryInformation$$Parcelable> CREATOR = new Parcelable.Creator<com.jd.maxplore.model.restservice.response.MXResponseCountryInformation$$Parcelable>() {
        @Override
        public com.jd.maxplore.model.restservice.response.MXResponseCountryInformation$$Parcelable createFromParcel(Parcel parcel$$0) {
            // Each unparcel starts a new IdentityCollection, so keys have meaning only within one
            // parcel.
            return new com.jd.maxplore.model.restservice.response.MXResponseCountryInformation$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public com.jd.maxplore.model.restservice.response.MXResponseCountryInformation$$Parcelable[] newArray(int size) {
            return new com.jd.maxplore.model.restservice.response.MXResponseCountryInformation$$Parcelable[size];
        }
    };

    public static com.jd.maxplore.model.restservice.response.MXResponseCountryInformation read(Parcel parcel$$0, IdentityCollection identity$$1) {
        int identity = parcel$$0.readInt();
        // A key already in the collection returns the stored object, except a key that is only
        // reserved, which signals a construction cycle and aborts with an exception.
        if(identity$$1.containsKey(identity)){
            if (identity$$1.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.jd.maxplore.model.restservice.response.MXResponseCountryInformation) identity$$1.get(identity);
        }
        // The empty response is registered under a reserved key before the country is read, so a
        // back-reference to it inside the country resolves to this instance.
        int key = identity$$1.reserve();
        com.jd.maxplore.model.restservice.response.MXResponseCountryInformation response$$0 = new com.jd.maxplore.model.restservice.response.MXResponseCountryInformation();
        identity$$1.put(key, response$$0);
        response$$0.country = com.jd.maxplore.model.offlinedatabase.database.MXCountryModel$$Parcelable.read(parcel$$0, identity$$1);
        response$$0.code = parcel$$0.readString();
        response$$0.message = parcel$$0.readString();
        response$$0.token = parcel$$0.readString();
        // The finished object is also stored under the key read from the parcel.
        identity$$1.put(identity, response$$0);
        return response$$0;
    }

}
