/*
 * Moves an MXTeamMember through an Android Parcel. The shared identity map gives each instance a
 * key int, so one written before in the same parcel is sent again only as that key. After the key,
 * the boxed sort goes out as a flag int plus the value when non-null, and the six strings follow
 * through writeString. read takes the same values back in the same order, so a field moved in one
 * method must be moved in the other.
 */
package com.jd.maxplore.model.offlinedatabase.database;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for MXTeamMember. Write and read must keep the same field order:
 * sort, name, role, pictureUrl, facebookId, instagramId, twitterId.
 */
public class MXTeamMember$$Parcelable implements Parcelable, ParcelWrapper<MXTeamMember> {

    /**
     * The member that getParcel returns; after unparcelling it is the instance read built.
     */
    private MXTeamMember teamMember;

    public MXTeamMember$$Parcelable(MXTeamMember teamMember) {
        this.teamMember = teamMember;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh identity map per top-level write; keys mean nothing outside this parcel.
        write(teamMember, parcel, flags, new IdentityCollection());
    }

    /**
     * Public and static so a parcel holding team members inside another object can share one
     * identity map across all of them.
     */
    public static void write(MXTeamMember teamMember, Parcel parcel, int flags, IdentityCollection identityMap) {
        // An instance already written with this identity map is sent as its key only; null is
        // always key 0.
        int key = identityMap.getKey(teamMember);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            // Registers the member and writes its new key before the fields, so a later occurrence
            // of the same instance is written as the key alone.
            parcel.writeInt(identityMap.put(teamMember));
            // A null sort writes only -1, while sort 3 writes 1 and then 3; read checks the flag
            // to know whether an int follows.
            if (teamMember.sort == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(teamMember.sort);
            }
            // writeString handles null itself, so these six strings need no flag.
            parcel.writeString(teamMember.name);
            parcel.writeString(teamMember.role);
            parcel.writeString(teamMember.pictureUrl);
            parcel.writeString(teamMember.facebookId);
            parcel.writeString(teamMember.instagramId);
            parcel.writeString(teamMember.twitterId);
        }
    }

    @Override
    public MXTeamMember getParcel() {
        return teamMember;
    }

    public static final Creator<MXTeamMember$$Parcelable> CREATOR = new Creator<MXTeamMember$$Parcelable>() {
        @Override
        public MXTeamMember$$Parcelable createFromParcel(Parcel parcel) {
            // Each unparcel uses an empty map, mirroring writeToParcel.
            return new MXTeamMember$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public MXTeamMember$$Parcelable[] newArray(int size) {
            return new MXTeamMember$$Parcelable[size];
        }
    };

    public static MXTeamMember read(Parcel parcel, IdentityCollection identityMap) {
        int key = parcel.readInt();
        // A known key refers to a member rebuilt earlier in this parcel, whose fields were not
        // sent again, so it is returned as is.
        if (identityMap.containsKey(key)) {
            // A key still only reserved has no finished instance to hand back, so read throws.
            if (identityMap.isReserved(key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (MXTeamMember) identityMap.get(key);
        }
        // Registered before the fields are read, so references back to this instance resolve
        // instead of recursing.
        int reservation = identityMap.reserve();
        MXTeamMember teamMember = new MXTeamMember();
        identityMap.put(reservation, teamMember);
        // The flag readInt is evaluated before the value readInt, matching write; a negative flag
        // leaves sort null and reads nothing more for it.
        teamMember.sort = (parcel.readInt() < 0) ? null : (Integer) parcel.readInt();
        teamMember.name = parcel.readString();
        teamMember.role = parcel.readString();
        teamMember.pictureUrl = parcel.readString();
        teamMember.facebookId = parcel.readString();
        teamMember.instagramId = parcel.readString();
        teamMember.twitterId = parcel.readString();
        // Files the member under the parcel's key for later references to resolve to.
        identityMap.put(key, teamMember);
        return teamMember;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
