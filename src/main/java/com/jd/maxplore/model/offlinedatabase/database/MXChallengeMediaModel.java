package com.jd.maxplore.model.offlinedatabase.database;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.parceler.Parcel;

/**
 * A challenge's own media: the same fields as a post's media (MXMediaModel), which
 * MXChallengeMediaModel$$Parcelable reads directly.
 */
@Parcel
@JsonIgnoreProperties(ignoreUnknown = true)
public class MXChallengeMediaModel extends MXMediaModel {
}
