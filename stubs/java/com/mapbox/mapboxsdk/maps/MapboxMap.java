/* Stand-in for the Mapbox Maps SDK 6.x (its GL renderer can't run here): a map that keeps its style, camera and listeners. */
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.FillLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Nothing is drawn: the map keeps the sources, layers (bottom first), images, camera and listeners
 * that the app sets, and answers queries from them. Its style holds the symbol layer
 * "country-label-lg" and a hidden fill layer per country (id = the country "id" of the class path
 * resource /stubserver/seed.json, when present). Adding a source or layer whose id is taken
 * fails, as in the SDK; a layer placed above or below a missing layer goes on top.
 */
public final class MapboxMap {

    /**
     * A rendered feature is hit when its point lies this many dp or less from the queried point.
     */
    private static final float HIT_RADIUS_DP = 24;

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private final Map<String, Source> sources = new LinkedHashMap<>();
    private final List<Layer> layers = new ArrayList<>();
    private final Map<String, Bitmap> images = new HashMap<>();
    private final List<OnMapClickListener> onMapClickListeners = new CopyOnWriteArrayList<>();
    private final List<OnCameraMoveListener> onCameraMoveListeners = new CopyOnWriteArrayList<>();
    private CameraPosition cameraPosition;

    MapboxMap(MapView mapView, CameraPosition cameraPosition) {
        this.mapView = mapView;
        this.cameraPosition = cameraPosition;
        layers.add(new SymbolLayer("country-label-lg", "composite"));
        try (InputStream in = MapboxMap.class.getResourceAsStream("/stubserver/seed.json")) {
            JsonObject seed = in == null ? null : new JsonParser().parse(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
            if (seed != null && seed.has("countries")) {
                for (JsonElement country : seed.getAsJsonArray("countries")) {
                    FillLayer layer = new FillLayer(country.getAsJsonObject().get("id").getAsString(), "composite");
                    layer.setProperties(PropertyFactory.visibility(Property.NONE));
                    layers.add(layers.size() - 1, layer);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Unreadable /stubserver/seed.json", e);
        }
    }

    MapView getMapView() {
        return mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.getCameraPosition(this);
        for (OnCameraMoveListener listener : onCameraMoveListeners) {
            listener.onCameraMove();
        }
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 300, null);
    }

    public void animateCamera(CameraUpdate update, int durationMs) {
        animateCamera(update, durationMs, null);
    }

    /**
     * The camera jumps to its end at once; the callback hears of the finish on the next turn of the
     * main looper.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onFinish);
        }
    }

    public void addSource(Source source) {
        if (sources.containsKey(source.getId())) {
            throw new IllegalStateException("Source " + source.getId() + " already exists");
        }
        sources.put(source.getId(), source);
    }

    public Source getSource(String sourceId) {
        return sources.get(sourceId);
    }

    @SuppressWarnings("unchecked")
    public <T extends Source> T getSourceAs(String sourceId) {
        return (T) sources.get(sourceId);
    }

    public void addLayer(Layer layer) {
        addLayerAt(layer, layers.size());
    }

    public void addLayerBelow(Layer layer, String below) {
        Layer anchor = getLayer(below);
        addLayerAt(layer, anchor != null ? layers.indexOf(anchor) : layers.size());
    }

    public void addLayerAbove(Layer layer, String above) {
        Layer anchor = getLayer(above);
        addLayerAt(layer, anchor != null ? layers.indexOf(anchor) + 1 : layers.size());
    }

    private void addLayerAt(Layer layer, int index) {
        if (getLayer(layer.getId()) != null) {
            throw new IllegalStateException("Layer " + layer.getId() + " already exists");
        }
        layers.add(index, layer);
    }

    public Layer getLayer(String layerId) {
        for (Layer layer : layers) {
            if (layer.getId().equals(layerId)) {
                return layer;
            }
        }
        return null;
    }

    public List<Layer> getLayers() {
        return new ArrayList<>(layers);
    }

    public void addImage(String name, Bitmap image) {
        images.put(name, image);
    }

    public Bitmap getImage(String name) {
        return images.get(name);
    }

    public void addOnMapClickListener(OnMapClickListener listener) {
        onMapClickListeners.add(listener);
    }

    public void addOnCameraMoveListener(OnCameraMoveListener listener) {
        onCameraMoveListeners.add(listener);
    }

    public List<Feature> queryRenderedFeatures(PointF coordinates, String... layerIds) {
        return queryRenderedFeatures(coordinates, null, layerIds);
    }

    /**
     * The point features of GeoJSON sources that layers draw near the screen point, topmost layer
     * first, limited to the given layers (all when none) and to those passing the filter.
     */
    public List<Feature> queryRenderedFeatures(PointF coordinates, Expression filter, String... layerIds) {
        float radius = HIT_RADIUS_DP * mapView.getResources().getDisplayMetrics().density;
        List<Feature> result = new ArrayList<>();
        for (int i = layers.size() - 1; i >= 0; i--) {
            Layer layer = layers.get(i);
            Source source = sources.get(layer.getSourceId());
            if (!(source instanceof GeoJsonSource)
                    || (layerIds.length > 0 && !Arrays.asList(layerIds).contains(layer.getId()))) {
                continue;
            }
            for (Feature feature : ((GeoJsonSource) source).querySourceFeatures(filter)) {
                if (feature.geometry() instanceof Point && layer.draws(feature, cameraPosition.zoom)) {
                    Point point = (Point) feature.geometry();
                    PointF screen = projection.toScreenLocation(new LatLng(point.latitude(), point.longitude()));
                    if (Math.hypot(screen.x - coordinates.x, screen.y - coordinates.y) <= radius) {
                        result.add(feature);
                    }
                }
            }
        }
        return result;
    }

    /**
     * A tap on the map view at this point.
     */
    void onTap(PointF point) {
        LatLng latLng = projection.fromScreenLocation(point);
        for (OnMapClickListener listener : onMapClickListeners) {
            listener.onMapClick(latLng);
        }
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface CancelableCallback {
        void onCancel();

        void onFinish();
    }
}
