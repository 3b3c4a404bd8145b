/* Stand-in for the Mapbox Maps SDK 6.x (its GL renderer can't run here): converts between positions and map view pixels. */
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

/**
 * Web Mercator with 512 px tiles: at zoom z the world is 512 * 2^z pixels wide, and the camera
 * target sits at the centre of the map view. The static helpers and the size getters are the
 * stand-in's own (for CameraUpdateFactory); they work in zoom-0 world pixels.
 */
public class Projection {

    private static final double TILE_SIZE = 512;
    private static final double MAX_LATITUDE = 85.051128779806;

    private final MapboxMap mapboxMap;

    Projection(MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
    }

    public PointF toScreenLocation(LatLng latLng) {
        CameraPosition camera = mapboxMap.getCameraPosition();
        double scale = Math.pow(2, camera.zoom);
        double x = (worldX(latLng.getLongitude()) - worldX(camera.target.getLongitude())) * scale;
        double y = (worldY(latLng.getLatitude()) - worldY(camera.target.getLatitude())) * scale;
        return new PointF((float) (x + getWidth() / 2f), (float) (y + getHeight() / 2f));
    }

    public LatLng fromScreenLocation(PointF point) {
        CameraPosition camera = mapboxMap.getCameraPosition();
        double scale = Math.pow(2, camera.zoom);
        double x = worldX(camera.target.getLongitude()) + (point.x - getWidth() / 2f) / scale;
        double y = worldY(camera.target.getLatitude()) + (point.y - getHeight() / 2f) / scale;
        return new LatLng(latitude(y), longitude(x));
    }

    public int getWidth() {
        return mapboxMap.getMapView().getWidth();
    }

    public int getHeight() {
        return mapboxMap.getMapView().getHeight();
    }

    public static double worldX(double longitude) {
        return (longitude + 180) / 360 * TILE_SIZE;
    }

    public static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * TILE_SIZE;
    }

    public static double longitude(double worldX) {
        return worldX / TILE_SIZE * 360 - 180;
    }

    public static double latitude(double worldY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY / TILE_SIZE))));
    }
}
