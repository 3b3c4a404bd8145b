/*
 * Converts an MXResponseTeamMembers to and from an Android Parcel. writeToParcel and CREATOR each
 * start a fresh IdentityCollection so every object gets an int key and repeats are sent by key
 * alone. write and read share one order: identity key, members list, then code, message and token.
 * Each MXTeamMember is handled by MXTeamMember$$Parcelable with the same collection, so a member
 * listed twice comes back as one instance.
 */
package com.jd.maxplore.model.restservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MXResponseTeamMembers$$Parcelable implements Parcelable, ParcelWrapper<com.jd.maxplore.model.restservice.response.MXResponseTeamMembers> {

  public static final Parcelable.Creator<MXResponseTeamMembers$$Parcelable> CREATOR = new Parcelable.Creator<MXResponseTeamMembers$$Parcelable>() {

    @Override
    public MXResponseTeamMembers$$Parcelable createFromParcel(Parcel parcel) {
      return new com.jd.maxplore.model.restservice.response.MXResponseTeamMembers$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public MXResponseTeamMembers$$Parcelable[] newArray(int size) {
      return new MXResponseTeamMembers$$Parcelable[size];
    }

    };

  private com.jd.maxplore.model.restservice.response.MXResponseTeamMembers wrapped;

  public MXResponseTeamMembers$$Parcelable(com.jd.maxplore.model.restservice.response.MXResponseTeamMembers wrapped) {
    this.wrapped = wrapped;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(wrapped, parcel, flags, new IdentityCollection());
  }
  
  public static  void write(com.jd.maxplore.model.restservice.response.MXResponseTeamMembers object, Parcel parcel, int flags, @SuppressWarnings("rawtypes")IdentityCollection identity) {
    // getKey returns -1 for an unseen object; otherwise only the earlier key is written.
    int identityKey = identity.getKey(object);
    if (identityKey != -1) {
    parcel.writeInt(identityKey);
    } else {
    int key = identity.put(object);
    parcel.writeInt(key);
    // Size -1 encodes a null list and 0 an empty one; two members write 2 and then two nested
    // records.
    if (object.members == null) {
    parcel.writeInt(-1);
    } else {
    parcel.writeInt(object.members.size());
    for (com.jd.maxplore.model.offlinedatabase.database.MXTeamMember list$item : object.members) {
      com.jd.maxplore.model.offlinedatabase.database.MXTeamMember$$Parcelable.write(list$item, parcel, flags, identity);
    }
    }
    // code, message and token belong to MXResponse and must stay last to mirror read.
    parcel.writeString(object.code);
    parcel.writeString(object.message);
    parcel.writeString(object.token);
    }
  }
  
  @Override
  public com.jd.maxplore.model.restservice.response.MXResponseTeamMembers getParcel() {
    return wrapped;
  }

  @Override
  public int describeContents() {
    return 0;
  }

      @SuppressWarnings("unchecked")
      public static com.jd.maxplore.model.restservice.response.MXResponseTeamMembers read(Parcel parcel, IdentityCollection identity) {
        int identityKey = parcel.readInt();
      // A known key returns the earlier instance; one still reserved means a self-reference during
      // building, which stops the read.
      if (identity.containsKey(identityKey)) {
        if (identity.isReserved(identityKey)) {
          throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        return ((com.jd.maxplore.model.restservice.response.MXResponseTeamMembers)identity.get(identityKey));
      } else {
        int key = identity.reserve();
    com.jd.maxplore.model.restservice.response.MXResponseTeamMembers wrap_instance = new com.jd.maxplore.model.restservice.response.MXResponseTeamMembers();
    // The bare instance is registered first so nested records that refer back to it resolve.
    identity.put(key, wrap_instance);
    int members$size = parcel.readInt();
    java.util.ArrayList<com.jd.maxplore.model.offlinedatabase.database.MXTeamMember> members = null;
    if (members$size >= 0) {
    // The rebuilt list is always an ArrayList sized to the count read.
    members = new java.util.ArrayList<com.jd.maxplore.model.offlinedatabase.database.MXTeamMember>(members$size);
    for (int i = 0; i < members$size; i++) {
      members.add(com.jd.maxplore.model.offlinedatabase.database.MXTeamMember$$Parcelable.read(parcel, identity));
    }
    }
    wrap_instance.members = members;
    wrap_instance.code = parcel.readString();
    wrap_instance.message = parcel.readString();
    wrap_instance.token = parcel.readString();
    identity.put(identityKey, wrap_instance);
    return wrap_instance;
      }
    }

}
