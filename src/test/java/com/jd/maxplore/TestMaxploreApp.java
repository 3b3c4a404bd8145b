package com.jd.maxplore;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app on a device without Google Play services, as Robolectric's is: nothing answers the
 * advertising id service, so Facebook's SDK is refused at once when it binds that service,
 * instead of waiting on its thread for good. Set for every test in robolectric.properties.
 */
public class TestMaxploreApp extends MaxploreApp {

    @Override
    public void onCreate() {
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        super.onCreate();
    }
}
