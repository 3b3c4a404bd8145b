/* Stand-in for the Mapbox Maps SDK 6.x (its GL renderer can't run here): a layer of icons and labels. */
package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.style.expressions.Expression;

public class SymbolLayer extends Layer {

    public SymbolLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }

    public SymbolLayer withProperties(PropertyValue<?>... properties) {
        setProperties(properties);
        return this;
    }

    public PropertyValue<String> getIconImage() {
        return new PropertyValue<>("icon-image", (String) properties.get("icon-image"));
    }

    /**
     * A symbol is drawn for a feature when the layer has an icon, or a text that is not empty for
     * that feature.
     */
    @Override
    public boolean draws(Feature feature, double zoom) {
        Object text = properties.get("text-field");
        if (text instanceof Expression) {
            text = ((Expression) text).evaluate(feature);
        }
        return super.draws(feature, zoom)
                && (properties.get("icon-image") != null || (text != null && !text.toString().isEmpty()));
    }
}
