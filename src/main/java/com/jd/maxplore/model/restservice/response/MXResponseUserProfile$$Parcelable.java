/*
 * Converts an MXResponseUserProfile to and from an Android Parcel through the Parceler library.
 * The wrapper holds one instance. writeToParcel and CREATOR each start a fresh IdentityCollection,
 * and the static write and read walk the fields in one fixed order. The user and each post are
 * handed to their own Parcelable helpers with the same collection. The parcel stores values by
 * position only, so any field added, removed or reordered in write must change the same way in
 * read.
 */
package com.jd.maxplore.model.restservice.response;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class MXResponseUserProfile$$Parcelable implements Parcelable, ParcelWrapper<com.jd.maxplore.model.restservice.response.MXResponseUserProfile> {

/**
 * Android calls createFromParcel to rebuild the wrapper. Each call starts a new
 * IdentityCollection, so ids are never shared between separate parcels.
 */
public static final Parcelable.Creator<MXResponseUserProfile$$Parcelable> CREATOR = new Parcelable.Creator<MXResponseUserProfile$$Parcelable>() {
@Override
public MXResponseUserProfile$$Parcelable createFromParcel(android.os.Parcel parcel) {
return new MXResponseUserProfile$$Parcelable(com.jd.maxplore.model.restservice.response.MXResponseUserProfile$$Parcelable.read(parcel, new org.parceler.IdentityCollection()));
}

@Override
public MXResponseUserProfile$$Parcelable[] newArray(int size) {
return new MXResponseUserProfile$$Parcelable[size];
}
};

private com.jd.maxplore.model.restservice.response.MXResponseUserProfile mXResponseUserProfile$$0;

public MXResponseUserProfile$$Parcelable(com.jd.maxplore.model.restservice.response.MXResponseUserProfile mXResponseUserProfile$$2) {
mXResponseUserProfile$$0 = mXResponseUserProfile$$2;
}

@Override
public void writeToParcel(android.os.Parcel parcel$$4, int flags) {
com.jd.maxplore.model.restservice.response.MXResponseUserProfile$$Parcelable.write(mXResponseUserProfile$$0, parcel$$4, flags, new org.parceler.IdentityCollection());
}

/**
 * An instance already in the collection is written as its id alone, so a shared or cyclic
 * reference is stored once. A new instance gets an id from put, and all its fields follow that id.
 */
public static void write(com.jd.maxplore.model.restservice.response.MXResponseUserProfile mXResponseUserProfile$$6, android.os.Parcel parcel$$7, int flags$$5, org.parceler.IdentityCollection identityMap$$8) {
int identity$$9 = identityMap$$8.getKey(mXResponseUserProfile$$6);
if (identity$$9 != -1) {
parcel$$7.writeInt( identity$$9 );
}
else {
parcel$$7.writeInt( identityMap$$8.put(mXResponseUserProfile$$6) );
// Nullable Booleans are written with a presence int: null writes a single -1, otherwise 1 and then
// the value as 1 or 0. For example, true becomes 1,1.
if (mXResponseUserProfile$$6.hasMore == null) {
parcel$$7.writeInt(-1);
}
else {
parcel$$7.writeInt(1);
parcel$$7.writeInt(mXResponseUserProfile$$6.hasMore ? 1 : 0);
}
if (mXResponseUserProfile$$6.isNewUser == null) {
parcel$$7.writeInt(-1);
}
else {
parcel$$7.writeInt(1);
parcel$$7.writeInt(mXResponseUserProfile$$6.isNewUser ? 1 : 0);
}
com.jd.maxplore.model.offlinedatabase.database.MXUserModel$$Parcelable.write(mXResponseUserProfile$$6.user, parcel$$7, flags$$5, identityMap$$8);
// A null list writes -1 and an empty list writes 0, so read can tell them apart. A list of two
// posts writes 2 followed by both posts.
if (mXResponseUserProfile$$6.posts == null) {
parcel$$7.writeInt(-1);
}
else {
parcel$$7.writeInt(mXResponseUserProfile$$6.posts.size());
for (java.util.Iterator<com.jd.maxplore.model.offlinedatabase.database.MXPostModel> iter$$ = mXResponseUserProfile$$6.posts.iterator(); iter$$.hasNext(); ) {
com.jd.maxplore.model.offlinedatabase.database.MXPostModel$$Parcelable.write(iter$$.next(), parcel$$7, flags$$5, identityMap$$8);
}
}
parcel$$7.writeString(mXResponseUserProfile$$6.pageCursor);
parcel$$7.writeString(mXResponseUserProfile$$6.code);
parcel$$7.writeString(mXResponseUserProfile$$6.message);
parcel$$7.writeString(mXResponseUserProfile$$6.token);
}
}

@Override
public com.jd.maxplore.model.restservice.response.MXResponseUserProfile getParcel() {
return mXResponseUserProfile$$0;
}

/**
 * The id is read first. If that id was already fully built, the same instance is returned, so
 * references shared before parceling are still shared after.
 */
public static com.jd.maxplore.model.restservice.response.MXResponseUserProfile read(android.os.Parcel parcel$$10, org.parceler.IdentityCollection identityMap$$11) {
int identity$$12 = parcel$$10.readInt();
if (identityMap$$11.containsKey(identity$$12)) {
if (identityMap$$11.isReserved(identity$$12)) {
throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
}
return (com.jd.maxplore.model.restservice.response.MXResponseUserProfile) identityMap$$11.get(identity$$12);
}
// The new instance is registered under a reserved id before its fields are read. A nested
// reference back to it then resolves to this object instead of recursing.
int reservation$$13 = identityMap$$11.reserve();
com.jd.maxplore.model.restservice.response.MXResponseUserProfile mXResponseUserProfile;
mXResponseUserProfile = new com.jd.maxplore.model.restservice.response.MXResponseUserProfile();
identityMap$$11.put(reservation$$13, mXResponseUserProfile);
int int$$15 = parcel$$10.readInt();
// Any negative presence int gives null. Otherwise the next int gives true only when it equals 1.
mXResponseUserProfile.hasMore = (int$$15 < 0 ? null : parcel$$10.readInt() == 1);
int int$$16 = parcel$$10.readInt();
mXResponseUserProfile.isNewUser = (int$$16 < 0 ? null : parcel$$10.readInt() == 1);
mXResponseUserProfile.user = com.jd.maxplore.model.offlinedatabase.database.MXUserModel$$Parcelable.read(parcel$$10, identityMap$$11);
int int$$17 = parcel$$10.readInt();
java.util.List<com.jd.maxplore.model.offlinedatabase.database.MXPostModel> list$$14;
if (int$$17 < 0) {
list$$14 = null;
}
else {
list$$14 = new java.util.ArrayList<com.jd.maxplore.model.offlinedatabase.database.MXPostModel>(int$$17);
for (int i$$18 = 0; i$$18 < int$$17; i$$18++) {
list$$14.add(com.jd.maxplore.model.offlinedatabase.database.MXPostModel$$Parcelable.read(parcel$$10, identityMap$$11));
}
}
mXResponseUserProfile.posts = (list$$14);
mXResponseUserProfile.pageCursor = parcel$$10.readString();
mXResponseUserProfile.code = parcel$$10.readString();
mXResponseUserProfile.message = parcel$$10.readString();
mXResponseUserProfile.token = parcel$$10.readString();
// The finished instance is stored under the id read at the start, which is what later references
// in the same parcel look up.
identityMap$$11.put(identity$$12, mXResponseUserProfile);
return mXResponseUserProfile;
}

@Override
public int describeContents() {
return 0;
}
}
