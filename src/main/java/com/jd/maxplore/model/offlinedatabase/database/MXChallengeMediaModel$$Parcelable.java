/*
 * Writes an MXChallengeMediaModel into a Parcel and rebuilds it, with Parceler's
 * IdentityCollection so that an instance met twice is sent once. Its boxed numeric fields (id,
 * type, width, height, aspectRatio) may be null, so each one is preceded by an int flag, while the
 * two URL strings are written directly. read walks the same sequence of flags and values that
 * write produced. writeToParcel and CREATOR each start a fresh identity map, and the static
 * methods accept a shared one.
 */
package com.jd.maxplore.model.offlinedatabase.database;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for MXChallengeMediaModel. Write and read must keep the same field order:
 * id, type, url, thumbUrl, width, height, aspectRatio.
 */
public class MXChallengeMediaModel$$Parcelable implements Parcelable, ParcelWrapper<MXChallengeMediaModel> {

    /**
     * The wrapped media model; getParcel returns this reference.
     */
    private MXChallengeMediaModel mediaModel;

    public MXChallengeMediaModel$$Parcelable(MXChallengeMediaModel mediaModel) {
        this.mediaModel = mediaModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(mediaModel, parcel, flags, new IdentityCollection());
    }

    public static void write(MXChallengeMediaModel mediaModel, Parcel parcel, int flags, IdentityCollection identityMap) {
        // An instance already written with this identity map is sent as its key only; null is
        // always key 0.
        int key = identityMap.getKey(mediaModel);
        // An instance this map already holds is written as its key alone, with none of the flags
        // or values below.
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            // The key comes first and the fields follow only for an unseen instance; read relies
            // on this to know whether to read fields.
            parcel.writeInt(identityMap.put(mediaModel));
            // Flag -1 stands for null with no value after it, and flag 1 is followed by the value:
            // id 42 becomes the int 1 then the long 42, and a null id becomes just the int -1.
            if (mediaModel.id == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(mediaModel.id);
            }
            if (mediaModel.type == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(mediaModel.type);
            }
            // Strings go in without a flag, since Parcel.writeString stores null itself.
            parcel.writeString(mediaModel.url);
            parcel.writeString(mediaModel.thumbUrl);
            if (mediaModel.width == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(mediaModel.width);
            }
            if (mediaModel.height == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(mediaModel.height);
            }
            // aspectRatio uses the same flag scheme, with its value as a float; 1.5f is written as
            // the int 1 and then the float 1.5.
            if (mediaModel.aspectRatio == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeFloat(mediaModel.aspectRatio);
            }
        }
    }

    @Override
    public MXChallengeMediaModel getParcel() {
        return mediaModel;
    }

    public static final Creator<MXChallengeMediaModel$$Parcelable> CREATOR = new Creator<MXChallengeMediaModel$$Parcelable>() {
        @Override
        public MXChallengeMediaModel$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh map here matches the empty one writeToParcel uses.
            return new MXChallengeMediaModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public MXChallengeMediaModel$$Parcelable[] newArray(int size) {
            return new MXChallengeMediaModel$$Parcelable[size];
        }
    };

    public static MXChallengeMediaModel read(Parcel parcel, IdentityCollection identityMap) {
        int key = parcel.readInt();
        // A known key returns the instance built earlier, and a key still reserved means that
        // instance is unfinished, so reading stops with an exception.
        if (identityMap.containsKey(key)) {
            if (identityMap.isReserved(key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (MXChallengeMediaModel) identityMap.get(key);
        }
        // Registered before the fields are read, so references back to this instance resolve
        // instead of recursing.
        int reservation = identityMap.reserve();
        MXChallengeMediaModel mediaModel = new MXChallengeMediaModel();
        identityMap.put(reservation, mediaModel);
        // The flag is read before the value, so any negative flag gives null and consumes nothing
        // more, and only flag 1 reads the long; the reads must match write exactly or every later
        // field is misread.
        mediaModel.id = (parcel.readInt() < 0) ? null : (Long) parcel.readLong();
        mediaModel.type = (parcel.readInt() < 0) ? null : (Integer) parcel.readInt();
        mediaModel.url = parcel.readString();
        mediaModel.thumbUrl = parcel.readString();
        // width and height both use the int flag-then-int layout, read in the same order as write
        // put them.
        mediaModel.width = (parcel.readInt() < 0) ? null : (Integer) parcel.readInt();
        mediaModel.height = (parcel.readInt() < 0) ? null : (Integer) parcel.readInt();
        mediaModel.aspectRatio = (parcel.readInt() < 0) ? null : (Float) parcel.readFloat();
        // The parcel's key is bound once all seven fields are in, so later references resolve to
        // the completed object.
        identityMap.put(key, mediaModel);
        return mediaModel;
    }

    @Override
    public int describeContents() {
        // 0: the parcel carries no file descriptors.
        return 0;
    }
}
