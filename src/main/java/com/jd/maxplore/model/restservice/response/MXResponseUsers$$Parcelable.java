/*
 * Converts an MXResponseUsers to and from an Android Parcel through Parceler. CREATOR and
 * writeToParcel each open a fresh IdentityCollection. The static write and read then handle
 * nextPageCursor, hasMore, the user list and the inherited code, message and token in one fixed
 * order. Each user is passed to MXUserModel$$Parcelable with the same collection. write and read
 * must keep the same order, because the parcel carries no field names.
 */
package com.jd.maxplore.model.restservice.response;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class MXResponseUsers$$Parcelable implements Parcelable, ParcelWrapper<com.jd.maxplore.model.restservice.response.MXResponseUsers> {

public static final Parcelable.Creator<MXResponseUsers$$Parcelable> CREATOR = new Parcelable.Creator<MXResponseUsers$$Parcelable>() {
@Override
public MXResponseUsers$$Parcelable createFromParcel(android.os.Parcel parcel) {
return new MXResponseUsers$$Parcelable(com.jd.maxplore.model.restservice.response.MXResponseUsers$$Parcelable.read(parcel, new org.parceler.IdentityCollection()));
}

@Override
public MXResponseUsers$$Parcelable[] newArray(int size) {
return new MXResponseUsers$$Parcelable[size];
}
};

private com.jd.maxplore.model.restservice.response.MXResponseUsers mXResponseUsers$$0;

public MXResponseUsers$$Parcelable(com.jd.maxplore.model.restservice.response.MXResponseUsers mXResponseUsers$$2) {
mXResponseUsers$$0 = mXResponseUsers$$2;
}

@Override
public void writeToParcel(android.os.Parcel parcel$$4, int flags) {
com.jd.maxplore.model.restservice.response.MXResponseUsers$$Parcelable.write(mXResponseUsers$$0, parcel$$4, flags, new org.parceler.IdentityCollection());
}

/**
 * An instance already seen is written as its id alone. Otherwise put assigns a new id, which is
 * written before the fields.
 */
public static void write(com.jd.maxplore.model.restservice.response.MXResponseUsers mXResponseUsers$$6, android.os.Parcel parcel$$7, int flags$$5, org.parceler.IdentityCollection identityMap$$8) {
int identity$$9 = identityMap$$8.getKey(mXResponseUsers$$6);
if (identity$$9 != -1) {
parcel$$7.writeInt( identity$$9 );
}
else {
parcel$$7.writeInt( identityMap$$8.put(mXResponseUsers$$6) );
parcel$$7.writeString(mXResponseUsers$$6.nextPageCursor);
// hasMore is written as -1 for null, or else as 1 followed by 1 for true or 0 for false.
if (mXResponseUsers$$6.hasMore == null) {
parcel$$7.writeInt(-1);
}
else {
parcel$$7.writeInt(1);
parcel$$7.writeInt(mXResponseUsers$$6.hasMore ? 1 : 0);
}
// users is written as -1 for a null list, or else as its size followed by each user. An empty list
// (0) and null therefore come back as different values.
if (mXResponseUsers$$6.users == null) {
parcel$$7.writeInt(-1);
}
else {
parcel$$7.writeInt(mXResponseUsers$$6.users.size());
for (java.util.Iterator<com.jd.maxplore.model.offlinedatabase.database.MXUserModel> iter$$ = mXResponseUsers$$6.users.iterator(); iter$$.hasNext(); ) {
com.jd.maxplore.model.offlinedatabase.database.MXUserModel$$Parcelable.write(iter$$.next(), parcel$$7, flags$$5, identityMap$$8);
}
}
parcel$$7.writeString(mXResponseUsers$$6.code);
parcel$$7.writeString(mXResponseUsers$$6.message);
parcel$$7.writeString(mXResponseUsers$$6.token);
}
}

@Override
public com.jd.maxplore.model.restservice.response.MXResponseUsers getParcel() {
return mXResponseUsers$$0;
}

public static com.jd.maxplore.model.restservice.response.MXResponseUsers read(android.os.Parcel parcel$$10, org.parceler.IdentityCollection identityMap$$11) {
int identity$$12 = parcel$$10.readInt();
// An id seen before returns the existing instance. An id that is still only reserved means a cycle
// reached this object before it was finished, so reading stops with an exception.
if (identityMap$$11.containsKey(identity$$12)) {
if (identityMap$$11.isReserved(identity$$12)) {
throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
}
return (com.jd.maxplore.model.restservice.response.MXResponseUsers) identityMap$$11.get(identity$$12);
}
// The new instance is reserved and registered before its fields are read, so any nested reference
// back to this response resolves to it.
int reservation$$13 = identityMap$$11.reserve();
com.jd.maxplore.model.restservice.response.MXResponseUsers mXResponseUsers;
mXResponseUsers = new com.jd.maxplore.model.restservice.response.MXResponseUsers();
identityMap$$11.put(reservation$$13, mXResponseUsers);
mXResponseUsers.nextPageCursor = parcel$$10.readString();
int int$$15 = parcel$$10.readInt();
mXResponseUsers.hasMore = (int$$15 < 0 ? null : parcel$$10.readInt() == 1);
int int$$16 = parcel$$10.readInt();
java.util.List<com.jd.maxplore.model.offlinedatabase.database.MXUserModel> list$$14;
if (int$$16 < 0) {
list$$14 = null;
}
else {
// The count read from the parcel sizes the list and bounds the loop. For example, 3 reads three
// users in order.
list$$14 = new java.util.ArrayList<com.jd.maxplore.model.offlinedatabase.database.MXUserModel>(int$$16);
for (int i$$17 = 0; i$$17 < int$$16; i$$17++) {
list$$14.add(com.jd.maxplore.model.offlinedatabase.database.MXUserModel$$Parcelable.read(parcel$$10, identityMap$$11));
}
}
mXResponseUsers.users = (list$$14);
mXResponseUsers.code = parcel$$10.readString();
mXResponseUsers.message = parcel$$10.readString();
mXResponseUsers.token = parcel$$10.readString();
// The completed instance is registered under the id read at the top, for later lookups in the same
// parcel.
identityMap$$11.put(identity$$12, mXResponseUsers);
return mXResponseUsers;
}

@Override
public int describeContents() {
return 0;
}
}
