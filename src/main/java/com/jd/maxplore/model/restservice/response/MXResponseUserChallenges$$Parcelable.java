/*
 * Converts an MXResponseUserChallenges to and from an Android Parcel. writeToParcel and CREATOR
 * each open a fresh IdentityCollection that keys every object so repeats are sent by key and
 * return as one instance. write and read share one order: identity key, userChallenges list,
 * nextPageCursor, nullable hasMore flag, then code, message and token. Each MXUserChallengeModel
 * goes through MXUserChallengeModel$$Parcelable with the shared collection.
 */
package com.jd.maxplore.model.restservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MXResponseUserChallenges$$Parcelable implements Parcelable, ParcelWrapper<com.jd.maxplore.model.restservice.response.MXResponseUserChallenges> {

  /**
   * Android finds this static CREATOR to rebuild the wrapper; each createFromParcel uses its own
   * identity map.
   */
  public static final Parcelable.Creator<MXResponseUserChallenges$$Parcelable> CREATOR = new Parcelable.Creator<MXResponseUserChallenges$$Parcelable>() {

    @Override
    public MXResponseUserChallenges$$Parcelable createFromParcel(Parcel parcel) {
      return new com.jd.maxplore.model.restservice.response.MXResponseUserChallenges$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public MXResponseUserChallenges$$Parcelable[] newArray(int size) {
      return new MXResponseUserChallenges$$Parcelable[size];
    }

    };

  private com.jd.maxplore.model.restservice.response.MXResponseUserChallenges wrapped;

  public MXResponseUserChallenges$$Parcelable(com.jd.maxplore.model.restservice.response.MXResponseUserChallenges wrapped) {
    this.wrapped = wrapped;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(wrapped, parcel, flags, new IdentityCollection());
  }
  
  public static  void write(com.jd.maxplore.model.restservice.response.MXResponseUserChallenges object, Parcel parcel, int flags, @SuppressWarnings("rawtypes")IdentityCollection identity) {
    // -1 from getKey marks a new object; any other key is written alone.
    int identityKey = identity.getKey(object);
    if (identityKey != -1) {
    parcel.writeInt(identityKey);
    } else {
    int key = identity.put(object);
    parcel.writeInt(key);
    // Size -1 stands for a null list and 0 for an empty one, so both survive the round trip.
    if (object.userChallenges == null) {
    parcel.writeInt(-1);
    } else {
    parcel.writeInt(object.userChallenges.size());
    for (com.jd.maxplore.model.offlinedatabase.database.MXUserChallengeModel list$item : object.userChallenges) {
      com.jd.maxplore.model.offlinedatabase.database.MXUserChallengeModel$$Parcelable.write(list$item, parcel, flags, identity);
    }
    }
    // Parcel.writeString accepts null and readString returns it as null, so a missing cursor needs
    // no marker.
    parcel.writeString(object.nextPageCursor);
    // null hasMore writes -1; true writes 1 then 1, false writes 1 then 0.
    if (object.hasMore == null) {
    parcel.writeInt(-1);
    } else {
    parcel.writeInt(1);
    parcel.writeInt(object.hasMore ? 1 : 0);
    }
    // These MXResponse strings come last, matching the final three reads.
    parcel.writeString(object.code);
    parcel.writeString(object.message);
    parcel.writeString(object.token);
    }
  }
  
  @Override
  public com.jd.maxplore.model.restservice.response.MXResponseUserChallenges getParcel() {
    return wrapped;
  }

  @Override
  public int describeContents() {
    return 0;
  }

      @SuppressWarnings("unchecked")
      public static com.jd.maxplore.model.restservice.response.MXResponseUserChallenges read(Parcel parcel, IdentityCollection identity) {
        int identityKey = parcel.readInt();
      // A known key returns the earlier instance; a still reserved key means a self-reference
      // during building and aborts the read.
      if (identity.containsKey(identityKey)) {
        if (identity.isReserved(identityKey)) {
          throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        return ((com.jd.maxplore.model.restservice.response.MXResponseUserChallenges)identity.get(identityKey));
      } else {
        int key = identity.reserve();
    com.jd.maxplore.model.restservice.response.MXResponseUserChallenges wrap_instance = new com.jd.maxplore.model.restservice.response.MXResponseUserChallenges();
    // Registered before its fields are read so nested records carrying this key find it.
    identity.put(key, wrap_instance);
    int userChallenges$size = parcel.readInt();
    java.util.ArrayList<com.jd.maxplore.model.offlinedatabase.database.MXUserChallengeModel> userChallenges = null;
    if (userChallenges$size >= 0) {
    // Always rebuilt as an ArrayList of the count read.
    userChallenges = new java.util.ArrayList<com.jd.maxplore.model.offlinedatabase.database.MXUserChallengeModel>(userChallenges$size);
    for (int i = 0; i < userChallenges$size; i++) {
      userChallenges.add(com.jd.maxplore.model.offlinedatabase.database.MXUserChallengeModel$$Parcelable.read(parcel, identity));
    }
    }
    wrap_instance.userChallenges = userChallenges;
    wrap_instance.nextPageCursor = parcel.readString();
    java.lang.Boolean hasMore = null;
    // The value int is read only after a non-negative presence int: 1,0 yields false, -1 leaves
    // hasMore null and reads nothing more.
    if (parcel.readInt() >= 0) { hasMore = parcel.readInt()==1; };
    wrap_instance.hasMore = hasMore;
    wrap_instance.code = parcel.readString();
    wrap_instance.message = parcel.readString();
    wrap_instance.token = parcel.readString();
    identity.put(identityKey, wrap_instance);
    return wrap_instance;
      }
    }

}
