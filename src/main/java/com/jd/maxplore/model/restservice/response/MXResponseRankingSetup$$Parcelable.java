/*
 * Converts an MXResponseRankingSetup to and from an Android Parcel. The constructor wraps an
 * instance for writeToParcel, and CREATOR rebuilds one through read. Each of these starts a fresh
 * IdentityCollection that gives every object an int key, so an object met again is sent as its key
 * alone. write and read must walk the same order: identity key, rankings list, then code, message
 * and token. Each ranking goes through MXResponseRanking$$Parcelable with the shared collection.
 */
package com.jd.maxplore.model.restservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MXResponseRankingSetup$$Parcelable implements Parcelable, ParcelWrapper<com.jd.maxplore.model.restservice.response.MXResponseRankingSetup> {

  private com.jd.maxplore.model.restservice.response.MXResponseRankingSetup wrapped;

  public MXResponseRankingSetup$$Parcelable(com.jd.maxplore.model.restservice.response.MXResponseRankingSetup wrapped) {
    this.wrapped = wrapped;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void writeToParcel(Parcel parcel, int flags) {
    write(wrapped, parcel, flags, new IdentityCollection());
  }
  
  public static  void write(com.jd.maxplore.model.restservice.response.MXResponseRankingSetup object, Parcel parcel, int flags, @SuppressWarnings("rawtypes")IdentityCollection identity) {
    // getKey gives -1 for an object not yet written; any other value means only its earlier key is
    // emitted.
    int identityKey = identity.getKey(object);
    if (identityKey != -1) {
    parcel.writeInt(identityKey);
    } else {
    int key = identity.put(object);
    parcel.writeInt(key);
    // A null list is written as size -1 and an empty one as 0, so read restores them distinctly;
    // three rankings write 3 followed by three nested records.
    if (object.rankings == null) {
    parcel.writeInt(-1);
    } else {
    parcel.writeInt(object.rankings.size());
    for (com.jd.maxplore.model.restservice.response.MXResponseRanking list$item : object.rankings) {
      com.jd.maxplore.model.restservice.response.MXResponseRanking$$Parcelable.write(list$item, parcel, flags, identity);
    }
    }
    // code, message and token are not declared in MXResponseRankingSetup, so they are MXResponse
    // fields; their order must match the last reads in read.
    parcel.writeString(object.code);
    parcel.writeString(object.message);
    parcel.writeString(object.token);
    }
  }
  
  @Override
  public com.jd.maxplore.model.restservice.response.MXResponseRankingSetup getParcel() {
    return wrapped;
  }

  public static final Parcelable.Creator<MXResponseRankingSetup$$Parcelable> CREATOR = new Parcelable.Creator<MXResponseRankingSetup$$Parcelable>() {

    @Override
    public MXResponseRankingSetup$$Parcelable createFromParcel(Parcel parcel) {
      return new com.jd.maxplore.model.restservice.response.MXResponseRankingSetup$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public MXResponseRankingSetup$$Parcelable[] newArray(int size) {
      return new MXResponseRankingSetup$$Parcelable[size];
    }

    };

    @Override
    public int describeContents() {
      return 0;
    }

      @SuppressWarnings("unchecked")
      public static com.jd.maxplore.model.restservice.response.MXResponseRankingSetup read(Parcel parcel, IdentityCollection identity) {
        int identityKey = parcel.readInt();
      // A known key returns the earlier instance; a key still reserved means the object refers
      // back to itself while being built, which read cannot finish.
      if (identity.containsKey(identityKey)) {
        if (identity.isReserved(identityKey)) {
          throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        return ((com.jd.maxplore.model.restservice.response.MXResponseRankingSetup)identity.get(identityKey));
      } else {
        int key = identity.reserve();
    com.jd.maxplore.model.restservice.response.MXResponseRankingSetup wrap_instance = new com.jd.maxplore.model.restservice.response.MXResponseRankingSetup();
    // The empty instance is registered before its fields are read, so nested records carrying this
    // key resolve to it.
    identity.put(key, wrap_instance);
    int rankings$size = parcel.readInt();
    java.util.ArrayList<com.jd.maxplore.model.restservice.response.MXResponseRanking> rankings = null;
    if (rankings$size >= 0) {
    // The rebuilt list is always an ArrayList sized to the count read, whatever List type was
    // written.
    rankings = new java.util.ArrayList<com.jd.maxplore.model.restservice.response.MXResponseRanking>(rankings$size);
    for (int i = 0; i < rankings$size; i++) {
      rankings.add(com.jd.maxplore.model.restservice.response.MXResponseRanking$$Parcelable.read(parcel, identity));
    }
    }
    wrap_instance.rankings = rankings;
    wrap_instance.code = parcel.readString();
    wrap_instance.message = parcel.readString();
    wrap_instance.token = parcel.readString();
    identity.put(identityKey, wrap_instance);
    return wrap_instance;
      }
    }

}
