/*
 * Converts an MXResponseCountries to and from an Android Parcel. writeToParcel and the CREATOR
 * each open a new IdentityCollection and call the static write and read. Those pass that
 * collection on to MXCountryModel$$Parcelable, so an instance seen twice is stored once and
 * restored as a single object. The parcel layout is the identity key, the countries list, then
 * code, message and token, and read must follow that order exactly.
 */
package com.jd.maxplore.model.restservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class MXResponseCountries$$Parcelable
    implements Parcelable, ParcelWrapper<com.jd.maxplore.model.restservice.response.MXResponseCountries>
{
    private com.jd.maxplore.model.restservice.response.MXResponseCountries response;

    public MXResponseCountries$$Parcelable(com.jd.maxplore.model.restservice.response.MXResponseCountries response$$2) {
        response = response$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(response, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.jd.maxplore.model.restservice.response.MXResponseCountries response$$1, Parcel parcel$$0, int flags$$0, IdentityCollection identity$$0) {
        int identity;
        identity = identity$$0.getKey(response$$1);
        // A key other than -1 means this instance was already written in this parcel, so only the
        // key is emitted and the fields are skipped.
        if (identity != -1) {
            parcel$$0.writeInt(identity);
        } else {
            parcel$$0.writeInt(identity$$0.put(response$$1));
        // -1 marks a null list; otherwise the size comes first, so three countries are written as
        // 3 and then each country's data in iteration order.
        if (response$$1.countries == null) {
            parcel$$0.writeInt(-1);
        } else {
            parcel$$0.writeInt(response$$1.countries.size());
            for (com.jd.maxplore.model.offlinedatabase.database.MXCountryModel x : response$$1.countries) {
                com.jd.maxplore.model.offlinedatabase.database.MXCountryModel$$Parcelable.write(x, parcel$$0, flags$$0, identity$$0);
            }
        }
        // code, message and token are inherited from MXResponse and are written after the list.
        parcel$$0.writeString(response$$1.code);
        parcel$$0.writeString(response$$1.message);
        parcel$$0.writeString(response$$1.token);
        }
    }

    public com.jd.maxplore.model.restservice.response.MXResponseCountries getParcel() {
        return response;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<com.jd.maxplore.model.restservice.response.MXResponseCountries$$Parcelable> CREATOR = new Parcelable.Creator<com.jd.maxplore.model.restservice.response.MXResponseCountries$$Parcelable>() {
        @Override
        public com.jd.maxplore.model.restservice.response.MXResponseCountries$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new com.jd.maxplore.model.restservice.response.MXResponseCountries$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public com.jd.maxplore.model.restservice.response.MXResponseCountries$$Parcelable[] newArray(int size) {
            return new com.jd.maxplore.model.restservice.response.MXResponseCountries$$Parcelable[size];
        }
    };

    public static com.jd.maxplore.model.restservice.response.MXResponseCountries read(Parcel parcel$$0, IdentityCollection identity$$1) {
        int identity = parcel$$0.readInt();
        // A known key returns the object already built for it, unless the key is only reserved,
        // which means that object is still being built and a cycle has been reached.
        if(identity$$1.containsKey(identity)){
            if (identity$$1.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.jd.maxplore.model.restservice.response.MXResponseCountries) identity$$1.get(identity);
        }
        int key = identity$$1.reserve();
        com.jd.maxplore.model.restservice.response.MXResponseCountries response$$0 = new com.jd.maxplore.model.restservice.response.MXResponseCountries();
        // Registering the empty instance before reading the list lets a nested country that points
        // back to this response resolve to it.
        identity$$1.put(key, response$$0);
        ArrayList<com.jd.maxplore.model.offlinedatabase.database.MXCountryModel> list$$0;
        int count$$1 = parcel$$0.readInt();
        // A negative count gives null, not an empty list; a count of 0 gives an empty list.
        if (count$$1 < 0) {
            list$$0 = null;
        } else {
            list$$0 = new ArrayList<com.jd.maxplore.model.offlinedatabase.database.MXCountryModel>(count$$1);
            for (int i$$0 = 0; i$$0 < count$$1; i$$0++) {
                list$$0.add((com.jd.maxplore.model.offlinedatabase.database.MXCountryModel)com.jd.maxplore.model.offlinedatabase.database.MXCountryModel$$Parcelable.read(parcel$$0, identity$$1));
            }
        }
        response$$0.countries = list$$0;
        response$$0.code = parcel$$0.readString();
        response$$0.message = parcel$$0.readString();
        response$$0.token = parcel$$0.readString();
        // Stores the completed response under the key read from the parcel, for later
        // back-references.
        identity$$1.put(identity, response$$0);
        return response$$0;
    }

}
