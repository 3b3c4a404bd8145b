/*
 * Converts an MXResponseStatistics to and from an Android Parcel. The constructor wraps an
 * instance for writeToParcel, and CREATOR rebuilds one through read. Each starts a fresh
 * IdentityCollection that keys every object, so repeats travel as a key and return as the same
 * instance. write and read must keep one order: identity key, nullable globalVisitedPercentage,
 * the continents list, then code, message and token. Each MXContinentModel is delegated to
 * MXContinentModel$$Parcelable with the shared collection.
 */
package com.jd.maxplore.model.restservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MXResponseStatistics$$Parcelable implements Parcelable, ParcelWrapper<com.jd.maxplore.model.restservice.response.MXResponseStatistics> {

  /**
   * Android rebuilds the wrapper through this static CREATOR; each createFromParcel call starts
   * its own identity map.
   */
  public static final Parcelable.Creator<MXResponseStatistics$$Parcelable> CREATOR = new Parcelable.Creator<MXResponseStatistics$$Parcelable>() {

    @Override
    public MXResponseStatistics$$Parcelable createFromParcel(Parcel parcel) {
      return new com.jd.maxplore.model.restservice.response.MXResponseStatistics$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public MXResponseStatistics$$Parcelable[] newArray(int size) {
      return new MXResponseStatistics$$Parcelable[size];
    }

    };

  private com.jd.maxplore.model.restservice.response.MXResponseStatistics wrapped;

  public MXResponseStatistics$$Parcelable(com.jd.maxplore.model.restservice.response.MXResponseStatistics wrapped) {
    this.wrapped = wrapped;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(wrapped, parcel, flags, new IdentityCollection());
  }
  
  public static  void write(com.jd.maxplore.model.restservice.response.MXResponseStatistics object, Parcel parcel, int flags, @SuppressWarnings("rawtypes")IdentityCollection identity) {
    // -1 from getKey means the object is new; any other key is written alone with no fields.
    int identityKey = identity.getKey(object);
    if (identityKey != -1) {
    parcel.writeInt(identityKey);
    } else {
    int key = identity.put(object);
    parcel.writeInt(key);
    // A null Double writes -1; a value such as 42.5 writes 1 then the double 42.5.
    if (object.globalVisitedPercentage == null) {
    parcel.writeInt(-1);
    } else {
    parcel.writeInt(1);
    parcel.writeDouble(object.globalVisitedPercentage);
    }
    // The list size doubles as a null marker: -1 for null, 0 for empty, otherwise that many nested
    // records follow.
    if (object.continents == null) {
    parcel.writeInt(-1);
    } else {
    parcel.writeInt(object.continents.size());
    for (com.jd.maxplore.model.offlinedatabase.database.MXContinentModel list$item : object.continents) {
      com.jd.maxplore.model.offlinedatabase.database.MXContinentModel$$Parcelable.write(list$item, parcel, flags, identity);
    }
    }
    // These MXResponse strings go last and must match the final three reads.
    parcel.writeString(object.code);
    parcel.writeString(object.message);
    parcel.writeString(object.token);
    }
  }
  
  @Override
  public com.jd.maxplore.model.restservice.response.MXResponseStatistics getParcel() {
    return wrapped;
  }

  @Override
  public int describeContents() {
    return 0;
  }

      @SuppressWarnings("unchecked")
      public static com.jd.maxplore.model.restservice.response.MXResponseStatistics read(Parcel parcel, IdentityCollection identity) {
        int identityKey = parcel.readInt();
      // A known key returns the earlier instance; one still reserved signals a self-reference
      // during building and aborts the read.
      if (identity.containsKey(identityKey)) {
        if (identity.isReserved(identityKey)) {
          throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        return ((com.jd.maxplore.model.restservice.response.MXResponseStatistics)identity.get(identityKey));
      } else {
        int key = identity.reserve();
    com.jd.maxplore.model.restservice.response.MXResponseStatistics wrap_instance = new com.jd.maxplore.model.restservice.response.MXResponseStatistics();
    // Registered before fields are read, so nested records pointing at this key get this instance.
    identity.put(key, wrap_instance);
    java.lang.Double globalVisitedPercentage = null;
    // The double is read only after a non-negative presence int; -1 leaves the field null and
    // consumes no double.
    if (parcel.readInt() >= 0) { globalVisitedPercentage = parcel.readDouble(); };
    wrap_instance.globalVisitedPercentage = globalVisitedPercentage;
    int continents$size = parcel.readInt();
    java.util.ArrayList<com.jd.maxplore.model.offlinedatabase.database.MXContinentModel> continents = null;
    if (continents$size >= 0) {
    // The list is always rebuilt as an ArrayList of the count read.
    continents = new java.util.ArrayList<com.jd.maxplore.model.offlinedatabase.database.MXContinentModel>(continents$size);
    for (int i = 0; i < continents$size; i++) {
      continents.add(com.jd.maxplore.model.offlinedatabase.database.MXContinentModel$$Parcelable.read(parcel, identity));
    }
    }
    wrap_instance.continents = continents;
    wrap_instance.code = parcel.readString();
    wrap_instance.message = parcel.readString();
    wrap_instance.token = parcel.readString();
    identity.put(identityKey, wrap_instance);
    return wrap_instance;
      }
    }

}
