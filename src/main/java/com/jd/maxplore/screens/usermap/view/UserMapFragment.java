/*
 * Shows a user's posts as markers on a Mapbox map, with a horizontal list of post cards under it
 * that can be hidden or shown. The view model drives the screen by emitting requests that onCreate
 * binds to public methods here (build layers, select or deselect a marker, scroll the list, move
 * the camera, open a post or country). The fragment reports map taps, card snaps, location fixes
 * and permission results back to it. Map-dependent handlers return early until onMapReady has
 * stored mapboxMap. Marker features gathered in postsFeatures must exist before addMapPostLayers
 * turns them into the SOURCE_MARKERS source.
 */
package com.jd.maxplore.screens.usermap.view;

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

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.location.Location;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.jd.maxplore.model.offlinedatabase.database.MXPostModel;
import com.jd.maxplore.offline.database.dao.MXPostDao;
import com.jd.maxplore.screens.MaxploreBaseFragment;
import com.jd.maxplore.screens.country.view.CountryActivity;
import com.jd.maxplore.screens.post.view.PostActivity;
import com.jd.maxplore.screens.usermap.view.adapter.PostCardsAdapterList;
import com.jd.maxplore.screens.usermap.viewmodel.UserMapViewModel;
import com.jd.maxplore.util.EnumUtil;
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
import com.mapbox.mapboxsdk.style.layers.FillLayer;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

public class UserMapFragment extends MaxploreBaseFragment<UserMapViewModel, UserMapFragment.UserMapHost>
        implements View.OnClickListener,
        OnMapReadyCallback,
        MapboxMap.OnMapClickListener,
        LocationEngineListener,
        SnapHelperStart.OnSnappedListener {
    /**
     * Features from createPostFeature, one per post, each with a "postId" property; read once by
     * addMapPostLayers when it builds SOURCE_MARKERS.
     */
    private List<Feature> postsFeatures;
    /**
     * Rendered features carrying "postId" under the last tap; overwritten by each onMapClick.
     */
    private List<Feature> newPostSelectionFeatures;
    /**
     * Rendered features of LAYER_MARKERS_SELECTED under the last tap; overwritten by each
     * onMapClick.
     */
    private List<Feature> selectedPostFeatures;
    private MapView mapView;
    private MapboxMap mapboxMap;
    private TextView labelHide;
    private RecyclerView postsRecyclerView;
    /**
     * Reused for each smooth scroll; smoothlyScrollToPosition sets its target before every start.
     */
    private RecyclerView.SmoothScroller smoothScroller;
    private PostCardsAdapterList adapterPosts;
    private LocationEngine locationEngine;
    /**
     * Last fix from the location engine; moveMapToLocation falls back to it when no target is
     * given.
     */
    private Location lastUserLocation;
    /**
     * Holds every Picasso target so onDestroy can cancel the ones still loading.
     */
    private List<Target> userMediaTargets;
    private SnapHelper snapPosts;


    /**
     * Binds each view-model request to its handler, with the fragment as lifecycle owner. Requests
     * can arrive before the map is ready, which is why the map handlers check mapboxMap first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewModel.requestPostList().observe(this, this::onPostListChanged);

        mViewModel.requestDefinePostsCluster().observe(this, this::definePostsCluster);
        mViewModel.requestScrollToPosition().observe(this, this::scrollToPosition);
        mViewModel.requestSmoothlyScrollToPosition().observe(this, this::smoothlyScrollToPosition);
        mViewModel.requestDeselectPostFeature().observe(this, this::deselectPostFeature);
        mViewModel.requestMoveMapToLocation().observe(this, this::moveMapToLocation);
        mViewModel.requestOpenSelectedPost().observe(this, this::openSelectedPost);
        mViewModel.requestEnableLocationPlugin().observe(this, this::enableLocationPlugin);
        mViewModel.requestNotifyItemChanged().observe(this, this::notifyItemChanged);
        mViewModel.requestShowReasonForLocationPermission().observe(this, this::showReasonForLocationPermission);
        mViewModel.requestCreatePostFeature().observe(this, this::createPostFeature);
        mViewModel.requestSelectPostFeature().observe(this, this::selectPostFeature);
        mViewModel.requestLoadPostMedia().observe(this, this::loadPostMedia);
        mViewModel.requestShowCountryLayer().observe(this, this::showCountryLayer);
        mViewModel.requestHideCountryLayer().observe(this, this::hideCountryLayer);
        mViewModel.requestAddPostLayers().observe(this, this::addMapPostLayers);
        mViewModel.requestOpenCountry().observe(this, this::openSelectedCountry);

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.user_map_fragment, container, false);

        mapView = rootView.findViewById(R.id.user_map_fragment_mapview);
        postsRecyclerView = rootView.findViewById(R.id.user_map_fragment_posts_recycler_view);
        labelHide = rootView.findViewById(R.id.user_map_fragment_label_hide);
        labelNoData = rootView.findViewById(R.id.user_map_fragment_label_no_posts);

        AppCompatImageView imageBack = rootView.findViewById(R.id.user_map_fragment_image_back);

        // The MapView must get onCreate before getMapAsync, and every later lifecycle call is
        // forwarded from the matching fragment callback below.
        mapView.onCreate(savedInstanceState);
        // onMapReady is called later, and only then do the map handlers stop returning early.
        mapView.getMapAsync(this);

        userMediaTargets = new ArrayList<>();
        postsFeatures = new ArrayList<>();

        imageBack.setOnClickListener(this);
        labelHide.setOnClickListener(this);

        // Swiping up on the label shows the card list and swiping down hides it, with the same
        // text and icon changes as tapping it in onClick.
        labelHide.setOnTouchListener(new OnSwipeTouchListener(requireActivity(), new OnSwipeTouchListener.OnSwipeTouchListenerCallback() {

            @Override
            public void onSwipeTop() {
                postsRecyclerView.setVisibility(View.VISIBLE);
                labelHide.setText(R.string.map_label_hide);
                labelHide.setCompoundDrawablesWithIntrinsicBounds(0,
                        0,
                        R.drawable.maxplore_ic_expand,
                        0);
            }

            @Override
            public void onSwipeBottom() {
                postsRecyclerView.setVisibility(View.GONE);
                labelHide.setText(R.string.map_label_show);
                labelHide.setCompoundDrawablesWithIntrinsicBounds(0,
                        0,
                        R.drawable.maxplore_ic_collapse,
                        0);
            }

            @Override
            public void onSwipeLeft() {

            }

            @Override
            public void onSwipeRight() {

            }
        }));

        adapterPosts = new PostCardsAdapterList(requireActivity(), mViewModel);

        // The extra 500 px of layout space keeps cards beyond the visible edge laid out, so
        // neighbours are ready when the list snaps or scrolls.
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 500;
            }
        };

        postsRecyclerView.setLayoutManager(layoutManager);
        // Adds 10 units of spacing between the horizontal cards; the two true flags are passed
        // straight to the decoration.
        postsRecyclerView.addItemDecoration(new RecyclerViewSpaceItemDecoration(10, requireActivity(), RecyclerView.HORIZONTAL, true, true));
        postsRecyclerView.setAdapter(adapterPosts);

        // SnapHelperStart calls onSnapped on this fragment whenever the list settles on a card.
        snapPosts = new SnapHelperStart(this);
        snapPosts.attachToRecyclerView(postsRecyclerView);

        // Snaps the target card to the start edge, matching where SnapHelperStart aligns cards
        // after a fling.
        smoothScroller = new LinearSmoothScroller(requireActivity()) {
            @Override
            protected int getHorizontalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

        return rootView;
    }

    /**
     * Location updates run only while the fragment is started; onStop removes them again.
     */
    @Override
    @SuppressLint("MissingPermission")
    public void onStart() {
        super.onStart();

        // Null until enableLocationPlugin has permission and has built the engine.
        if (locationEngine != null) {
            locationEngine.requestLocationUpdates();
        }

        if (mapView != null) {
            mapView.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (locationEngine != null) {
            locationEngine.removeLocationUpdates();
        }

        if (mapView != null) {
            mapView.onStop();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    /**
     * Forwards destroy to the map, then releases the image loads, location engine and snap helper
     * held by this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        // Picture loads still running must not reach a destroyed fragment.
        for (Target target : userMediaTargets)
            Picasso.get().cancelRequest(target);

        // Removes the listener before deactivating so no late fix reaches onLocationChanged.
        if (locationEngine != null) {
            locationEngine.removeLocationEngineListener(this);
            locationEngine.removeLocationUpdates();
            locationEngine.deactivate();
        }

        // Detaching clears the listeners the snap helper put on the RecyclerView.
        if (snapPosts != null) {
            snapPosts.attachToRecyclerView(null);
            snapPosts = null;
        }

    }

    /**
     * The back image asks the host to close the screen; the label toggles the card list.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.user_map_fragment_image_back:

                mHost.closeScreen();

                break;


            case R.id.user_map_fragment_label_hide:

                // A visible list is hidden and the label switches to the show text with the
                // collapse icon; otherwise the reverse.
                if (postsRecyclerView.getVisibility() == View.VISIBLE) {
                    postsRecyclerView.setVisibility(View.GONE);
                    labelHide.setText(R.string.map_label_show);
                    labelHide.setCompoundDrawablesWithIntrinsicBounds(0,
                            0,
                            R.drawable.maxplore_ic_collapse,
                            0);
                } else {
                    postsRecyclerView.setVisibility(View.VISIBLE);
                    labelHide.setText(R.string.map_label_hide);
                    labelHide.setCompoundDrawablesWithIntrinsicBounds(0,
                            0,
                            R.drawable.maxplore_ic_expand,
                            0);
                }
                break;

            default:
                break;
        }

    }

    /**
     * Passes only whether the first permission was granted. An empty result, as when the request
     * is cancelled, counts as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        mViewModel.onRequestPermissionsResult(requestCode, grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    protected void initViewModel() {
        mViewModel = ViewModelProviders.of(this, mFactory).get(viewModelKey, UserMapViewModel.class);
    }

    @Override
    public void onNetworkStateChanged(NetworkState networkState) {
        super.onNetworkStateChanged(networkState);
        adapterPosts.onNetworkStateChanged(networkState);
    }

    /**
     * Fixes the camera to north-up and flat by turning off tilt and rotation, moves logo, compass
     * and attribution to the top corners, then tells the view model the map is ready so it can
     * issue its map requests.
     */
    @Override
    public void onMapReady(MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
        this.mapboxMap.getUiSettings().setAttributionEnabled(true);
        this.mapboxMap.getUiSettings().setTiltGesturesEnabled(false);
        this.mapboxMap.getUiSettings().setRotateGesturesEnabled(false);
        this.mapboxMap.getUiSettings().setAttributionGravity(Gravity.END | Gravity.TOP);
        this.mapboxMap.getUiSettings().setCompassGravity(Gravity.START | Gravity.TOP);
        this.mapboxMap.getUiSettings().setLogoGravity(Gravity.START | Gravity.TOP);
        this.mapboxMap.getUiSettings().setAttributionMargins(0, 40, 40, 0);
        this.mapboxMap.getUiSettings().setLogoMargins(40, 40, 0, 0);
        // Taps on the map reach onMapClick only after this registration.
        this.mapboxMap.addOnMapClickListener(this);

        mViewModel.onMapReady();
    }

    /**
     * Gives the view model both the snapped card and the first visible card, since the two can
     * differ while the list settles.
     */
    @Override
    public void onSnapped(int position) {
        mViewModel.onPostSnapped(position, ((LinearLayoutManager) postsRecyclerView.getLayoutManager()).findFirstVisibleItemPosition());
    }

    /**
     * Starts updates once the engine connects, as updates requested before that may not begin.
     */
    @Override
    @SuppressLint("MissingPermission")
    public void onConnected() {
        locationEngine.requestLocationUpdates();
    }

    /**
     * Called only while the listener set in initializeLocationEngine is registered;
     * moveMapToLocation removes it after its first fallback move.
     */
    @Override
    public void onLocationChanged(Location location) {
        lastUserLocation = location;
        if (lastUserLocation != null) {
            mViewModel.onLocationChanged();
        }
    }

    /**
     * Uses the best engine the device offers at high accuracy. A cached fix is reported at once;
     * without one the fragment listens and waits for the first real fix.
     */
    @SuppressLint("MissingPermission")
    private void initializeLocationEngine() {
        if (getActivity() != null) {
            locationEngine = new LocationEngineProvider(getActivity()).obtainBestLocationEngineAvailable();
            locationEngine.setPriority(LocationEnginePriority.HIGH_ACCURACY);
            locationEngine.activate();

            lastUserLocation = locationEngine.getLastLocation();

            if (lastUserLocation != null) {
                mViewModel.onLocationChanged();
            } else {
                locationEngine.addLocationEngineListener(UserMapFragment.this);
            }
        }
    }

    /**
     * Converts the tap to screen coordinates and queries the rendered features there twice. Any
     * feature carrying "postId" gives the tapped post key, and features in LAYER_MARKERS_SELECTED
     * show whether the selected marker was hit. The view model decides what the tap means.
     */
    @Override
    public void onMapClick(@NonNull LatLng point) {
        PointF screenPoint = mapboxMap.getProjection().toScreenLocation(point);
        newPostSelectionFeatures = mapboxMap.queryRenderedFeatures(screenPoint, Expression.has("postId"));

        // Filtered by layer id, so only a hit on the selected marker counts here.
        selectedPostFeatures = mapboxMap.queryRenderedFeatures(screenPoint, "LAYER_MARKERS_SELECTED");

        // Sent along so the view model can compare the tapped post with the card now in view.
        int firstVisibleItemPosition = ((LinearLayoutManager) postsRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();

        mViewModel.onMapClick(point.getLatitude(), point.getLongitude(), firstVisibleItemPosition, getMapSelectionFeatureKey(), hasFeaturesForPostSelection());
    }

    /**
     * True only when the last tap landed on the selected-marker layer.
     */
    private boolean hasFeaturesForPostSelection() {
        return selectedPostFeatures != null && !selectedPostFeatures.isEmpty();
    }

    /**
     * Key of the first feature found under the tap, or null when the tap hit no post feature.
     */
    private String getMapSelectionFeatureKey() {
        String featureKey = null;
        if (newPostSelectionFeatures != null && !newPostSelectionFeatures.isEmpty()) {
            featureKey = newPostSelectionFeatures.get(0).getStringProperty("postId");
        }
        return featureKey;
    }

    /**
     * Builds a pin marker bitmap that shows the post picture. The picture is scaled to the pin's
     * size, centre-cropped to 20 x 18 dp, rounded, placed into the pin's picture layer, and the
     * whole pin is drawn into a new ARGB bitmap. Returns null when the fragment is not attached.
     */
    private Bitmap shapePostImage(Bitmap imageMark) {
        if (getActivity() != null) {
            LayerDrawable pinLayer;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                pinLayer = (LayerDrawable) getResources().getDrawable(R.drawable.maxplore_shape_pin_done_challenge, getActivity().getTheme());
            } else {
                pinLayer = (LayerDrawable) getResources().getDrawable(R.drawable.maxplore_shape_pin_done_challenge);
            }

            float topRadius = getResources().getDimension(R.dimen.maxplore_top_radius_pin_done_challenge);
            float bottomRadius = getResources().getDimension(R.dimen.maxplore_bottom_radius_pin_done_challenge);

            // First scales the picture to the full pin size so that the crop below works on a
            // known size.
            Bitmap resized = Bitmap.createScaledBitmap(imageMark,
                    pinLayer.getIntrinsicWidth(),
                    pinLayer.getIntrinsicHeight(),
                    false);

            // extractThumbnail scales and centre-crops to exactly 20 x 18 dp, whatever the
            // picture's aspect ratio.
            Bitmap placeholderResized = ThumbnailUtils.extractThumbnail(resized,
                    FunctionUtil.dpToPixels(20),
                    FunctionUtil.dpToPixels(18));

            // Corner radii are 1 px smaller than the pin's own, top and bottom separately, so the
            // picture sits inside the pin's rounded outline.
            placeholderResized = FunctionUtil.roundBitmap(placeholderResized, topRadius - 1, topRadius - 1, bottomRadius - 1, bottomRadius - 1);

            BitmapDrawable placeholderImageLollipop = new BitmapDrawable(getResources(), placeholderResized);
            // Swaps the picture into the layer with this id; the pin's other layers are drawn as
            // defined.
            pinLayer.setDrawableByLayerId(R.id.maxplore_item_challenge_pin_done, placeholderImageLollipop);

            Bitmap bitmap = Bitmap.createBitmap(pinLayer.getIntrinsicWidth(),
                    pinLayer.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);

            // Bounds must match the canvas or the layers draw at zero size.
            pinLayer.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());

            pinLayer.draw(canvas);

            return bitmap;


        } else {
            return null;
        }
    }

    /**
     * Adds one map symbol for a post. Source, image and layer all take the post id as their id,
     * and the layer finds its icon by that same id, which selectPostFeature later reuses to show
     * this picture on the selected marker.
     */
    private void createPostSymbol(Bitmap bitmap, MXPostModel post) {

        Feature feature = Feature.fromGeometry(
                Point.fromLngLat(post.getChallenge().getLongitude(),
                        post.getChallenge().getLatitude()));

        // The "postId" property lets onMapClick find this symbol through its has("postId") query.
        feature.addStringProperty("postId", post.getId().toString());

        GeoJsonSource geoJsonSource = new GeoJsonSource(post.getId().toString(),
                FeatureCollection.fromFeatures(new Feature[]{feature}));

        mapboxMap.addSource(geoJsonSource);

        mapboxMap.addImage(post.getId().toString(), bitmap);

        SymbolLayer symbolLayer = new SymbolLayer(post.getId().toString(), post.getId().toString());
        symbolLayer.withProperties(PropertyFactory.iconImage(post.getId().toString()));
        symbolLayer.setFilter(Expression.has("postId"));

        // Stacks the symbol above the plain markers when they exist, so the picture pin covers the
        // default pin at the same spot.
        if (mapboxMap.getLayer("LAYER_MARKERS") != null) {
            mapboxMap.addLayerAbove(symbolLayer, "LAYER_MARKERS");
        } else {
            mapboxMap.addLayer(symbolLayer);
        }
    }

    /**
     * Hands the paged list to the adapter, which works out the changes and updates the cards.
     */
    public void onPostListChanged(PagedList<MXPostModel> mxPostEntityPagedList) {
        adapterPosts.submitList(mxPostEntityPagedList);
    }

    /**
     * Adds the cluster icon and cluster count layers over SOURCE_MARKERS. Each is added only if no
     * layer with its id exists yet, so repeated requests add nothing more.
     */
    public void definePostsCluster(boolean define) {

        if (mapboxMap != null && define) {
            if (mapboxMap.getLayer("LAYER_CLUSTER_MARKERS") == null) {
                SymbolLayer markers = new SymbolLayer("LAYER_CLUSTER_MARKERS", "SOURCE_MARKERS");

                markers.setProperties(
                        iconImage("ICON_MARKER"),
                        iconSize(0.9f)
                );
                // Only features carrying "point_count" get the cluster icon.
                markers.setFilter(all(has("point_count")));
                mapboxMap.addLayer(markers);
            }

            if (mapboxMap.getLayer("LAYER_CLUSTER_MARKERS_COUNT") == null) {
                SymbolLayer count = new SymbolLayer("LAYER_CLUSTER_MARKERS_COUNT", "SOURCE_MARKERS");

                // The count text comes from each feature's point_count turned into a string;
                // overlap and placement are ignored so every count is drawn.
                count.setProperties(
                        textField(Expression.toString(get("point_count"))),
                        textSize(10f),
                        textColor(Color.BLACK),
                        textHaloColor(Color.WHITE),
                        textHaloWidth(1f),
                        textFont(new String[]{"Roboto Black"}),
                        textIgnorePlacement(true),
                        textAllowOverlap(true)
                );

                mapboxMap.addLayer(count);
            }
        }
    }

    /**
     * Jumps straight to the card without animation.
     */
    public void scrollToPosition(int position) {
        postsRecyclerView.getLayoutManager().scrollToPosition(position);
    }

    /**
     * Sets the target first, since the same scroller object is reused for every call.
     */
    public void smoothlyScrollToPosition(int position) {
        smoothScroller.setTargetPosition(position);
        postsRecyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
    }

    /**
     * Resets the selected layer to the plain marker icon at 0.8, the size of LAYER_MARKERS, so the
     * selected pin looks like the rest. The feature stays in SOURCE_SELECTED_MARKERS until the
     * next selection.
     */
    public void deselectPostFeature(boolean deselect) {

        if (mapboxMap != null && deselect) {
            SymbolLayer selectedPost = (SymbolLayer) mapboxMap.getLayer("LAYER_MARKERS_SELECTED");

            if (selectedPost != null) {
                selectedPost.setProperties(iconImage("ICON_MARKER"),
                        iconSize(0.8f));
            }

        }
    }

    /**
     * A given point is shown at zoom 12 over 1000 ms. With null, the camera goes to the last user
     * fix at zoom 1 over 2000 ms. With neither, nothing moves.
     */
    public void moveMapToLocation(LatLng latLng) {

        if (mapboxMap != null) {
            if (latLng != null) {
                mapboxMap.animateCamera(CameraUpdateFactory
                                .newLatLngZoom(
                                        new LatLng(latLng.getLatitude(), latLng.getLongitude()),
                                        12),
                        1000);
            } else if (lastUserLocation != null) {
                mapboxMap.animateCamera(CameraUpdateFactory
                        .newLatLngZoom(new LatLng(lastUserLocation.getLatitude(), lastUserLocation.getLongitude()),
                                1), 2000);


                // After this first fallback move the fragment stops listening, so later fixes no
                // longer reach the view model.
                if (locationEngine != null) {
                    locationEngine.removeLocationEngineListener(this);
                }
            }
        }
    }

    /**
     * Passes the post key as a composed id built from the post id and its user's id; the host
     * starts the screen.
     */
    public void openSelectedPost(MXPostModel post) {

        if (post != null && getActivity() != null) {
            Intent intent = new Intent(getActivity(), PostActivity.class);
            intent.putExtra("EXTRA_POST_KEY", MXPostDao.generateComposedId(post.getId(), post.getUser().getId()));

            mHost.openSelectedPost(intent);
        }
    }

    /**
     * Without fine location permission this only asks for it, and the view model continues from
     * onRequestPermissionsResult. With permission it builds the engine and the location layer.
     */
    public void enableLocationPlugin(boolean enable) {
        // Check if permissions are enabled and if not request
        if (getActivity() != null && mapboxMap != null && enable) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        mViewModel.getLocationPermissionRequestCode());
                return;
            }

            // Must come before the plugin, which takes the engine it creates.
            initializeLocationEngine();

            // Show the user's location on the map
            LocationLayerPlugin locationPlugin = new LocationLayerPlugin(mapView, mapboxMap, locationEngine);
            locationPlugin.setLocationLayerEnabled(true);

            // The plugin then follows the fragment lifecycle on its own.
            getLifecycle().addObserver(locationPlugin);
        }
    }

    /**
     * Only records a feature for later. It becomes visible when addMapPostLayers builds
     * SOURCE_MARKERS. A call before onMapReady is ignored; the view model records every post
     * again once the map is ready.
     */
    public void createPostFeature(String postKey) {
        if (mapboxMap == null) {
            return;
        }

        // The post is looked up in the view model by key; its challenge gives the marker position.
        MXPostModel post = mViewModel.requestPostFromMap(postKey);

        Feature feature = Feature.fromGeometry(
                Point.fromLngLat(post.getChallenge().getLongitude(),
                        post.getChallenge().getLatitude()));

        feature.addStringProperty("postId", postKey);

        // Added to the shared list only; nothing in this class refreshes SOURCE_MARKERS after
        // addMapPostLayers has built it.
        postsFeatures.add(feature);
    }

    /**
     * Puts this post alone into SOURCE_SELECTED_MARKERS and shows it with the image registered
     * under the post id by createPostSymbol, then grows the icon from 0.01 to 1.2 over 150 ms.
     * Source and layer exist only after addMapPostLayers; before that each step is skipped.
     */
    public void selectPostFeature(MXPostModel post) {
        if (mapboxMap == null) {
            return;
        }

        Feature feature = Feature.fromGeometry(
                Point.fromLngLat(post.getChallenge().getLongitude(),
                        post.getChallenge().getLatitude()));

        feature.addStringProperty("postId", post.getId().toString());

        FeatureCollection featureCollection = FeatureCollection.fromFeatures(new Feature[]{feature});

        // setGeoJson replaces the source contents, so at most one post is shown as selected.
        GeoJsonSource source = (GeoJsonSource) mapboxMap.getSourceAs("SOURCE_SELECTED_MARKERS");
        if (source != null) {
            source.setGeoJson(featureCollection);
        }

        SymbolLayer selectedPost = (SymbolLayer) mapboxMap.getLayer("LAYER_MARKERS_SELECTED");
        if (selectedPost != null) {
            selectedPost.setProperties(iconImage(post.getId().toString()));
            selectedPost.setFilter(Expression.has("postId"));
        }

        // The animation sets the icon size on every frame, so the marker pops up to 1.2 times its
        // size.
        if (selectedPost != null) {
            ValueAnimator animatorSelected = new ValueAnimator();
            animatorSelected.setObjectValues(0.01f, 1.2f);
            animatorSelected.setDuration(150);
            animatorSelected.addUpdateListener(animation -> {
                selectedPost.setProperties(iconSize((float) animation.getAnimatedValue()));
                // Stops at the final value and drops the listener so no further frames change the
                // size.
                if ((float) animation.getAnimatedValue() >= 1.2f) {
                    animatorSelected.removeAllUpdateListeners();
                    animatorSelected.end();
                }
            });
            animatorSelected.start();
        }
    }

    /**
     * Posted to the RecyclerView's queue so the change is applied after the current layout or
     * scroll pass.
     */
    public void notifyItemChanged(int position) {
        postsRecyclerView.post(() -> adapterPosts.notifyItemChanged(position));
    }

    /**
     * The reason dialog appears only when the system says a rationale should be shown for fine
     * location.
     */
    public void showReasonForLocationPermission(boolean show) {
        if (show) {
            if (getActivity() != null
                    && ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                CustomOKDialog dialogReason = new CustomOKDialog(getActivity(),
                        R.string.dialog_permissions_title_location,
                        R.string.dialog_permissions_message_location_map, null);
                dialogReason.show();
            }
        }
    }

    /**
     * Loads the post picture and turns it into a map symbol through shapePostImage and
     * createPostSymbol. Image posts load their full URL; any other media type loads its thumbnail.
     */
    public void loadPostMedia(MXPostModel post) {
        if (post != null && mapboxMap != null) {

            Target uriTarget = new Target() {

                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    createPostSymbol(shapePostImage(bitmap), post);
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    // On failure a 100 x 100 bitmap filled with the light primary colour stands
                    // in, so the post still gets a pin.
                    Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(getResources().getColor(R.color.colorPrimaryLight));
                    createPostSymbol(shapePostImage(bitmap), post);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };

            // Picasso holds targets weakly, so keep a strong reference here
            userMediaTargets.add(uriTarget);

            if (post.getMedia().getType() == EnumUtil.MXMediaType.IMAGE.value) {
                Picasso.get()
                        .load(post.getMedia().getUrl())
                        .into(uriTarget);
            } else {
                Picasso.get()
                        .load(post.getMedia().getThumbUrl())
                        .into(uriTarget);
            }
        }
    }

    /**
     * The id must name a fill layer. An unknown id is ignored, and so is a call before onMapReady,
     * as when a recreated view is handed the view model's last request.
     */
    public void showCountryLayer(String layerId) {
        if (mapboxMap == null) {
            return;
        }

        FillLayer countryLayer = (FillLayer) mapboxMap.getLayer(layerId);

        if (countryLayer != null) {
            countryLayer.setProperties(PropertyFactory.visibility(Property.VISIBLE));
        }
    }

    /**
     * The counterpart of showCountryLayer; it has the same guards and sets the visibility to none.
     */
    public void hideCountryLayer(String layerId) {
        if (mapboxMap == null) {
            return;
        }

        FillLayer countryLayer = (FillLayer) mapboxMap.getLayer(layerId);

        if (countryLayer != null) {
            countryLayer.setProperties(PropertyFactory.visibility(Property.NONE));
        }
    }

    /**
     * Builds the post marker stack once the view model asks for it. It registers ICON_MARKER and
     * creates SOURCE_MARKERS from postsFeatures with LAYER_MARKERS over it. It then adds an empty
     * SOURCE_SELECTED_MARKERS with LAYER_MARKERS_SELECTED over it.
     */
    public void addMapPostLayers(boolean addLayers) {

        if (addLayers && mapboxMap != null && getActivity() != null) {

            Bitmap bitmap = FunctionUtil.getBitmapFromVectorDrawable(getActivity(),
                    R.drawable.maxplore_ic_challenge_pin_selected);

            // ICON_MARKER is also what deselectPostFeature and the cluster layer use.
            mapboxMap.addImage("ICON_MARKER", bitmap);

            // Takes the features recorded so far, so createPostFeature must have run for each post
            // before this.
            FeatureCollection featureCollection = FeatureCollection.fromFeatures(postsFeatures);
            GeoJsonSource geoJsonSource = new GeoJsonSource("SOURCE_MARKERS", featureCollection);

            mapboxMap.addSource(geoJsonSource);

            SymbolLayer markers = new SymbolLayer("LAYER_MARKERS", "SOURCE_MARKERS")
                    .withProperties(iconImage("ICON_MARKER"),
                            iconSize(0.8f));

            // Places the markers above the style's large country labels so the labels never cover
            // them.
            mapboxMap.addLayerAbove(markers, "country-label-lg");

            // Starts empty; selectPostFeature fills it with one feature at a time.
            FeatureCollection featureCollection2 = FeatureCollection.fromFeatures(new Feature[]{});
            GeoJsonSource geoJsonSource2 = new GeoJsonSource("SOURCE_SELECTED_MARKERS", featureCollection2);

            mapboxMap.addSource(geoJsonSource2);

            SymbolLayer selectedPost = new SymbolLayer("LAYER_MARKERS_SELECTED", "SOURCE_SELECTED_MARKERS")
                    .withProperties(iconImage("ICON_MARKER"),
                            iconSize(0.8f));

            // The selected layer sits over the plain markers so the chosen pin is never hidden by
            // another.
            mapboxMap.addLayerAbove(selectedPost, "LAYER_MARKERS");
        }
    }

    /**
     * Opens the country screen with the country code and the user id from the view model; a null
     * code does nothing.
     */
    public void openSelectedCountry(String code) {
        if (code != null && getActivity() != null) {
            Intent intent = new Intent(getActivity(), CountryActivity.class);
            intent.putExtra("EXTRA_COUNTRY_CODE", code);
            intent.putExtra("EXTRA_USER_ID", mViewModel.getUserId());
            mHost.openSelectedCountry(intent);
        }
    }

    @Override
    protected int getScreenName() {
        return R.string.maxplore_screen_name_user_map;
    }


    /**
     * The host activity does the screen changes: it starts the post and country screens from the
     * intents built here.
     */
    public interface UserMapHost extends MaxploreBaseFragment.BaseHost {
        void openSelectedPost(Intent intent);
        void openSelectedCountry(Intent intent);
    }
}
