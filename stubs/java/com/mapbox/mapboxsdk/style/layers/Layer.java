/* Stand-in for the Mapbox Maps SDK 6.x (its GL renderer can't run here): a style layer that keeps its properties and filter. */
package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.style.expressions.Expression;

import java.util.HashMap;
import java.util.Map;

public abstract class Layer {

    private final String id;
    private final String sourceId;
    protected final Map<String, Object> properties = new HashMap<>();
    private Expression filter;
    private float minZoom;

    protected Layer(String id, String sourceId) {
        this.id = id;
        this.sourceId = sourceId;
    }

    public String getId() {
        return id;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setProperties(PropertyValue<?>... properties) {
        for (PropertyValue<?> property : properties) {
            this.properties.put(property.name, property.value);
        }
    }

    public PropertyValue<String> getVisibility() {
        String visibility = (String) properties.get("visibility");
        return new PropertyValue<>("visibility", visibility != null ? visibility : Property.VISIBLE);
    }

    public void setFilter(Expression filter) {
        this.filter = filter;
    }

    public Expression getFilter() {
        return filter;
    }

    public void setMinZoom(float minZoom) {
        this.minZoom = minZoom;
    }

    public float getMinZoom() {
        return minZoom;
    }

    /**
     * Stand-in's own: whether the layer draws this feature at this zoom (visible, zoom at or above
     * its minimum, the filter passes, and the layer has something to draw for it).
     */
    public boolean draws(Feature feature, double zoom) {
        return !Property.NONE.equals(properties.get("visibility")) && zoom >= minZoom
                && (filter == null || Boolean.TRUE.equals(filter.evaluate(feature)));
    }
}
