/* Stand-in for the Mapbox Maps SDK 6.x (its GL renderer can't run here): builds the camera changes the app asks for. */
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.Projection;

public final class CameraUpdateFactory {

    /**
     * Zoom levels are clamped to the range the SDK allows.
     */
    private static final double MIN_ZOOM = 0;
    private static final double MAX_ZOOM = 22;

    public static CameraUpdate newLatLngZoom(LatLng latLng, double zoom) {
        return map -> new CameraPosition(latLng, clamp(zoom));
    }

    public static CameraUpdate zoomTo(double zoom) {
        return map -> new CameraPosition(map.getCameraPosition().target, clamp(zoom));
    }

    /**
     * Centres the box and picks the largest zoom at which it fits the map, less the padding on
     * every side (Web Mercator, as {@link Projection} draws).
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return map -> {
            Projection projection = map.getProjection();
            double west = Projection.worldX(bounds.getLonWest()), east = Projection.worldX(bounds.getLonEast());
            double north = Projection.worldY(bounds.getLatNorth()), south = Projection.worldY(bounds.getLatSouth());
            LatLng center = new LatLng(Projection.latitude((north + south) / 2), Projection.longitude((west + east) / 2));
            double scale = Math.min((projection.getWidth() - 2 * padding) / Math.max(east - west, 1e-9),
                    (projection.getHeight() - 2 * padding) / Math.max(south - north, 1e-9));
            return new CameraPosition(center, clamp(scale > 0 ? Math.log(scale) / Math.log(2) : MIN_ZOOM));
        };
    }

    private static double clamp(double zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
