/* Stand-in for the Mapbox Maps SDK 6.x (its GL renderer can't run here): a layer of filled areas. */
package com.mapbox.mapboxsdk.style.layers;

public class FillLayer extends Layer {

    public FillLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }
}
