/*
 * Parcels an MXSocialNetworkModel and rebuilds it from a Parcel, passing the nested
 * available-network model to its own wrapper through the same IdentityCollection. writeToParcel
 * and CREATOR each start a fresh collection. A model met twice in one pass is written as just its
 * int key and read back as the same instance. Fields go out as user identifier, active flag, id
 * and network, and read takes them in that order.
 */
package com.jd.maxplore.model.offlinedatabase.database;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MXSocialNetworkModel$$Parcelable implements Parcelable, ParcelWrapper<MXSocialNetworkModel> {

  private MXSocialNetworkModel socialNetworkModel;

  public MXSocialNetworkModel$$Parcelable(MXSocialNetworkModel socialNetworkModel) {
    this.socialNetworkModel = socialNetworkModel;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(socialNetworkModel, parcel, flags, new IdentityCollection());
  }

  /**
   * The string is written directly and may be null. The boolean becomes 1 or 0, and the id uses a
   * -1 or 1 presence flag before the long.
   */
  public static void write(MXSocialNetworkModel socialNetworkModel, Parcel parcel, int flags, IdentityCollection identityMap) {
    int key = identityMap.getKey(socialNetworkModel);
    if (key != -1) {
      parcel.writeInt(key);
    } else {
      parcel.writeInt(identityMap.put(socialNetworkModel));
      parcel.writeString(socialNetworkModel.userIdentifier);
      parcel.writeInt(socialNetworkModel.active ? 1 : 0);
      if (socialNetworkModel.id == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(socialNetworkModel.id);
      }
      MXAvailableSocialNetworkModel$$Parcelable.write(socialNetworkModel.network, parcel, flags, identityMap);
    }
  }

  @Override
  public MXSocialNetworkModel getParcel() {
    return socialNetworkModel;
  }

  public static final Creator<MXSocialNetworkModel$$Parcelable> CREATOR = new Creator<MXSocialNetworkModel$$Parcelable>() {
    @Override
    public MXSocialNetworkModel$$Parcelable createFromParcel(Parcel parcel) {
      return new MXSocialNetworkModel$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public MXSocialNetworkModel$$Parcelable[] newArray(int size) {
      return new MXSocialNetworkModel$$Parcelable[size];
    }
  };

  public static MXSocialNetworkModel read(Parcel parcel, IdentityCollection identityMap) {
    int key = parcel.readInt();
    if (identityMap.containsKey(key)) {
      if (identityMap.isReserved(key)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (MXSocialNetworkModel) identityMap.get(key);
    } else {
      // Reserving key0 and then filling it before the fields are read lets a nested back-reference
      // to this model resolve to it.
      int key0 = identityMap.reserve();
      MXSocialNetworkModel socialNetworkModel;
      socialNetworkModel = new MXSocialNetworkModel();
      identityMap.put(key0, socialNetworkModel);
      socialNetworkModel.userIdentifier = parcel.readString();
      // Only 1 reads as true, so a stored 0 gives false. For example, active true writes 1, which
      // comes back as true.
      socialNetworkModel.active = parcel.readInt() == 1;
      socialNetworkModel.id = (parcel.readInt() < 0) ? null : (Long) parcel.readLong();
      socialNetworkModel.network = MXAvailableSocialNetworkModel$$Parcelable.read(parcel, identityMap);
      identityMap.put(key, socialNetworkModel);
      return socialNetworkModel;
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
