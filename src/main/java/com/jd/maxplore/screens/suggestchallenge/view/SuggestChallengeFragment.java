/*
 * Lets the user choose a location by panning a Mapbox map under a pin that stays fixed over it. On
 * each camera move, the point at the pin's tip is converted to latitude and longitude and written
 * into two labels. The suggest button sends the typed title and that label text to the view model.
 * The fragment observes the view model's result and, on success, shows a dialog whose button
 * closes the screen through the host. The map view's lifecycle callbacks are forwarded by hand
 * from the fragment's own callbacks.
 */
package com.jd.maxplore.screens.suggestchallenge.view;

import android.graphics.PointF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProviders;

import com.jd.maxplore.R;
import com.jd.maxplore.common.dialog.CustomOKDialog;
import com.jd.maxplore.screens.MaxploreBaseFragment;
import com.jd.maxplore.screens.suggestchallenge.viewmodel.SuggestChallengeViewModel;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;

public class SuggestChallengeFragment extends MaxploreBaseFragment<SuggestChallengeViewModel, SuggestChallengeFragment.SuggestChallengeHost> implements View.OnClickListener, OnMapReadyCallback, MapboxMap.OnCameraMoveListener {

    // Views
    private MapView mapBoxView;
    /**
     * Created in onCreateView but added to the map view only in onMapReady. Its laid-out bounds
     * give the screen point used in onCameraMove.
     */
    private ImageView locationPin;
    /**
     * Stays null until onMapReady. onCameraMove can use it safely because the camera listener is
     * registered in that same callback.
     */
    private MapboxMap mapBoxMap;
    private EditText editChallengeTitle;
    /**
     * These labels hold the chosen coordinates as text and are the only source of the values that
     * are submitted. They stay empty until the first camera move, and the view model rejects a
     * submit with empty coordinates.
     */
    private TextView labelLatitude;
    private TextView labelLongitude;

    @Override
    protected void initViewModel() {
        // The view model is scoped to this fragment and stored under the key from the activity, so
        // get returns the existing instance for that key and uses mFactory only the first time.
        mViewModel = ViewModelProviders.of(this, mFactory).get(viewModelKey, SuggestChallengeViewModel.class);
    }

    @Override
    protected int getScreenName() {
        return R.string.maxplore_screen_name_suggest_challenges;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Observe the suggestion result
        mViewModel.requestSuggestionReceived().observe(this, this::challengeSuggestionReceived);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.suggest_challenge_fragment, container, false);

        // Views
        mapBoxView = view.findViewById(R.id.suggest_challenge_fragment_map_view);
        editChallengeTitle = view.findViewById(R.id.suggest_challenge_fragment_edit_title);
        labelLatitude = view.findViewById(R.id.suggest_challenge_fragment_label_latitude);
        labelLongitude = view.findViewById(R.id.suggest_challenge_fragment_label_longitude);
        AppCompatImageView closeIcon = view.findViewById(R.id.suggest_challenge_fragment_icon_close);
        Button suggestBtn = view.findViewById(R.id.suggest_challenge_fragment_button_suggest);


        // Setup Mapbox
        mapBoxView.onCreate(savedInstanceState);

        // Add pin to mapbox
        locationPin = new ImageView(requireActivity());
        locationPin.setImageResource(R.drawable.maxplore_ic_challenge_pin);

        // OnClicks
        closeIcon.setOnClickListener(this);
        suggestBtn.setOnClickListener(this);

        // Map setup continues in onMapReady, which is called once the map is available.
        mapBoxView.getMapAsync(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This guard covers the case where onCreateView has not yet assigned mapBoxView. The same
        // check is used in each forwarded callback below.
        if (mapBoxView != null) {
            mapBoxView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapBoxView != null) {
            mapBoxView.onPause();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mapBoxView != null) {
            mapBoxView.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mapBoxView != null) {
            mapBoxView.onStop();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapBoxView != null) {
            mapBoxView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapBoxView != null) {
            mapBoxView.onLowMemory();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapBoxView != null) {
            mapBoxView.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        // Two views share this listener, and they are told apart by their id.
        switch (v.getId()) {
            case R.id.suggest_challenge_fragment_icon_close:
                mHost.closeScreen();
                break;
            case R.id.suggest_challenge_fragment_button_suggest:
                // The coordinates are sent as the labels' text rather than as numbers, and the
                // view model parses them.
                mViewModel.onSuggestChallengeSubmit(editChallengeTitle.getText().toString(), labelLatitude.getText().toString(), labelLongitude.getText().toString());
        }
    }

    @Override
    public void onMapReady(MapboxMap mapboxMap) {

        // Store mapboxMap reference
        this.mapBoxMap = mapboxMap;

        // Show mapbox attr
        mapboxMap.getUiSettings().setAttributionEnabled(true);
        // Set the gravity of the Mapbox attribution button
        mapboxMap.getUiSettings().setAttributionGravity(Gravity.BOTTOM | Gravity.START);
        // Placing the compass and logo at the top-left, with the attribution at the bottom-left,
        // keeps them out of each other's way.
        mapboxMap.getUiSettings().setCompassGravity(Gravity.TOP | Gravity.START);
        mapboxMap.getUiSettings().setLogoGravity(Gravity.TOP | Gravity.START);
        // Set margins for Attribution button and Logo
        mapboxMap.getUiSettings().setAttributionMargins(40, 0, 0, 40);
        mapboxMap.getUiSettings().setLogoMargins(40, 40, 0, 0);
        // Disable tilt and rotate gestures
        mapboxMap.getUiSettings().setTiltGesturesEnabled(false);
        // With tilt and rotation off, only panning and zooming move the camera, so the pin always
        // marks a north-up, flat view.
        mapboxMap.getUiSettings().setRotateGesturesEnabled(false);


        // Add listeners
        mapboxMap.addOnCameraMoveListener(this);

        // FrameLayout parameters with centre gravity place the pin in the middle of the map view.
        // The bottom margin then lifts it above the exact centre.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

        float scale = getResources().getDisplayMetrics().density;
        // The margin is 13dp converted to pixels and truncated. For example, a density of 2.75
        // gives 35.75, which becomes 35 px.
        params.bottomMargin = (int) (13 * scale);

        locationPin.setLayoutParams(params);
        mapBoxView.addView(locationPin);

    }

    @Override
    public void onCameraMove() {
        // The point is the pin's horizontal middle at its bottom edge, which is the tip, in the
        // map view's pixel coordinates. For example, left 500 and width 61 give x = 500 + 30 = 530
        // through integer division.
        PointF point = new PointF(locationPin.getLeft() + (locationPin.getWidth() / 2), locationPin.getBottom());

        LatLng center = mapBoxMap.getProjection().fromScreenLocation(point);

        // String.valueOf writes the full double, and the view model reads it back with
        // Double.valueOf, so the value survives the round trip through the label.
        labelLatitude.setText(String.valueOf(center.getLatitude()));
        labelLongitude.setText(String.valueOf(center.getLongitude()));
    }

    public void challengeSuggestionReceived(Boolean success) {
        // A result is shown only while the fragment is attached to an activity and only when the
        // value is true. A false value produces nothing here.
        if (getActivity() != null && success) {
            new CustomOKDialog(getActivity(), R.string.dialog_suggest_challenge_success_title, R.string.dialog_suggest_challenge_success_message, () -> {
                mHost.closeScreen();
            }).show();
        }
    }

    /**
     * This is the host contract that the activity implements. The fragment reaches it through
     * mHost, for example to close the screen.
     */
    interface SuggestChallengeHost extends MaxploreBaseFragment.BaseHost {

    }
}
