/*
 * Holds a map bounding box as four nullable Double edges: south and north latitudes, and west and
 * east longitudes. The edges are serialized to JSON under matching names, and its parcel wrapper
 * reads and writes the package-private fields directly. Nothing checks that south lies below north
 * or that any edge is set.
 */
package com.jd.maxplore.model.restservice.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.parceler.Parcel;

/**
 * Map bounds sent in requests to the rest services
 */
@Parcel
public class MXRequestMapBounds {

    @JsonProperty("latitudeSouth")
    Double latitudeSouth;

    @JsonProperty("longitudeWest")
    Double longitudeWest;

    @JsonProperty("latitudeNorth")
    Double latitudeNorth;

    @JsonProperty("longitudeEast")
    Double longitudeEast;

    /**
     * The parcel wrapper's read starts from this empty instance, and Jackson needs it when reading
     * JSON.
     */
    public MXRequestMapBounds() {
    }

    public Double getLatitudeNorth() {
        return latitudeNorth;
    }

    public void setLatitudeNorth(Double latitudeNorth) {
        this.latitudeNorth = latitudeNorth;
    }

    public Double getLatitudeSouth() {
        return latitudeSouth;
    }

    public void setLatitudeSouth(Double latitudeSouth) {
        this.latitudeSouth = latitudeSouth;
    }

    public Double getLongitudeEast() {
        return longitudeEast;
    }

    public void setLongitudeEast(Double longitudeEast) {
        this.longitudeEast = longitudeEast;
    }

    public Double getLongitudeWest() {
        return longitudeWest;
    }

    public void setLongitudeWest(Double longitudeWest) {
        this.longitudeWest = longitudeWest;
    }
}
