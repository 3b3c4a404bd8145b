/* Stand-in for the Mapbox geocoder 1.x (not served): one place found by the geocoder. */
package com.mapbox.geocoder.service.models;

import com.google.gson.internal.LinkedTreeMap;

public class GeocoderFeature {

    private final LinkedTreeMap<String, Object> properties;

    public GeocoderFeature(LinkedTreeMap<String, Object> properties) {
        this.properties = properties;
    }

    public LinkedTreeMap<String, Object> getProperties() {
        return properties;
    }
}
