/*
 * Lets a MXRequestMapBounds travel in an Android Parcel by writing and reading its four nullable
 * Double fields through the Parceler runtime. Both sides share one layout: an identity int first,
 * then for each field a -1 marker for null or a 1 marker followed by the double. The fields go in
 * the order south, west, north, east. An IdentityCollection passed through both static methods
 * means an instance already seen in the same pass is written and read back only as its key.
 * CREATOR rebuilds wrappers through read.
 */
package com.jd.maxplore.model.restservice.request;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MXRequestMapBounds$$Parcelable implements Parcelable, ParcelWrapper<com.jd.maxplore.model.restservice.request.MXRequestMapBounds>
{

/**
 * Each unparcel starts a fresh IdentityCollection, so identity keys only match within one parcel.
 */
@SuppressWarnings("all")
public static final Creator<com.jd.maxplore.model.restservice.request.MXRequestMapBounds$$Parcelable> CREATOR = new Creator<com.jd.maxplore.model.restservice.request.MXRequestMapBounds$$Parcelable>() {
@Override
public com.jd.maxplore.model.restservice.request.MXRequestMapBounds$$Parcelable createFromParcel(Parcel parcel) {
return new com.jd.maxplore.model.restservice.request.MXRequestMapBounds$$Parcelable(read(parcel, new IdentityCollection()));
}

@Override
public com.jd.maxplore.model.restservice.request.MXRequestMapBounds$$Parcelable[] newArray(int size) {
return new com.jd.maxplore.model.restservice.request.MXRequestMapBounds$$Parcelable[size];
}
}
;
private MXRequestMapBounds bounds$$0;

public MXRequestMapBounds$$Parcelable(com.jd.maxplore.model.restservice.request.MXRequestMapBounds mxRequestMapBounds$$2) {
bounds$$0 = mxRequestMapBounds$$2;
}

@Override
public void writeToParcel(Parcel parcel$$0, int flags) {
write(bounds$$0, parcel$$0, flags, new IdentityCollection());
}

public static void write(com.jd.maxplore.model.restservice.request.MXRequestMapBounds mxRequestMapBounds$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityCollection$$0) {
// -1 means the instance is new to this pass; otherwise only its key is written, so the same bounds
// object written twice puts its fields in the parcel once.
int identity$$0 = identityCollection$$0.getKey(mxRequestMapBounds$$1);
if (identity$$0 != -1) {
parcel$$1.writeInt(identity$$0);
} else {
parcel$$1.writeInt(identityCollection$$0.put(mxRequestMapBounds$$1));
if (mxRequestMapBounds$$1.latitudeSouth == null) {
parcel$$1.writeInt(-1);
} else {
parcel$$1.writeInt(1);
parcel$$1.writeDouble(mxRequestMapBounds$$1.latitudeSouth);
}
if (mxRequestMapBounds$$1.longitudeWest == null) {
parcel$$1.writeInt(-1);
} else {
parcel$$1.writeInt(1);
parcel$$1.writeDouble(mxRequestMapBounds$$1.longitudeWest);
}
if (mxRequestMapBounds$$1.latitudeNorth == null) {
parcel$$1.writeInt(-1);
} else {
parcel$$1.writeInt(1);
parcel$$1.writeDouble(mxRequestMapBounds$$1.latitudeNorth);
}
if (mxRequestMapBounds$$1.longitudeEast == null) {
parcel$$1.writeInt(-1);
} else {
parcel$$1.writeInt(1);
parcel$$1.writeDouble(mxRequestMapBounds$$1.longitudeEast);
}
}
}

@Override
public com.jd.maxplore.model.restservice.request.MXRequestMapBounds getParcel() {
return bounds$$0;
}

public static com.jd.maxplore.model.restservice.request.MXRequestMapBounds read(Parcel parcel$$2, IdentityCollection identityCollection$$1) {
int identity$$1 = parcel$$2.readInt();
// A known key returns the instance built earlier, unless that key is still reserved, which means
// the object is still being built.
if (identityCollection$$1.containsKey(identity$$1)) {
if (identityCollection$$1.isReserved(identity$$1)) {
throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
}
return (MXRequestMapBounds) identityCollection$$1.get(identity$$1);
}
// The object is stored under a reserved key before its fields are read, then under the parcel's
// identity. Fields must be read in write order, or the doubles land in the wrong fields.
int key$$0 = identityCollection$$1.reserve();
com.jd.maxplore.model.restservice.request.MXRequestMapBounds mxRequestMapBounds$$0 = new com.jd.maxplore.model.restservice.request.MXRequestMapBounds();
identityCollection$$1.put(key$$0, mxRequestMapBounds$$0);
// A negative marker means null, and no double follows it.
mxRequestMapBounds$$0.latitudeSouth = ((parcel$$2.readInt() < 0)
 ? null : parcel$$2.readDouble());
mxRequestMapBounds$$0.longitudeWest = ((parcel$$2.readInt() < 0)
 ? null : parcel$$2.readDouble());
mxRequestMapBounds$$0.latitudeNorth = ((parcel$$2.readInt() < 0)
 ? null : parcel$$2.readDouble());
mxRequestMapBounds$$0.longitudeEast = ((parcel$$2.readInt() < 0)
 ? null : parcel$$2.readDouble());
identityCollection$$1.put(identity$$1, mxRequestMapBounds$$0);
return mxRequestMapBounds$$0;
}

@Override
public int describeContents() {
return 0;
}
}
