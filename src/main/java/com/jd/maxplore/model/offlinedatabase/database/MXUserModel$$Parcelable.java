/*
 * Carries an MXUserModel across an Android Parcel by writing and reading its fields in one fixed
 * order. writeToParcel and CREATOR each start a fresh IdentityCollection and hand off to the
 * static write and read methods. Other wrappers can call write and read with a shared collection,
 * so an object met twice is sent as an integer key rather than a second copy. The parcel holds no
 * field names, so read must consume values in exactly the order write produced them. Adding,
 * removing or reordering a field on one side only misaligns every value that follows.
 */
package com.jd.maxplore.model.offlinedatabase.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.jd.maxplore.model.offlinedatabase.config.MaxploreParcelConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MXUserModel$$Parcelable
    implements Parcelable, ParcelWrapper<com.jd.maxplore.model.offlinedatabase.database.MXUserModel>
{

    /**
     * The wrapped model, set by the constructor and handed back unchanged by getParcel.
     */
    private com.jd.maxplore.model.offlinedatabase.database.MXUserModel userModel$$0;
    /**
     * Android finds this static field by name to rebuild the wrapper on the receiving side of a
     * Parcel.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<com.jd.maxplore.model.offlinedatabase.database.MXUserModel$$Parcelable> CREATOR = new Parcelable.Creator<com.jd.maxplore.model.offlinedatabase.database.MXUserModel$$Parcelable>() {


        // Each top-level unparcel gets its own identity collection, so back-reference keys only
        // resolve within a single parcel.
        public com.jd.maxplore.model.offlinedatabase.database.MXUserModel$$Parcelable createFromParcel(Parcel parcel$$1) {
            return new com.jd.maxplore.model.offlinedatabase.database.MXUserModel$$Parcelable(com.jd.maxplore.model.offlinedatabase.database.MXUserModel$$Parcelable.read(parcel$$1, new IdentityCollection()));
        }


        public com.jd.maxplore.model.offlinedatabase.database.MXUserModel$$Parcelable[] newArray(int size) {
            return new com.jd.maxplore.model.offlinedatabase.database.MXUserModel$$Parcelable[size] ;
        }

    }
    ;

    public MXUserModel$$Parcelable(com.jd.maxplore.model.offlinedatabase.database.MXUserModel userModel$$2) {
        userModel$$0 = userModel$$2;
    }


    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A new collection per top-level write restarts identity keys, matching the fresh
        // collection that createFromParcel uses when reading.
        com.jd.maxplore.model.offlinedatabase.database.MXUserModel$$Parcelable.write(userModel$$0, parcel$$0, flags, new IdentityCollection());
    }


    /**
     * The identity key always goes out first. If this collection has already seen the model, only
     * its existing key is written and the fields are skipped. Otherwise the key returned by put is
     * written, followed by every field. For example, a user referenced twice in one parcel costs
     * its full fields once and a single int the second time.
     */
    public static void write(com.jd.maxplore.model.offlinedatabase.database.MXUserModel userModel$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(userModel$$1);
        if (identity$$0!= (-1)) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(userModel$$1));
            parcel$$1 .writeString(userModel$$1 .googleId);
            // List fields go through their converter, which decides its own layout in the stream;
            // fromParcel on the read side must use the same converter class.
            new MaxploreParcelConverter.MaxploreParcelScoreConverter().toParcel(userModel$$1 .scores, parcel$$1);
            parcel$$1 .writeInt(userModel$$1 .totalDoneChallenges);
            parcel$$1 .writeString(userModel$$1 .facebookId);
            parcel$$1 .writeInt(userModel$$1 .inviteSent ? 1 : 0);
            parcel$$1 .writeString(userModel$$1 .twitterId);
            // The profile picture is written with the same identityMap, so a media object that
            // appears elsewhere in this parcel is written once and referenced afterwards.
            com.jd.maxplore.model.offlinedatabase.database.MXMediaModel$$Parcelable.write(userModel$$1 .profilePicture, parcel$$1, flags, identityMap$$0);
            // A nullable Boolean needs a presence marker. Null writes only -1, false writes 1 then
            // 0, and true writes 1 then 1.
            if (userModel$$1 .isMe == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(userModel$$1 .isMe ? 1 : 0);
            }
            new MaxploreParcelConverter.MaxploreParcelLongConverter().toParcel(userModel$$1 .followers, parcel$$1);
            new MaxploreParcelConverter.MaxploreParcelLongConverter().toParcel(userModel$$1 .following, parcel$$1);
            parcel$$1 .writeInt(userModel$$1 .totalVisitedCountries);
            parcel$$1 .writeString(userModel$$1 .instagramId);
            parcel$$1 .writeString(userModel$$1 .name);
            // The Long uses the same marker, so a totalPoints of 42 writes int 1 followed by long
            // 42, and null writes only -1.
            if (userModel$$1 .totalPoints == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeLong(userModel$$1 .totalPoints);
            }
            new MaxploreParcelConverter.MaxploreParcelSocialNetworkConverter().toParcel(userModel$$1 .socialNetworks, parcel$$1);
            if (userModel$$1 .id == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeLong(userModel$$1 .id);
            }
            // Primitive booleans have no null case and are written as 1 or 0.
            parcel$$1 .writeInt(userModel$$1 .toBeInvited ? 1 : 0);
            parcel$$1 .writeString(userModel$$1 .email);
            parcel$$1 .writeString(userModel$$1 .username);
        }
    }


    public MXUserModel getParcel() {
        return userModel$$0;
    }


    /**
     * Reads the identity key first. A key already in the collection means this model was rebuilt
     * earlier in the same parcel, and that instance is returned. If the key is still only
     * reserved, the model would need itself while still under construction, so a
     * ParcelerRuntimeException is thrown.
     */
    public static com.jd.maxplore.model.offlinedatabase.database.MXUserModel read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        com.jd.maxplore.model.offlinedatabase.database.MXUserModel userModel$$4;
        int identity$$1 = parcel$$2 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap$$1 .get(identity$$1);
        } else {
            // The empty instance is registered under a reservation before its fields are read, so
            // nested reads such as profilePicture that share this collection find an entry.
            int reservation$$0 = identityMap$$1 .reserve();
            userModel$$4 = new com.jd.maxplore.model.offlinedatabase.database.MXUserModel();
            identityMap$$1 .put(reservation$$0, userModel$$4);
            // Each assignment below consumes the value written at the matching step in write, in
            // the same order.
            userModel$$4 .googleId = parcel$$2 .readString();
            userModel$$4 .scores = new MaxploreParcelConverter.MaxploreParcelScoreConverter().fromParcel(parcel$$2);
            userModel$$4 .totalDoneChallenges = parcel$$2 .readInt();
            userModel$$4 .facebookId = parcel$$2 .readString();
            // Any value other than 1 reads as false.
            userModel$$4 .inviteSent = parcel$$2 .readInt() == 1;
            userModel$$4 .twitterId = parcel$$2 .readString();
            userModel$$4 .profilePicture = com.jd.maxplore.model.offlinedatabase.database.MXMediaModel$$Parcelable.read(parcel$$2, identityMap$$1);
            // The marker and the value are read by two readInt calls evaluated left to right. A
            // negative marker yields null without consuming a second int.
            userModel$$4 .isMe = parcel$$2.readInt() < 0 ? null : parcel$$2.readInt() == 1;
            userModel$$4 .followers = new MaxploreParcelConverter.MaxploreParcelLongConverter().fromParcel(parcel$$2);
            userModel$$4 .following = new MaxploreParcelConverter.MaxploreParcelLongConverter().fromParcel(parcel$$2);
            userModel$$4 .totalVisitedCountries = parcel$$2 .readInt();
            userModel$$4 .instagramId = parcel$$2 .readString();
            userModel$$4 .name = parcel$$2 .readString();
            userModel$$4 .totalPoints = parcel$$2.readInt() < 0 ? null : parcel$$2.readLong();
            userModel$$4 .socialNetworks = new MaxploreParcelConverter.MaxploreParcelSocialNetworkConverter().fromParcel(parcel$$2);
            userModel$$4 .id = parcel$$2.readInt() < 0 ? null : parcel$$2.readLong();
            userModel$$4 .toBeInvited = parcel$$2 .readInt() == 1;
            userModel$$4 .email = parcel$$2 .readString();
            userModel$$4 .username = parcel$$2 .readString();
            // Registers the finished model under the key taken from the stream, so later
            // back-references carrying that key resolve to this instance.
            identityMap$$1 .put(identity$$1, userModel$$4);
        }
        return userModel$$4;
    }


    /**
     * Returning 0 reports that the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

}
