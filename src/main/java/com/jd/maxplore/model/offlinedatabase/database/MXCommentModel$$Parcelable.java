/*
 * Moves an MXCommentModel through a Parcel and back, sending each instance once by way of
 * Parceler's IdentityCollection. Its id carries a null flag, its user is handed to
 * MXUserModel$$Parcelable with the same identity map, its date is written as a Serializable, and
 * its strings go in directly. read mirrors write step by step, so the two field sequences must
 * stay identical. writeToParcel and CREATOR start from a fresh map, and the static write and read
 * let a caller share one map across a larger graph.
 */
package com.jd.maxplore.model.offlinedatabase.database;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for MXCommentModel. Write and read must keep the same field order:
 * id, user, comment, date, dateTimeZone.
 */
public class MXCommentModel$$Parcelable implements Parcelable, ParcelWrapper<MXCommentModel> {

    /**
     * The comment being carried; getParcel returns this same reference.
     */
    private MXCommentModel commentModel;

    public MXCommentModel$$Parcelable(MXCommentModel commentModel) {
        this.commentModel = commentModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(commentModel, parcel, flags, new IdentityCollection());
    }

    public static void write(MXCommentModel commentModel, Parcel parcel, int flags, IdentityCollection identityMap) {
        // An instance already written with this identity map is sent as its key only; null is
        // always key 0.
        int key = identityMap.getKey(commentModel);
        // A comment already in the map is written as its key only, and read returns the object it
        // built for that key.
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            parcel.writeInt(identityMap.put(commentModel));
            // -1 marks a null id with nothing after it, and 1 is followed by the long, so id 7 is
            // written as 1 then 7.
            if (commentModel.id == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(commentModel.id);
            }
            // The same identity map is passed down, so a user met more than once in one graph is
            // written once and comes back as one shared object.
            MXUserModel$$Parcelable.write(commentModel.user, parcel, flags, identityMap);
            parcel.writeString(commentModel.comment);
            // Passing the Date as a Serializable also carries a null date through as null.
            parcel.writeSerializable(commentModel.date);
            parcel.writeString(commentModel.dateTimeZone);
        }
    }

    @Override
    public MXCommentModel getParcel() {
        return commentModel;
    }

    public static final Creator<MXCommentModel$$Parcelable> CREATOR = new Creator<MXCommentModel$$Parcelable>() {
        @Override
        public MXCommentModel$$Parcelable createFromParcel(Parcel parcel) {
            return new MXCommentModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public MXCommentModel$$Parcelable[] newArray(int size) {
            return new MXCommentModel$$Parcelable[size];
        }
    };

    public static MXCommentModel read(Parcel parcel, IdentityCollection identityMap) {
        // This leading int is either a known key, which returns an existing comment, or a new one
        // whose fields follow.
        int key = parcel.readInt();
        if (identityMap.containsKey(key)) {
            if (identityMap.isReserved(key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (MXCommentModel) identityMap.get(key);
        }
        // Registered before the fields are read, so references back to this instance resolve
        // instead of recursing.
        int reservation = identityMap.reserve();
        MXCommentModel commentModel = new MXCommentModel();
        identityMap.put(reservation, commentModel);
        // The id flag is read first, and the user must follow it directly so that the user's bytes
        // line up with what write produced.
        commentModel.id = (parcel.readInt() < 0) ? null : (Long) parcel.readLong();
        commentModel.user = MXUserModel$$Parcelable.read(parcel, identityMap);
        commentModel.comment = parcel.readString();
        // readSerializable returns Object, so it is cast back to Date.
        commentModel.date = (Date) parcel.readSerializable();
        commentModel.dateTimeZone = parcel.readString();
        // The parcel's key is bound after the user, the strings and the date are all read, so
        // later lookups get the finished comment.
        identityMap.put(key, commentModel);
        return commentModel;
    }

    @Override
    public int describeContents() {
        // No file descriptors are included, so 0.
        return 0;
    }
}
