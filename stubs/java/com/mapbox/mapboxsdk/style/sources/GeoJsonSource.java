/* Stand-in for the Mapbox Maps SDK 6.x (its GL renderer can't run here): a source that keeps its GeoJSON features. */
package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.style.expressions.Expression;

import java.util.ArrayList;
import java.util.List;

/**
 * Clustering options are not applied: every feature is drawn on its own.
 */
public class GeoJsonSource extends Source {

    private FeatureCollection featureCollection;

    public GeoJsonSource(String id, FeatureCollection features) {
        this(id, features, new GeoJsonOptions());
    }

    public GeoJsonSource(String id, FeatureCollection features, GeoJsonOptions options) {
        super(id);
        this.featureCollection = features;
    }

    public void setGeoJson(FeatureCollection features) {
        this.featureCollection = features;
    }

    public List<Feature> querySourceFeatures(Expression filter) {
        List<Feature> result = new ArrayList<>();
        if (featureCollection != null && featureCollection.features() != null) {
            for (Feature feature : featureCollection.features()) {
                if (filter == null || Boolean.TRUE.equals(filter.evaluate(feature))) {
                    result.add(feature);
                }
            }
        }
        return result;
    }
}
