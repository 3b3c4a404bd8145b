/* Stand-in for the Mapbox geocoder 1.x (not served): reverse geocodes to the nearest country of a local table. */
package com.mapbox.geocoder;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.internal.LinkedTreeMap;
import com.mapbox.geocoder.service.models.GeocoderFeature;
import com.mapbox.geocoder.service.models.GeocoderResponse;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;

/**
 * Answers a "country" query with the country whose centre is nearest (great-circle distance) to
 * the coordinates: one feature whose "short_code" property is the country's "id". The centres are
 * the "countries" entries ("id", "latitude", "longitude") of the class path resource
 * /stubserver/seed.json; without it, or for other types, the answer has no features.
 */
public class MapboxGeocoder {

    private final double longitude;
    private final double latitude;
    private final String type;

    private MapboxGeocoder(Builder builder) {
        this.longitude = builder.longitude;
        this.latitude = builder.latitude;
        this.type = builder.type;
    }

    /**
     * Like the service call, the answer arrives on the main looper.
     */
    public void enqueue(Callback<GeocoderResponse> callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            GeocoderResponse response = new GeocoderResponse(findCountry());
            handler.post(() -> callback.onResponse(Response.success(response), null));
        } catch (Exception e) {
            handler.post(() -> callback.onFailure(e));
        }
    }

    private List<GeocoderFeature> findCountry() throws Exception {
        List<GeocoderFeature> features = new ArrayList<>();
        try (InputStream in = MapboxGeocoder.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null || !"country".equals(type)) {
                return features;
            }
            JsonObject seed = new JsonParser().parse(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
            String nearest = null;
            double nearestDistance = Double.MAX_VALUE;
            for (JsonElement element : seed.has("countries") ? seed.getAsJsonArray("countries") : new JsonArray()) {
                JsonObject country = element.getAsJsonObject();
                if (!country.has("latitude") || !country.has("longitude")) {
                    continue;
                }
                double distance = distance(latitude, longitude,
                        country.get("latitude").getAsDouble(), country.get("longitude").getAsDouble());
                if (distance < nearestDistance) {
                    nearestDistance = distance;
                    nearest = country.get("id").getAsString();
                }
            }
            if (nearest != null) {
                LinkedTreeMap<String, Object> properties = new LinkedTreeMap<>();
                properties.put("short_code", nearest);
                features.add(new GeocoderFeature(properties));
            }
        }
        return features;
    }

    /**
     * The central angle between two points, in radians.
     */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    public static class Builder {

        private double longitude;
        private double latitude;
        private String type;

        public Builder setAccessToken(String accessToken) {
            return this;
        }

        public Builder setCoordinates(double longitude, double latitude) {
            this.longitude = longitude;
            this.latitude = latitude;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public MapboxGeocoder build() {
            return new MapboxGeocoder(this);
        }
    }
}
