/*
 * Parcels an MXUserCountryModel and rebuilds it, handing the country and the visitor user to their
 * own wrappers with one shared IdentityCollection. writeToParcel and CREATOR start the collection
 * afresh. The first time an object is met it is written in full under a new key; later meetings
 * write only that key, and read returns the instance already built for it. Fields travel as
 * country, id, visitor, and read follows the same order.
 */
package com.jd.maxplore.model.offlinedatabase.database;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MXUserCountryModel$$Parcelable implements Parcelable, ParcelWrapper<MXUserCountryModel> {

  private MXUserCountryModel userCountryModel;

  public MXUserCountryModel$$Parcelable(MXUserCountryModel userCountryModel) {
    this.userCountryModel = userCountryModel;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(userCountryModel, parcel, flags, new IdentityCollection());
  }

  public static void write(MXUserCountryModel userCountryModel, Parcel parcel, int flags, IdentityCollection identityMap) {
    int key = identityMap.getKey(userCountryModel);
    if (key != -1) {
      parcel.writeInt(key);
    } else {
      // The key from put is written before the fields so read can register the object under it.
      // For example, id 3 goes out as 1 then 3L, and a null id as -1.
      parcel.writeInt(identityMap.put(userCountryModel));
      MXCountryModel$$Parcelable.write(userCountryModel.country, parcel, flags, identityMap);
      if (userCountryModel.id == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(userCountryModel.id);
      }
      MXUserModel$$Parcelable.write(userCountryModel.visitor, parcel, flags, identityMap);
    }
  }

  @Override
  public MXUserCountryModel getParcel() {
    return userCountryModel;
  }

  public static final Creator<MXUserCountryModel$$Parcelable> CREATOR = new Creator<MXUserCountryModel$$Parcelable>() {
    @Override
    public MXUserCountryModel$$Parcelable createFromParcel(Parcel parcel) {
      return new MXUserCountryModel$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public MXUserCountryModel$$Parcelable[] newArray(int size) {
      return new MXUserCountryModel$$Parcelable[size];
    }
  };

  public static MXUserCountryModel read(Parcel parcel, IdentityCollection identityMap) {
    int key = parcel.readInt();
    if (identityMap.containsKey(key)) {
      if (identityMap.isReserved(key)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (MXUserCountryModel) identityMap.get(key);
    } else {
      // Registering the empty model under a reserved key before its fields are read lets a nested
      // back-reference get this model instead of a reserved-key error.
      int key0 = identityMap.reserve();
      MXUserCountryModel userCountryModel;
      userCountryModel = new MXUserCountryModel();
      identityMap.put(key0, userCountryModel);
      userCountryModel.country = MXCountryModel$$Parcelable.read(parcel, identityMap);
      userCountryModel.id = (parcel.readInt() < 0) ? null : (Long) parcel.readLong();
      userCountryModel.visitor = MXUserModel$$Parcelable.read(parcel, identityMap);
      // Re-registers the model under the key the writer emitted, so later back-references carrying
      // that key resolve here.
      identityMap.put(key, userCountryModel);
      return userCountryModel;
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
