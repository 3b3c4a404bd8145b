/*
 * Shows challenges as clustered pins on a Mapbox map above a horizontally snapping strip of
 * challenge cards, and keeps the two in step through MapViewModel. Clicks, card snaps, map taps,
 * location fixes and permission results go to the view model. It answers through LiveData streams
 * observed in onCreate, asking the fragment to build sources, layers and icons, move the camera,
 * scroll the cards, select or deselect a pin, or open a challenge. Pin data goes from
 * createChallengeFeature, which sorts each challenge into done and open feature lists, into
 * defineChallengeSources, which publishes those lists as clustered GeoJSON sources that the layers
 * from defineChallengesCluster and createChallengePins draw. Map-dependent handlers return early
 * until onMapReady has stored mapboxMap, and location work starts only once fine location
 * permission is granted.
 */
package com.jd.maxplore.screens.map.view;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.location.Location;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.jd.maxplore.R;
import com.jd.maxplore.common.dialog.CustomOKDialog;
import com.jd.maxplore.common.viewcomponent.OnSwipeTouchListener;
import com.jd.maxplore.common.viewcomponent.RecyclerViewSpaceItemDecoration;
import com.jd.maxplore.common.viewcomponent.SnapHelperStart;
import com.jd.maxplore.common.viewmodel.NetworkState;
import com.jd.maxplore.offline.database.entity.MXChallenge;
import com.jd.maxplore.screens.MaxploreBaseFragment;
import com.jd.maxplore.screens.challenge.view.ChallengeActivity;
import com.jd.maxplore.screens.map.view.adapter.ChallengeCardsRecycleAdapter;
import com.jd.maxplore.screens.map.viewmodel.MapViewModel;
import com.jd.maxplore.util.FunctionUtil;
import com.mapbox.android.core.location.LocationEngine;
import com.mapbox.android.core.location.LocationEngineListener;
import com.mapbox.android.core.location.LocationEnginePriority;
import com.mapbox.android.core.location.LocationEngineProvider;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.plugins.locationlayer.LocationLayerPlugin;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.util.ArrayList;
import java.util.List;

import static com.mapbox.mapboxsdk.style.expressions.Expression.all;
import static com.mapbox.mapboxsdk.style.expressions.Expression.get;
import static com.mapbox.mapboxsdk.style.expressions.Expression.has;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconImage;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconSize;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textAllowOverlap;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textColor;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textField;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textFont;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textHaloColor;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textHaloWidth;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textIgnorePlacement;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textSize;

/**
 * Implements the map-ready, map-click and location-engine callbacks plus the snap and view click
 * listeners itself, so each callback arrives here and is passed on to the view model with the
 * view-side data it needs, such as the first visible card position.
 */
public class MapFragment extends MaxploreBaseFragment<MapViewModel, MapFragment.MapHost> implements
        OnMapReadyCallback, MapboxMap.OnMapClickListener, View.OnClickListener, LocationEngineListener, SnapHelperStart.OnSnappedListener {

    /**
     * Source ids, not layer ids, that get a cluster icon layer; defineChallengesCluster maps each
     * one to its layer and icon, and a name not handled there would produce no layer.
     */
    private static final String[] CLUSTER_LAYERS = {"SOURCE_DONE_MARKERS", "SOURCE_MARKERS"};
    /**
     * Both clustered sources merge nearby pins at zoom levels up to 14; above that every challenge
     * shows as its own pin, the same level zoomInToUserLocation uses.
     */
    private static final int CLUSTER_MAX_ZOOM = 14;
    /**
     * Screen radius within which points join a cluster: two pins about 30 px apart merge into one
     * cluster, pins 50 px apart stay separate.
     */
    private static final int CLUSTER_RADIUS = 35;

    @Override
    protected int getScreenName() {
        return 0;
    }

    /**
     * Open challenge features, published as SOURCE_MARKERS; filled by createChallengeFeature and
     * read by defineChallengeSources, so a feature shows on the map only if it was created before
     * the sources are defined.
     */
    private List<Feature> challengesFeatures;
    /**
     * Every created feature, done or open; published as SOURCE_ALL_MARKERS.
     */
    private List<Feature> allChallengesFeatures;
    /**
     * Done challenge features, published as SOURCE_DONE_MARKERS and drawn with the done icon.
     */
    private List<Feature> doneChallengesFeatures;
    /**
     * Result of the latest map tap: rendered features carrying a challengeId, from whichever
     * layer; getMapSelectionFeatureKey reads the first one.
     */
    private List<Feature> newChallengeSelectionFeatures;
    /**
     * Features of the latest map tap lying on LAYER_MARKERS_SELECTED, telling whether the tap hit
     * the highlighted pin.
     */
    private List<Feature> selectedChallengeFeatures;

    private ChallengeCardsRecycleAdapter adapterChallenges;
    private RecyclerView challengesRecyclerView;
    /**
     * One scroller reused for every smooth scroll; each call sets a new target on it before
     * starting it.
     */
    private RecyclerView.SmoothScroller smoothScroller;
    private MapView mapView;
    private MapboxMap mapboxMap;
    private LocationEngine locationEngine;
    private SnapHelper snapChallenges;
    /**
     * Newest fix from the location engine; while null, zooming to the user does nothing.
     */
    private Location lastUserLocation;
    private TextView labelHide;
    private AppCompatImageView iconLocationZoom;
    /**
     * Toggle state of the location icon: true after zoomInToUserLocation moved the camera, false
     * after zooming out, so each click flips between the two.
     */
    private boolean isUserLocationZoomedIn;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered with the fragment as lifecycle owner, so each stream delivers while the
        // fragment is started and stays registered until it is destroyed; every stream is a
        // command from the view model mapped to one handler below.
        mViewModel.requestChallengeList().observe(this, this::onChallengeListChanged);
        mViewModel.requestDefineChallengeSources().observe(this, this::defineChallengeSources);
        mViewModel.requestDefineChallengeCluster().observe(this, this::defineChallengesCluster);
        mViewModel.requestCreateChallengePins().observe(this, this::createChallengePins);
        mViewModel.requestScrollToPosition().observe(this, this::scrollToPosition);
        mViewModel.requestSmoothlyScrollToPosition().observe(this, this::smoothlyScrollToPosition);
        mViewModel.requestDeselectChallengeFeature().observe(this, this::deselectChallengeFeature);
        mViewModel.requestMoveMapToLocation().observe(this, this::moveMapToLocation);
        mViewModel.requestMoveMapToChallengeLocation().observe(this, this::moveMapToChallengeLocation);
        mViewModel.requestOpenSelectedChallenge().observe(this, this::openSelectedChallenge);
        mViewModel.requestEnableLocationPlugin().observe(this, this::enableLocationPlugin);
        mViewModel.requestShowLocationIcon().observe(this, this::showLocationIcon);
        mViewModel.requestNotifyItemChanged().observe(this, this::notifyItemChanged);
        mViewModel.requestShowReasonForLocationPermission().observe(this, this::showReasonForLocationPermission);
        mViewModel.requestCreateChallengeFeature().observe(this, this::createChallengeFeature);
        mViewModel.requestSelectChallengeFeature().observe(this, this::selectChallengeFeature);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.map_fragment, container, false);
        challengesRecyclerView = (RecyclerView) rootView.findViewById(R.id.map_fragment_challenges_recycler_view);
        mapView = (MapView) rootView.findViewById(R.id.map_fragment_mapview);
        labelHide = (TextView) rootView.findViewById(R.id.map_fragment_label_hide);
        iconLocationZoom = (AppCompatImageView) rootView.findViewById(R.id.map_fragment_icon_location);
        // MapView needs the saved state here and every later lifecycle callback, which the
        // overrides below forward; getMapAsync hands the MapboxMap to onMapReady later.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
        iconLocationZoom.setOnClickListener(this);

        // Fresh lists on each view creation; createChallengeFeature appends to them.
        challengesFeatures = new ArrayList<>();
        doneChallengesFeatures = new ArrayList<>();
        allChallengesFeatures = new ArrayList<>();

        // The label toggles the card strip on tap and also on vertical swipes: swiping up shows
        // the strip, swiping down hides it, with the same text and arrow as the two branches in
        // onClick.
        labelHide.setOnClickListener(this);
        labelHide.setOnTouchListener(new OnSwipeTouchListener(getContext(), new OnSwipeTouchListener.OnSwipeTouchListenerCallback() {

            @Override
            public void onSwipeTop() {
                challengesRecyclerView.setVisibility(View.VISIBLE);
                labelHide.setText(R.string.map_label_hide);
                labelHide.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.maxplore_ic_expand, 0);
            }

            @Override
            public void onSwipeRight() {

            }

            @Override
            public void onSwipeLeft() {

            }

            @Override
            public void onSwipeBottom() {
                challengesRecyclerView.setVisibility(View.GONE);
                labelHide.setText(R.string.map_label_show);
                labelHide.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.maxplore_ic_collapse, 0);
            }
        }));

        adapterChallenges = new ChallengeCardsRecycleAdapter(getContext(), mViewModel.getChallengeAdapterViewModel());
        // Lays out 1000 extra pixels beyond the visible area so cards just off screen are already
        // built before the strip scrolls to them.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {

            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 1000;
            }
        };

        challengesRecyclerView.setLayoutManager(layoutManager);
        // Spacing of 10 between horizontal cards; the two flags are read by
        // RecyclerViewSpaceItemDecoration.
        challengesRecyclerView.addItemDecoration(new RecyclerViewSpaceItemDecoration(10, getContext(), LinearLayoutManager.HORIZONTAL, true, true));
        challengesRecyclerView.setAdapter(adapterChallenges);

        // Reports each settled card position to onSnapped.
        snapChallenges = new SnapHelperStart(this);
        snapChallenges.attachToRecyclerView(challengesRecyclerView);

        // SNAP_TO_START makes a smooth scroll end with the target card aligned to the start edge
        // instead of the nearest edge that brings it into view.
        smoothScroller = new LinearSmoothScroller(requireActivity()) {
            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }
        };

        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Fragments shown and hidden by their host get this call instead of a new onResume, so
        // becoming visible again animates the map item of the host's navigation bar and logs the
        // screen name here.
        if (!hidden) {
            //Animating the navigation icon
            mHost.animateNavigationBarIcon(R.id.menu_item_map);
            logScreenName(requireActivity(), R.string.maxplore_screen_name_map, MapFragment.this.getClass().getSimpleName());
        }
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onStart() {
        super.onStart();
        // The engine exists only after permission was granted and enableLocationPlugin ran, so
        // this resumes updates on later starts; onStop removes them again.
        if (locationEngine != null) {
            locationEngine.requestLocationUpdates();
        }
        if (mapView != null) mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // As on the home and feed tabs: later starts run the deferred syncs, zooms and refreshes.
        mViewModel.start();
        if (mapView != null) mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) mapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (locationEngine != null) {
            // Remove any pending location updates
            locationEngine.removeLocationUpdates();
        }
        if (mapView != null) mapView.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Can run when no view was ever created, hence the null check used by all forwarding
        // calls.
        if (mapView != null) mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) mapView.onLowMemory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) mapView.onDestroy();
        // The listener is detached before the engine is deactivated, so no location callback
        // reaches the fragment after it is destroyed.
        if (locationEngine != null) {
            // Remove any pending location updates
            locationEngine.removeLocationEngineListener(this);
            locationEngine.removeLocationUpdates();
            locationEngine.deactivate();
        }
        // Detaching removes the snap helper's listeners from the recycler view.
        if (snapChallenges != null) {
            snapChallenges.attachToRecyclerView(null);
            snapChallenges = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.map_fragment_icon_location:
                // If zooming in had nothing to do, with no fix or no map yet, the flag stays false
                // and the next click tries zooming in again.
                if (isUserLocationZoomedIn) {
                    zoomOutFromUserLocation();
                } else {
                    zoomInToUserLocation();
                }
                break;
            case R.id.map_fragment_label_hide:
                if (challengesRecyclerView.getVisibility() == View.VISIBLE) {
                    challengesRecyclerView.setVisibility(View.GONE);
                    labelHide.setText(R.string.map_label_show);
                    labelHide.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.maxplore_ic_collapse, 0);
                } else {
                    challengesRecyclerView.setVisibility(View.VISIBLE);
                    labelHide.setText(R.string.map_label_hide);
                    labelHide.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.maxplore_ic_expand, 0);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Empty results, which arrive when the request is interrupted, count as denied; only the
        // first entry is read because one permission is requested. The request code lets the view
        // model match the answer with getLocationPermissionRequestCode.
        boolean permissionGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        mViewModel.onRequestPermissionsResult(requestCode, permissionGranted);
    }

    @Override
    protected void initViewModel() {
        // Looks the view model up under viewModelKey using the factory from the base class.
        mViewModel = ViewModelProviders.of(this, mFactory).get(viewModelKey, MapViewModel.class);
    }

    @Override
    public void onNetworkStateChanged(NetworkState networkState) {
        super.onNetworkStateChanged(networkState);

        adapterChallenges.onNetworkStateChanged(networkState);
    }

    @Override
    public void onMapReady(MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
        this.mapboxMap.getUiSettings().setAttributionEnabled(true);
        // Tilt and rotate gestures are off so the map stays flat and north-up; attribution moves
        // to the top right, compass and logo to the top left.
        this.mapboxMap.getUiSettings().setTiltGesturesEnabled(false);
        this.mapboxMap.getUiSettings().setRotateGesturesEnabled(false);
        this.mapboxMap.getUiSettings().setAttributionGravity(Gravity.TOP | Gravity.END);
        this.mapboxMap.getUiSettings().setCompassGravity(Gravity.TOP | Gravity.START);
        this.mapboxMap.getUiSettings().setLogoGravity(Gravity.TOP | Gravity.START);

        // Margins in pixels, ordered left, top, right, bottom.
        this.mapboxMap.getUiSettings().setAttributionMargins(0, 40, 40, 40);
        this.mapboxMap.getUiSettings().setLogoMargins(40, 40, 0, 0);

        this.mapboxMap.addOnMapClickListener(this);

        // Handlers needing mapboxMap return early until this point, so the view model is told here
        // that map commands can now take effect.
        mViewModel.onMapReady();
    }

    @Override
    public void onSnapped(int position) {
        // Both the snapped card and the first visible card are passed; they can differ while a
        // neighbouring card is still partly on screen.
        mViewModel.onChallengeSnapped(position, ((LinearLayoutManager) challengesRecyclerView.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onConnected() {
        // Runs once the engine connects; starts updates so onLocationChanged gets a first fix when
        // no last location was cached.
        locationEngine.requestLocationUpdates();
    }

    @Override
    public void onLocationChanged(Location location) {
        // A null location is stored but not reported, so lastUserLocation can fall back to null
        // and stop zoom-in.
        this.lastUserLocation = location;
        if (lastUserLocation != null) {
            //Notify VM
            mViewModel.onLocationChanged();
        }
    }

    @Override
    public void onMapClick(@NonNull LatLng point) {

        // Rendered-feature queries work in screen pixels, so the tapped coordinate is projected
        // first.
        PointF screenPoint = mapboxMap.getProjection().toScreenLocation(point);
        // has("challengeId") keeps single pins from any layer and leaves out cluster features,
        // which carry point_count instead of the pin properties.
        newChallengeSelectionFeatures = mapboxMap.queryRenderedFeatures(screenPoint, Expression.has("challengeId"));
        selectedChallengeFeatures = mapboxMap.queryRenderedFeatures(screenPoint, "LAYER_MARKERS_SELECTED");
        int position = ((LinearLayoutManager) challengesRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();

        // The view model gets the tap coordinates, the first visible card, the tapped pin's
        // challengeId or null, and whether the highlighted pin was hit; the fragment keeps no
        // selection state beyond the two query results.
        mViewModel.onMapClick(point.getLatitude(), point.getLongitude(), position, getMapSelectionFeatureKey(), hasFeaturesForChallengeSelection());
    }

    @SuppressLint("MissingPermission")
    private void initializeLocationEngine() {
        locationEngine = new LocationEngineProvider(getContext()).obtainBestLocationEngineAvailable();
        locationEngine.setPriority(LocationEnginePriority.HIGH_ACCURACY);
        locationEngine.activate();

        // A cached fix lets the view model react at once; only without one is the fragment
        // registered as listener, so onConnected and onLocationChanged are reached only in that
        // case.
        lastUserLocation = locationEngine.getLastLocation();
        if (lastUserLocation != null) {
            //Notify VM
            mViewModel.onLocationChanged();
        } else {
            locationEngine.addLocationEngineListener(this);
        }
    }

    private void zoomInToUserLocation() {
        if (lastUserLocation != null && mapboxMap != null) {
            // Centres on the last fix at zoom 14 over 2000 ms.
            mapboxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(lastUserLocation.getLatitude(), lastUserLocation.getLongitude()), 14), 2000);
            iconLocationZoom.setImageResource(R.drawable.maxplore_ic_map_location);
            isUserLocationZoomedIn = true;
        }
    }

    private void zoomOutFromUserLocation() {
        if (mapboxMap == null) {
            return;
        }
        // Zoom level 1 shows nearly the whole world around the current centre, with the default
        // animation duration.
        mapboxMap.animateCamera(CameraUpdateFactory.zoomTo(1));
        iconLocationZoom.setImageResource(R.drawable.maxplore_ic_map_location_o);
        isUserLocationZoomedIn = false;
    }

    private boolean hasFeaturesForChallengeSelection() {
        // True only when the tap hit a feature on LAYER_MARKERS_SELECTED.
        return selectedChallengeFeatures != null && !selectedChallengeFeatures.isEmpty();
    }

    private String getMapSelectionFeatureKey() {
        // With several pins under the finger, the first rendered result wins; null means no single
        // pin was tapped.
        if (newChallengeSelectionFeatures != null && !newChallengeSelectionFeatures.isEmpty()) {
            return newChallengeSelectionFeatures.get(0).getStringProperty("challengeId");
        }
        return null;
    }

    public void refreshMap() {
        // Ignored while the fragment is not attached to an activity.
        if (!isAdded()) {
            return;
        }

        mViewModel.onRefreshMapRequest();
    }

    public void requestOpenChallengeLocation(MXChallenge challenge) {
        // Public entry for the host; the fragment only forwards the challenge to the view model.
        mViewModel.onMoveMapToChallengeLocationRequest(challenge);
    }

    //<editor-fold desc="Observers">
    public void onChallengeListChanged(PagedList<MXChallenge> challenges) {
        adapterChallenges.submitList(challenges);
    }

    public void defineChallengeSources(boolean canDefine) {
        // Both guards make this a no-op until the map exists and the view model sends true.
        if (mapboxMap == null || !canDefine) {
            return;
        }

        // Clustering is handled through the options of the source
        final FeatureCollection featureCollection = FeatureCollection.fromFeatures(challengesFeatures);
        final FeatureCollection doneFeatureCollection = FeatureCollection.fromFeatures(doneChallengesFeatures);
        final FeatureCollection allFeatureCollection = FeatureCollection.fromFeatures(allChallengesFeatures);
        // The selected source starts empty on each definition, so redefining the sources also
        // clears a highlighted pin.
        final FeatureCollection selectedFeatureCollection = FeatureCollection.fromFeatures(new Feature[]{});

        // One options object shared by the three clustered sources; the selected source is built
        // without it, so its single pin is not folded into a cluster.
        GeoJsonOptions geoJsonOptions = new GeoJsonOptions()
                .withCluster(true)
                .withClusterMaxZoom(CLUSTER_MAX_ZOOM)
                .withClusterRadius(CLUSTER_RADIUS);
        GeoJsonSource geoJsonSource = new GeoJsonSource("SOURCE_MARKERS", featureCollection, geoJsonOptions);
        GeoJsonSource geoJsonSourceDone = new GeoJsonSource("SOURCE_DONE_MARKERS", doneFeatureCollection, geoJsonOptions);
        GeoJsonSource geoJsonSourceAll = new GeoJsonSource("SOURCE_ALL_MARKERS", allFeatureCollection, geoJsonOptions);
        GeoJsonSource geoJsonSourceSelected = new GeoJsonSource("SOURCE_SELECTED_MARKERS", selectedFeatureCollection);

        // Adding source
        if (this.mapboxMap.getSource("SOURCE_MARKERS") != null) {
            ((GeoJsonSource) this.mapboxMap.getSource("SOURCE_MARKERS")).setGeoJson(featureCollection);
        } else {
            // Added only when the id is free; otherwise the branch above swaps in the new data
            // with setGeoJson, since Mapbox rejects a second source under one id, and layers
            // already bound to the source keep drawing it.
            this.mapboxMap.addSource(geoJsonSource);
        }

        if (this.mapboxMap.getSource("SOURCE_DONE_MARKERS") != null) {
            ((GeoJsonSource) this.mapboxMap.getSource("SOURCE_DONE_MARKERS")).setGeoJson(doneFeatureCollection);
        } else {
            this.mapboxMap.addSource(geoJsonSourceDone);
        }

        if (this.mapboxMap.getSource("SOURCE_ALL_MARKERS") != null) {
            ((GeoJsonSource) this.mapboxMap.getSource("SOURCE_ALL_MARKERS")).setGeoJson(allFeatureCollection);
        } else {
            this.mapboxMap.addSource(geoJsonSourceAll);
        }

        if (this.mapboxMap.getSource("SOURCE_SELECTED_MARKERS") != null) {
            ((GeoJsonSource) this.mapboxMap.getSource("SOURCE_SELECTED_MARKERS")).setGeoJson(selectedFeatureCollection);
        } else {
            this.mapboxMap.addSource(geoJsonSourceSelected);
        }
    }

    public void defineChallengesCluster(boolean canDefine) {
        if (mapboxMap == null || !canDefine) { //If the map is not set yet we can't do anything
            return;
        }

        // Each cluster icon layer is built only when missing, so calling this again after a
        // refresh adds nothing twice.
        for (String layerName : CLUSTER_LAYERS) {
            SymbolLayer layer = null;
            if (layerName.equals("SOURCE_MARKERS")) {
                if (this.mapboxMap.getLayer("LAYER_CLUSTER_MARKERS") == null) {
                    layer = new SymbolLayer("LAYER_CLUSTER_MARKERS", "SOURCE_MARKERS");
                    layer.setProperties(
                            PropertyFactory.iconImage("ICON_MARKER"),
                            PropertyFactory.iconSize(0.9f)
                    );
                }
            } else if (layerName.equals("SOURCE_DONE_MARKERS")) {
                if (this.mapboxMap.getLayer("LAYER_CLUSTER_DONE_MARKERS") == null) {
                    layer = new SymbolLayer("LAYER_CLUSTER_DONE_MARKERS", "SOURCE_DONE_MARKERS");
                    layer.setProperties(
                            PropertyFactory.iconImage("ICON_MARKER_DONE"),
                            PropertyFactory.iconSize(0.9f)
                    );
                }
            }
            if (layer != null) {
                // point_count exists only on cluster features, so these layers draw clusters and
                // leave single pins to the layers from createChallengePins.
                layer.setFilter(
                        all(has("point_count"))
                );
                this.mapboxMap.addLayer(layer);
            }
        }


        // Prints point_count over each cluster, for example 7 where seven challenges merged;
        // placement checks are off so every count shows even when labels overlap.
        if (this.mapboxMap.getLayer("LAYER_CLUSTER_MARKERS_COUNT") == null) {
            SymbolLayer countLayer = new SymbolLayer("LAYER_CLUSTER_MARKERS_COUNT", "SOURCE_MARKERS");
            countLayer.setProperties(
                    textField(Expression.toString(get("point_count"))),
                    textSize(10f),
                    textColor(Color.BLACK),
                    textHaloColor(Color.WHITE),
                    textHaloWidth(1f),
                    textFont(new String[]{"Roboto Black"}),
                    textIgnorePlacement(true),
                    textAllowOverlap(true)
            );

            this.mapboxMap.addLayer(countLayer);
        }

        if (this.mapboxMap.getLayer("LAYER_CLUSTER_DONE_MARKERS_COUNT") == null) {
            SymbolLayer countLayer = new SymbolLayer("LAYER_CLUSTER_DONE_MARKERS_COUNT", "SOURCE_DONE_MARKERS");
            countLayer.setProperties(
                    textField(Expression.toString(get("point_count"))),
                    textSize(10f),
                    textColor(Color.BLACK),
                    textHaloColor(Color.WHITE),
                    textHaloWidth(1f),
                    textFont(new String[]{"Roboto Black"}),
                    textIgnorePlacement(true),
                    textAllowOverlap(true)
            );

            // Inserted directly below LAYER_CLUSTER_MARKERS, which the loop above added since both
            // source names are in CLUSTER_LAYERS, so open cluster icons draw over done counts.
            this.mapboxMap.addLayerBelow(countLayer, "LAYER_CLUSTER_MARKERS");
        }
    }

    public void createChallengePins(boolean isCreated) {
        if (mapboxMap == null || !isCreated) { //If the map is not set yet we can't do anything
            return;
        }

        // Vector drawables are rendered to bitmaps because map icons are registered as images
        // under a name; each name is added only while free.
        Bitmap selected = FunctionUtil.getBitmapFromVectorDrawable(getContext(), (R.drawable.maxplore_ic_challenge_pin_selected));
        Bitmap done = FunctionUtil.getBitmapFromVectorDrawable(getContext(), R.drawable.maxplore_ic_challenge_pin_done);
        Bitmap challenge = FunctionUtil.getBitmapFromVectorDrawable(getContext(), R.drawable.maxplore_ic_challenge_pin);

        if (mapboxMap.getImage("ICON_MARKER_SELECTED") == null) {
            mapboxMap.addImage("ICON_MARKER_SELECTED", selected);
        }

        if (mapboxMap.getImage("ICON_MARKER_DONE") == null) {
            mapboxMap.addImage("ICON_MARKER_DONE", done);
        }

        if (mapboxMap.getImage("ICON_MARKER") == null) {
            mapboxMap.addImage("ICON_MARKER", challenge);
        }

        if (this.mapboxMap.getLayer("LAYER_MARKERS") == null) {
            //Create symbol layer
            SymbolLayer symbolLayer = new SymbolLayer("LAYER_MARKERS", "SOURCE_MARKERS").withProperties(
                    iconImage("ICON_MARKER"),
                    iconSize(0.9f));
            symbolLayer.setFilter(has("challengeId"));
            // Single open pins go directly above the style's country-label-lg layer, so the loaded
            // style must contain that layer.
            this.mapboxMap.addLayerAbove(symbolLayer, "country-label-lg");
        }

        if (this.mapboxMap.getLayer("LAYER_MARKERS_SELECTED") == null) {
            SymbolLayer symbolLayerSelected = new SymbolLayer("LAYER_MARKERS_SELECTED", "SOURCE_SELECTED_MARKERS").withProperties(
                    iconImage("ICON_MARKER_SELECTED"),
                    iconSize(0.9f));
            symbolLayerSelected.setFilter(has("challengeId"));
            // The selected layer goes directly above LAYER_MARKERS; the done layer below is then
            // also inserted directly above LAYER_MARKERS, giving markers, done, selected from
            // bottom to top, so the highlighted pin stays on top.
            this.mapboxMap.addLayerAbove(symbolLayerSelected, "LAYER_MARKERS");
        }

        if (this.mapboxMap.getLayer("LAYER_MARKERS_DONE") == null) {
            SymbolLayer symbolLayerDone = new SymbolLayer("LAYER_MARKERS_DONE", "SOURCE_DONE_MARKERS").withProperties(
                    iconImage("ICON_MARKER_DONE"),
                    iconSize(0.9f));
            symbolLayerDone.setFilter(has("challengeId"));
            this.mapboxMap.addLayerAbove(symbolLayerDone, "LAYER_MARKERS");
        }
    }

    public void scrollToPosition(int position) {
        // Jumps without animation; smoothlyScrollToPosition is the animated variant.
        challengesRecyclerView.getLayoutManager().scrollToPosition(position);
    }

    public void smoothlyScrollToPosition(int position) {
        smoothScroller.setTargetPosition(position);
        challengesRecyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
    }

    public void deselectChallengeFeature(boolean doDeselect) {
        if (mapboxMap == null || !doDeselect) { //If the map is not set yet we can't do anything
            return;
        }

        // Rather than emptying the selected source, the highlight is restyled: a feature whose
        // done property is true shows the done icon, any other the open icon, at normal size. The
        // feature stays in the source until selectChallengeFeature or defineChallengeSources
        // replaces it.
        SymbolLayer selectedMarkersLayer = (SymbolLayer) mapboxMap.getLayer("LAYER_MARKERS_SELECTED");

        if (selectedMarkersLayer != null) {
            selectedMarkersLayer.setProperties(
                    iconImage(Expression.switchCase(Expression.toBool(get("done")),
                            Expression.literal("ICON_MARKER_DONE"), Expression.literal("ICON_MARKER"))),
                    iconSize(0.9f)
            );
        }
    }

    public void moveMapToChallengeLocation(LatLng latLng) {
        if (mapboxMap == null) {
            return;
        }

        // Zoom 12 over 1000 ms; the view model hears back on both finish and cancel, so it is told
        // even when a gesture interrupts the animation.
        mapboxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(latLng.getLatitude(), latLng.getLongitude()), 12), 1000, new MapboxMap.CancelableCallback() {
            @Override
            public void onCancel() {
                mViewModel.onMapMovedToChallengeLocation();
            }

            @Override
            public void onFinish() {
                mViewModel.onMapMovedToChallengeLocation();
            }
        });
    }

    public void moveMapToLocation(LatLng latLng) {
        if (mapboxMap == null) {
            return;
        }

        // A given location wins at zoom 12; otherwise the camera goes to the user's last fix at
        // zoom 1; with neither, nothing moves.
        if (latLng != null) {
            //Move to the given location
            mapboxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(latLng.getLatitude(), latLng.getLongitude()), 12), 1000);
        } else if (lastUserLocation != null) {
            //Move to user location
            mapboxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(lastUserLocation.getLatitude(), lastUserLocation.getLongitude()), 1), 2000);
            // After moving to the user, the listener is removed so later fixes no longer reach
            // onLocationChanged.
            if (locationEngine != null) {
                locationEngine.removeLocationEngineListener(this);
            }
        }
    }

    public void openSelectedChallenge(MXChallenge challenge) {
        // A null challenge is ignored; otherwise the host receives an intent for ChallengeActivity
        // with the id under EXTRA_CHALLENGE_ID.
        if (challenge != null) {
            Intent intent = new Intent(getContext(), ChallengeActivity.class);
            intent.putExtra("EXTRA_CHALLENGE_ID", challenge.getId());
            mHost.openChallenge(intent);
        }
    }

    public void enableLocationPlugin(boolean canEnable) {
        if (getActivity() == null) {
            return;
        }

        if (canEnable) {
            // Without the permission this asks for it and stops; the answer arrives in
            // onRequestPermissionsResult, which tells the view model.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, mViewModel.getLocationPermissionRequestCode());
                return;
            }

            // The engine must exist before the plugin, which is built on it.
            initializeLocationEngine();

            // Show the user location on the map
            LocationLayerPlugin locationPlugin = new LocationLayerPlugin(mapView, mapboxMap, locationEngine);
            locationPlugin.setLocationLayerEnabled(true);
            getLifecycle().addObserver(locationPlugin);
        }
    }

    public void showLocationIcon(boolean isLocationAvailable) {
        if (isLocationAvailable) {
            iconLocationZoom.setVisibility(View.VISIBLE);
        } else {
            iconLocationZoom.setVisibility(View.GONE);
        }
    }

    public void createChallengeFeature(String challengeId) {
        // Unknown ids give null and add nothing. Point.fromLngLat takes longitude first. Each
        // feature carries only challengeId; its done state is expressed by the list, and so the
        // source, it lands in.
        MXChallenge challenge = mViewModel.requestChallengeFromMap(challengeId);
        if (challenge != null) {
            // We create a feature for clustering
            Feature feature = Feature.fromGeometry(Point.fromLngLat(challenge.getLongitude(), challenge.getLatitude()));
            feature.addStringProperty("challengeId", challengeId);

            this.allChallengesFeatures.add(feature);
            if (challenge.getDone()) {
                this.doneChallengesFeatures.add(feature);
            } else {
                this.challengesFeatures.add(feature);
            }
        }
    }

    public void selectChallengeFeature(MXChallenge challenge) {
        if (mapboxMap == null) { //If the map is not set yet we can't do anything
            return;
        }

        // Unlike the pins from createChallengeFeature, this feature carries a done flag, which
        // deselectChallengeFeature reads to pick the icon.
        Feature markerFeature = Feature.fromGeometry(Point.fromLngLat(challenge.getLongitude(), challenge.getLatitude()));
        markerFeature.addStringProperty("challengeId", String.valueOf(challenge.getId()));
        markerFeature.addBooleanProperty("done", challenge.getDone());

        final FeatureCollection selectedFeatureCollection = FeatureCollection.fromFeatures(new Feature[]{markerFeature});

        // Geojson source assigned to the selected marker
        GeoJsonSource geoJsonSourceSelected = (GeoJsonSource) mapboxMap.getSourceAs("SOURCE_SELECTED_MARKERS");

        // Setting geojson to selected feature
        if (geoJsonSourceSelected != null) {
            // Without a defined selected source, no pin gets highlighted.
            geoJsonSourceSelected.setGeoJson(selectedFeatureCollection);
        }

        SymbolLayer selectedMarkersLayer = (SymbolLayer) this.mapboxMap.getLayer("LAYER_MARKERS_SELECTED");

        if (selectedMarkersLayer != null) {
            // Restores the selected icon after deselectChallengeFeature replaced it with the done
            // switch.
            selectedMarkersLayer.setProperties(PropertyFactory.iconImage("ICON_MARKER_SELECTED"));
            selectedMarkersLayer.setFilter(has("challengeId"));
        }

        if (selectedMarkersLayer != null) {
            // Pop-in effect: the icon size grows from 0.01 to 0.9 over 150 ms, each frame writing
            // it to the layer; on reaching 0.9 the listener is removed and the animator ended,
            // leaving the normal size.
            final ValueAnimator markerAnimator = new ValueAnimator();
            markerAnimator.setObjectValues(0.01f, 0.9f);
            markerAnimator.setDuration(150);
            markerAnimator.addUpdateListener(animatedValue -> {
                float animatedSize = (float) animatedValue.getAnimatedValue();
                selectedMarkersLayer.setProperties(PropertyFactory.iconSize(animatedSize));
                if ((float) animatedValue.getAnimatedValue() >= 0.9f) {
                    markerAnimator.removeAllUpdateListeners();
                    markerAnimator.end();
                }
            });
            markerAnimator.start();
        }
    }

    public void notifyItemChanged(int position) {
        // Posted to the view's queue so the notification does not run during a layout or scroll
        // pass of the RecyclerView.
        challengesRecyclerView.post(() -> adapterChallenges.notifyItemChanged(position));
    }

    public void showReasonForLocationPermission(boolean showReason) {
        // The dialog appears only when the view model asks and Android reports that a rationale
        // should be shown, which is after an earlier denial that did not block further prompts.
        if (showReason && getActivity() != null && ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            new CustomOKDialog(getActivity(), R.string.dialog_permissions_title_location, R.string.dialog_permissions_message_location_map, null).show();
        }
    }
    //</editor-fold>

    public interface MapHost extends MaxploreBaseFragment.BaseHost {
        /**
         * Implemented by the host activity: openChallenge gets the ready intent,
         * animateNavigationBarIcon the menu item id.
         */
        void openChallenge(Intent intent);

        void animateNavigationBarIcon(int animatedIconId);
    }
}
