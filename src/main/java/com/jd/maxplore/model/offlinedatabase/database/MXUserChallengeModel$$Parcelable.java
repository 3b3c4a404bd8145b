/*
 * Parcels an MXUserChallengeModel and rebuilds it, passing its media, challenge and user models to
 * their own wrappers while one IdentityCollection spans the whole pass. writeToParcel and CREATOR
 * each start that collection fresh. An object already met is written as its int key alone and read
 * back as the same instance. The stream order is user media, challenge, id, user. Read must keep
 * that order, because each nested reader consumes its own slice and the shared keys follow
 * first-met order.
 */
package com.jd.maxplore.model.offlinedatabase.database;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MXUserChallengeModel$$Parcelable implements Parcelable, ParcelWrapper<MXUserChallengeModel> {

  private MXUserChallengeModel userChallengeModel;

  public MXUserChallengeModel$$Parcelable(MXUserChallengeModel userChallengeModel) {
    this.userChallengeModel = userChallengeModel;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(userChallengeModel, parcel, flags, new IdentityCollection());
  }

  /**
   * A new object gets a key from put, then its nested models are written inline and the id carries
   * a presence flag. For example, id 7 writes 1 then 7L, and a null id writes -1 only.
   */
  public static void write(MXUserChallengeModel userChallengeModel, Parcel parcel, int flags, IdentityCollection identityMap) {
    int key = identityMap.getKey(userChallengeModel);
    if (key != -1) {
      parcel.writeInt(key);
    } else {
      parcel.writeInt(identityMap.put(userChallengeModel));
      MXMediaModel$$Parcelable.write(userChallengeModel.userMedia, parcel, flags, identityMap);
      MXChallengeModel$$Parcelable.write(userChallengeModel.challenge, parcel, flags, identityMap);
      if (userChallengeModel.id == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(userChallengeModel.id);
      }
      MXUserModel$$Parcelable.write(userChallengeModel.user, parcel, flags, identityMap);
    }
  }

  @Override
  public MXUserChallengeModel getParcel() {
    return userChallengeModel;
  }

  public static final Creator<MXUserChallengeModel$$Parcelable> CREATOR = new Creator<MXUserChallengeModel$$Parcelable>() {
    @Override
    public MXUserChallengeModel$$Parcelable createFromParcel(Parcel parcel) {
      return new MXUserChallengeModel$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public MXUserChallengeModel$$Parcelable[] newArray(int size) {
      return new MXUserChallengeModel$$Parcelable[size];
    }
  };

  public static MXUserChallengeModel read(Parcel parcel, IdentityCollection identityMap) {
    int key = parcel.readInt();
    // A key that is still reserved means this model is referenced while it is being built, which
    // cannot be resolved, so reading aborts.
    if (identityMap.containsKey(key)) {
      if (identityMap.isReserved(key)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (MXUserChallengeModel) identityMap.get(key);
    } else {
      int key0 = identityMap.reserve();
      MXUserChallengeModel userChallengeModel;
      userChallengeModel = new MXUserChallengeModel();
      identityMap.put(key0, userChallengeModel);
      userChallengeModel.userMedia = MXMediaModel$$Parcelable.read(parcel, identityMap);
      userChallengeModel.challenge = MXChallengeModel$$Parcelable.read(parcel, identityMap);
      userChallengeModel.id = (parcel.readInt() < 0) ? null : (Long) parcel.readLong();
      userChallengeModel.user = MXUserModel$$Parcelable.read(parcel, identityMap);
      // Stores the finished model under the key taken from the parcel, so later references that
      // carry that key get this instance.
      identityMap.put(key, userChallengeModel);
      return userChallengeModel;
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
