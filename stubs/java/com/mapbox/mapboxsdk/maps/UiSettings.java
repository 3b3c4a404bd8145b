/* Stand-in for the Mapbox Maps SDK 6.x (its GL renderer can't run here): map gesture switches. */
package com.mapbox.mapboxsdk.maps;

/**
 * The stand-in draws no logo, compass or attribution and has no tilt or rotate gestures, so those
 * settings are accepted and not kept. Scrolling (dragging the map view) is the one gesture handled.
 */
public final class UiSettings {

    private boolean scrollGesturesEnabled = true;

    UiSettings() {
    }

    public void setAttributionEnabled(boolean enabled) {
    }

    public void setAttributionGravity(int gravity) {
    }

    public void setAttributionMargins(int left, int top, int right, int bottom) {
    }

    public void setCompassGravity(int gravity) {
    }

    public void setLogoGravity(int gravity) {
    }

    public void setLogoMargins(int left, int top, int right, int bottom) {
    }

    public void setTiltGesturesEnabled(boolean tiltGesturesEnabled) {
    }

    public void setRotateGesturesEnabled(boolean rotateGesturesEnabled) {
    }

    public void setAllGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGesturesEnabled;
    }
}
