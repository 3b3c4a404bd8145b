/*
 * Flattens an MXScoreModel into an Android Parcel and rebuilds it, wrapping the model so it can
 * travel as a Parcelable. writeToParcel and CREATOR each start a fresh IdentityCollection. The
 * static write and read then walk the object graph, handing the nested category and user models to
 * their own wrappers with that same collection. The shared collection keys each object by the
 * order it is first met, so read must consume fields in exactly the order write emits them.
 */
package com.jd.maxplore.model.offlinedatabase.database;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MXScoreModel$$Parcelable implements Parcelable, ParcelWrapper<MXScoreModel> {

  private MXScoreModel scoreModel;

  public MXScoreModel$$Parcelable(MXScoreModel scoreModel) {
    this.scoreModel = scoreModel;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(scoreModel, parcel, flags, new IdentityCollection());
  }

  /**
   * Emits either a back-reference or a full record. An object already in identityMap costs one
   * int, its key. A new object gets a fresh key followed by its seven fields, with each boxed
   * number sent as a presence flag of -1 or 1 and then the value only when present.
   */
  public static void write(MXScoreModel scoreModel, Parcel parcel, int flags, IdentityCollection identityMap) {
    int key = identityMap.getKey(scoreModel);
    if (key != -1) {
      parcel.writeInt(key);
    } else {
      parcel.writeInt(identityMap.put(scoreModel));
      // Example: a score of 42 writes 1 then 42L, while a null score writes only -1, which read
      // maps back to null.
      if (scoreModel.score == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(scoreModel.score);
      }
      // Nested models are written inline with the same identityMap, so an instance shared
      // elsewhere in the graph is emitted in full only once.
      MXChallengeCategoryModel$$Parcelable.write(scoreModel.challengeCategory, parcel, flags, identityMap);
      if (scoreModel.positionStatus == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(scoreModel.positionStatus);
      }
      if (scoreModel.percentage == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeDouble(scoreModel.percentage);
      }
      if (scoreModel.id == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(scoreModel.id);
      }
      if (scoreModel.position == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(scoreModel.position);
      }
      MXUserModel$$Parcelable.write(scoreModel.user, parcel, flags, identityMap);
    }
  }

  @Override
  public MXScoreModel getParcel() {
    return scoreModel;
  }

  public static final Creator<MXScoreModel$$Parcelable> CREATOR = new Creator<MXScoreModel$$Parcelable>() {
    @Override
    public MXScoreModel$$Parcelable createFromParcel(Parcel parcel) {
      return new MXScoreModel$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public MXScoreModel$$Parcelable[] newArray(int size) {
      return new MXScoreModel$$Parcelable[size];
    }
  };

  /**
   * Mirrors write. A key already in identityMap yields the instance built earlier for it. A key
   * that is still reserved means an object is referenced while it is being constructed, and
   * reading stops. Any other key starts a new object.
   */
  public static MXScoreModel read(Parcel parcel, IdentityCollection identityMap) {
    int key = parcel.readInt();
    if (identityMap.containsKey(key)) {
      if (identityMap.isReserved(key)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (MXScoreModel) identityMap.get(key);
    } else {
      int key0 = identityMap.reserve();
      MXScoreModel scoreModel;
      scoreModel = new MXScoreModel();
      // The empty instance is registered before its fields are read, so nested reads that point
      // back to it receive this object.
      identityMap.put(key0, scoreModel);
      scoreModel.score = (parcel.readInt() < 0) ? null : (Long) parcel.readLong();
      scoreModel.challengeCategory = MXChallengeCategoryModel$$Parcelable.read(parcel, identityMap);
      scoreModel.positionStatus = (parcel.readInt() < 0) ? null : (Long) parcel.readLong();
      scoreModel.percentage = (parcel.readInt() < 0) ? null : (Double) parcel.readDouble();
      scoreModel.id = (parcel.readInt() < 0) ? null : (Long) parcel.readLong();
      scoreModel.position = (parcel.readInt() < 0) ? null : (Long) parcel.readLong();
      scoreModel.user = MXUserModel$$Parcelable.read(parcel, identityMap);
      identityMap.put(key, scoreModel);
      return scoreModel;
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
