/*
 * Converts an MXResponseSocialNetwork to and from an Android Parcel, with write and read walking
 * one fixed order. That order is identity key, nullable success flag, a single
 * MXSocialNetworkModel, a list of them, then code, message and token. A fresh IdentityCollection
 * per top-level write or CREATOR read gives each object an int key. The same collection is handed
 * to MXSocialNetworkModel$$Parcelable, so a model sent both as socialNetwork and inside
 * socialNetworkList is written once and comes back as one shared instance.
 */
package com.jd.maxplore.model.restservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MXResponseSocialNetwork$$Parcelable implements Parcelable, ParcelWrapper<com.jd.maxplore.model.restservice.response.MXResponseSocialNetwork> {

  private com.jd.maxplore.model.restservice.response.MXResponseSocialNetwork wrapped;

  public MXResponseSocialNetwork$$Parcelable(com.jd.maxplore.model.restservice.response.MXResponseSocialNetwork wrapped) {
    this.wrapped = wrapped;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void writeToParcel(Parcel parcel, int flags) {
    write(wrapped, parcel, flags, new IdentityCollection());
  }
  
  public static  void write(com.jd.maxplore.model.restservice.response.MXResponseSocialNetwork object, Parcel parcel, int flags, @SuppressWarnings("rawtypes")IdentityCollection identity) {
    // getKey gives -1 for an object not yet written; otherwise only its earlier key goes into the
    // parcel.
    int identityKey = identity.getKey(object);
    if (identityKey != -1) {
    parcel.writeInt(identityKey);
    } else {
    int key = identity.put(object);
    parcel.writeInt(key);
    // The nullable Boolean takes a presence int and then a value int: null writes -1, true writes
    // 1 then 1, false writes 1 then 0.
    if (object.success == null) {
    parcel.writeInt(-1);
    } else {
    parcel.writeInt(1);
    parcel.writeInt(object.success ? 1 : 0);
    }
    // socialNetwork is passed on without a null check, so MXSocialNetworkModel$$Parcelable decides
    // how null is encoded; its read below must consume exactly those ints.
    com.jd.maxplore.model.offlinedatabase.database.MXSocialNetworkModel$$Parcelable.write(object.socialNetwork, parcel, flags, identity);
    // Size -1 marks a null list and 0 an empty one, so read can tell them apart.
    if (object.socialNetworkList == null) {
    parcel.writeInt(-1);
    } else {
    parcel.writeInt(object.socialNetworkList.size());
    for (com.jd.maxplore.model.offlinedatabase.database.MXSocialNetworkModel list$item : object.socialNetworkList) {
      com.jd.maxplore.model.offlinedatabase.database.MXSocialNetworkModel$$Parcelable.write(list$item, parcel, flags, identity);
    }
    }
    // These three strings come from MXResponse, since this class does not declare them, and must
    // stay last to match read.
    parcel.writeString(object.code);
    parcel.writeString(object.message);
    parcel.writeString(object.token);
    }
  }
  
  @Override
  public com.jd.maxplore.model.restservice.response.MXResponseSocialNetwork getParcel() {
    return wrapped;
  }

  public static final Parcelable.Creator<MXResponseSocialNetwork$$Parcelable> CREATOR = new Parcelable.Creator<MXResponseSocialNetwork$$Parcelable>() {

    @Override
    public MXResponseSocialNetwork$$Parcelable createFromParcel(Parcel parcel) {
      return new com.jd.maxplore.model.restservice.response.MXResponseSocialNetwork$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public MXResponseSocialNetwork$$Parcelable[] newArray(int size) {
      return new MXResponseSocialNetwork$$Parcelable[size];
    }

    };

    @Override
    public int describeContents() {
      return 0;
    }

      @SuppressWarnings("unchecked")
      public static com.jd.maxplore.model.restservice.response.MXResponseSocialNetwork read(Parcel parcel, IdentityCollection identity) {
        int identityKey = parcel.readInt();
      // A known key returns the earlier instance; a key still reserved means the object loops back
      // to itself mid-build, which read cannot complete.
      if (identity.containsKey(identityKey)) {
        if (identity.isReserved(identityKey)) {
          throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        return ((com.jd.maxplore.model.restservice.response.MXResponseSocialNetwork)identity.get(identityKey));
      } else {
        int key = identity.reserve();
    com.jd.maxplore.model.restservice.response.MXResponseSocialNetwork wrap_instance = new com.jd.maxplore.model.restservice.response.MXResponseSocialNetwork();
    // Registering the bare instance first lets nested reads that carry this key resolve to it.
    identity.put(key, wrap_instance);
    java.lang.Boolean success = null;
    // The value int is read only after a non-negative presence int: 1,0 gives false, while -1
    // leaves success null and reads nothing more.
    if (parcel.readInt() >= 0) { success = parcel.readInt()==1; };
    wrap_instance.success = success;
    // This read must sit between success and the list size, mirroring write, or every later field
    // shifts.
    wrap_instance.socialNetwork = com.jd.maxplore.model.offlinedatabase.database.MXSocialNetworkModel$$Parcelable.read(parcel, identity);
    int socialNetworkList$size = parcel.readInt();
    java.util.ArrayList<com.jd.maxplore.model.offlinedatabase.database.MXSocialNetworkModel> socialNetworkList = null;
    if (socialNetworkList$size >= 0) {
    // The list is always rebuilt as an ArrayList sized to the count read.
    socialNetworkList = new java.util.ArrayList<com.jd.maxplore.model.offlinedatabase.database.MXSocialNetworkModel>(socialNetworkList$size);
    for (int i = 0; i < socialNetworkList$size; i++) {
      socialNetworkList.add(com.jd.maxplore.model.offlinedatabase.database.MXSocialNetworkModel$$Parcelable.read(parcel, identity));
    }
    }
    wrap_instance.socialNetworkList = socialNetworkList;
    wrap_instance.code = parcel.readString();
    wrap_instance.message = parcel.readString();
    wrap_instance.token = parcel.readString();
    identity.put(identityKey, wrap_instance);
    return wrap_instance;
      }
    }

}
