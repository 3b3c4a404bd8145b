/* Stand-in for the Mapbox geocoder 1.x (not served): the places found, best first. */
package com.mapbox.geocoder.service.models;

import java.util.List;

public class GeocoderResponse {

    private final List<GeocoderFeature> features;

    public GeocoderResponse(List<GeocoderFeature> features) {
        this.features = features;
    }

    public List<GeocoderFeature> getFeatures() {
        return features;
    }
}
