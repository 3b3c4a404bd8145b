/*
 * Moves an MXNotification through an Android Parcel. The map passed to write and read gives each
 * instance a key, so one already written in the same parcel is sent again only as that key. The
 * boxed Long fields each go out as a flag int and then a long only when non-null, strings go
 * straight through, the read flag becomes 1 or 0, and the date is written as a Serializable. read
 * must take the values back in exactly the order write emitted them, because every value is read
 * at the position where the previous one ended.
 */
package com.jd.maxplore.model.offlinedatabase.database;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for MXNotification. Write and read must keep the same field order:
 * id, type, ownerId, userId, userName, userProfilePicture, imagePostUrl, postId, comment, challengeCountry, read, date, dateTimeZone, newRankingPosition.
 */
public class MXNotification$$Parcelable implements Parcelable, ParcelWrapper<MXNotification> {

    /**
     * The notification that getParcel returns; after unparcelling it is a new instance built by
     * read.
     */
    private MXNotification notification;

    public MXNotification$$Parcelable(MXNotification notification) {
        this.notification = notification;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new identity map per top-level write, so keys are local to this parcel.
        write(notification, parcel, flags, new IdentityCollection());
    }

    /**
     * Public and static so an object holding a notification can parcel it with its own shared
     * identity map.
     */
    public static void write(MXNotification notification, Parcel parcel, int flags, IdentityCollection identityMap) {
        // An instance already written with this identity map is sent as its key only; null is
        // always key 0.
        int key = identityMap.getKey(notification);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            // Registers the instance and writes its new key before the fields, so a repeat of this
            // object later in the graph becomes just that key.
            parcel.writeInt(identityMap.put(notification));
            // With id null the parcel gets only -1; with id 15 it gets 1 and then the long 15.
            if (notification.id == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(notification.id);
            }
            parcel.writeString(notification.type);
            if (notification.ownerId == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(notification.ownerId);
            }
            if (notification.userId == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(notification.userId);
            }
            parcel.writeString(notification.userName);
            parcel.writeString(notification.userProfilePicture);
            parcel.writeString(notification.imagePostUrl);
            if (notification.postId == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(notification.postId);
            }
            parcel.writeString(notification.comment);
            parcel.writeString(notification.challengeCountry);
            // The primitive boolean has no null case, so it is sent as 1 or 0 with no flag.
            parcel.writeInt(notification.read ? 1 : 0);
            // Parcel writes a null Date as a null marker, and readSerializable gives back null for
            // it.
            parcel.writeSerializable(notification.date);
            parcel.writeString(notification.dateTimeZone);
            // Same flag-then-value pattern as the other boxed Longs; the last value in the record,
            // so read ends here too.
            if (notification.newRankingPosition == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(notification.newRankingPosition);
            }
        }
    }

    @Override
    public MXNotification getParcel() {
        return notification;
    }

    public static final Creator<MXNotification$$Parcelable> CREATOR = new Creator<MXNotification$$Parcelable>() {
        @Override
        public MXNotification$$Parcelable createFromParcel(Parcel parcel) {
            // Reading starts from an empty map, mirroring the empty map that writeToParcel used.
            return new MXNotification$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public MXNotification$$Parcelable[] newArray(int size) {
            return new MXNotification$$Parcelable[size];
        }
    };

    /**
     * Reads the key first, then the fourteen fields in write's order.
     */
    public static MXNotification read(Parcel parcel, IdentityCollection identityMap) {
        int key = parcel.readInt();
        // A key already present names a notification rebuilt earlier in this parcel, whose fields
        // were not sent twice, so it is returned directly.
        if (identityMap.containsKey(key)) {
            if (identityMap.isReserved(key)) {
                // A reserved key has no built instance behind it yet, so read fails instead of
                // returning nothing usable.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (MXNotification) identityMap.get(key);
        }
        // Registered before the fields are read, so references back to this instance resolve
        // instead of recursing.
        int reservation = identityMap.reserve();
        MXNotification notification = new MXNotification();
        identityMap.put(reservation, notification);
        // The flag readInt runs before readLong in left-to-right evaluation, matching write's
        // order; a flag of -1 leaves the id null and reads no long.
        notification.id = (parcel.readInt() < 0) ? null : (Long) parcel.readLong();
        notification.type = parcel.readString();
        notification.ownerId = (parcel.readInt() < 0) ? null : (Long) parcel.readLong();
        notification.userId = (parcel.readInt() < 0) ? null : (Long) parcel.readLong();
        notification.userName = parcel.readString();
        notification.userProfilePicture = parcel.readString();
        notification.imagePostUrl = parcel.readString();
        notification.postId = (parcel.readInt() < 0) ? null : (Long) parcel.readLong();
        notification.comment = parcel.readString();
        notification.challengeCountry = parcel.readString();
        // Only 1 counts as read; write emits just 1 or 0.
        notification.read = parcel.readInt() == 1;
        // The cast is to Date because that is the field's type; a different Serializable in this
        // position would fail here with ClassCastException.
        notification.date = (Date) parcel.readSerializable();
        notification.dateTimeZone = parcel.readString();
        notification.newRankingPosition = (parcel.readInt() < 0) ? null : (Long) parcel.readLong();
        // Stores the instance under the key taken from the parcel, the one that later references
        // carry.
        identityMap.put(key, notification);
        return notification;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
