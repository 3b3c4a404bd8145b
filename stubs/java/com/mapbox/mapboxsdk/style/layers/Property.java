/* Stand-in for the Mapbox Maps SDK 6.x (its GL renderer can't run here): layer property constants. */
package com.mapbox.mapboxsdk.style.layers;

public final class Property {

    public static final String VISIBLE = "visible";
    public static final String NONE = "none";
}
