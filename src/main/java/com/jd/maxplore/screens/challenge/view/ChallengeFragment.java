/*
 * Shows one challenge: its picture, title, points, instructions, a static map pin at its location
 * and a paged grid of related user pictures, with actions to refresh, open the location, zoom a
 * picture and start the camera to complete it. onCreateView binds the views from the view model's
 * challenge and subscribes to five LiveData streams, whose callbacks update the suggestions, the
 * complete button, the media-type icon, the related list and the full-screen picture. Clicks
 * report to the view model or hand intents to ChallengeHost, which performs the navigation. A
 * picture opens and closes only through onChallengePictureUrlChanged, and openPicture and
 * closePicture share startBounds, startScale, selectedImage and the running animator, so the close
 * returns to where the open began. Each fragment lifecycle call is forwarded to the MapView until
 * the view is destroyed.
 */
package com.jd.maxplore.screens.challenge.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ablanco.zoomy.TapListener;
import com.ablanco.zoomy.Zoomy;
import com.jd.maxplore.R;
import com.jd.maxplore.common.dialog.CustomConfirmDialog;
import com.jd.maxplore.common.viewcomponent.RecyclerViewSpaceItemDecoration;
import com.jd.maxplore.model.NetworkState;
import com.jd.maxplore.offline.database.entity.MXUserChallenge;
import com.jd.maxplore.screens.MaxploreBaseActivity;
import com.jd.maxplore.screens.MaxploreBaseFragment;
import com.jd.maxplore.screens.camera.view.CameraActivity;
import com.jd.maxplore.screens.challenge.view.adapter.RelatedChallengesRecycleAdapter;
import com.jd.maxplore.screens.challenge.viewmodel.ChallengeViewModel;
import com.jd.maxplore.screens.mainhost.view.MainHostActivity;
import com.jd.maxplore.util.FunctionUtil;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.squareup.picasso.Picasso;

public class ChallengeFragment extends MaxploreBaseFragment<ChallengeViewModel, ChallengeFragment.ChallengeHost>
        implements View.OnClickListener, TapListener {
    /**
     * Navigation callbacks for the hosting activity: the fragment builds each Intent and the host
     * decides how to launch it.
     */
    public interface ChallengeHost extends MaxploreBaseFragment.BaseHost {
        void openCamera(Intent intent);
        void challengeLocationOnMaxplore(Intent intent);
        void challengeLocationOnGoogleMaps(Intent intent);
    }

    /**
     * Null until getMapAsync delivers the map, and configureMap runs only after it is set.
     */
    private MapboxMap mapBoxMap;
    /**
     * Gets every lifecycle call forwarded below; it is set to null in onDestroyView, so later
     * callbacks skip the map.
     */
    private MapView mapBoxView;
    private ImageView fullScreenImage;
    private AppCompatImageView refreshIcon;
    private RelatedChallengesRecycleAdapter relatedChallengesAdapter;
    private ImageView challengeImage;
    private TextView challengeSuggestions;
    private TextView challengeLabelSuggestions;
    private Button buttonGo;
    private AppCompatImageView imageMediaType;

    /**
     * The thumbnail the full-screen picture grows from and shrinks back to. It sits at alpha 0
     * while the picture is open and is restored when a close animation ends or is cancelled.
     */
    private ImageView selectedImage;
    /**
     * Non-null only while an open or close animation runs, because both kinds of listener clear
     * it, so a new animation can cancel the old one first.
     */
    private Animator fullScreenImageAnimator;
    /**
     * Start rectangle of the open animation, widened to the end's aspect ratio, and the target of
     * the close animation; null until the first picture opens in this instance.
     */
    private Rect startBounds;
    /**
     * The uniform scale at which the full-screen view exactly covers startBounds; it is 1 when
     * either rectangle has no size.
     */
    private float startScale;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.challenge_fragment, container, false);
        mapBoxView = view.findViewById(R.id.challenge_fragment_map_view);
        // MapView needs its own onCreate with the saved state before any of the lifecycle calls
        // forwarded below.
        mapBoxView.onCreate(savedInstanceState);
        fullScreenImage = view.findViewById(R.id.challenge_fragment_image_full_screen);
        refreshIcon = view.findViewById(R.id.challenge_fragment_image_refresh);
        challengeImage = view.findViewById(R.id.challenge_fragment_picture);
        challengeLabelSuggestions = view.findViewById(R.id.challenge_fragment_label_suggestions);
        challengeSuggestions = view.findViewById(R.id.challenge_fragment_suggestions);
        labelNoData = view.findViewById(R.id.challenge_fragment_label_no_posts);
        buttonGo = view.findViewById(R.id.challenge_fragment_button_complete_challenge);
        imageMediaType = view.findViewById(R.id.challenge_fragment_media_type);

        RecyclerView pictureRecyclerView = view.findViewById(R.id.challenge_fragment_pictures_recyclerview);
        AppCompatImageView closeIcon = view.findViewById(R.id.challenge_fragment_image_close);
        LinearLayout mediaContent = view.findViewById(R.id.challenge_fragment_media_content);
        TextView title = view.findViewById(R.id.challenge_fragment_title);
        Toolbar toolbar = view.findViewById(R.id.challenge_fragment_toolbar);
        View mapViewClick = view.findViewById(R.id.challenge_fragment_map_view_click);
        TextView instructionMedia = view.findViewById(R.id.challenge_fragment_instruction_media);
        TextView instructionSafety = view.findViewById(R.id.challenge_fragment_instruction_safety);
        TextView points = view.findViewById(R.id.challenge_fragment_points);

        ((MaxploreBaseActivity) requireActivity()).setSupportActionBar(toolbar);
        ((MaxploreBaseActivity) requireActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Returning false stops RecyclerView from running predictive item animations for this
        // grid.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(requireActivity(), FunctionUtil.gridNumberOfColumns(90, 20)) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        };
        // The fragment is passed as the click listener, so taps on related pictures arrive in
        // onClick with their own view id.
        relatedChallengesAdapter = new RelatedChallengesRecycleAdapter(requireActivity(), mViewModel, this);
        pictureRecyclerView.setLayoutManager(mGridLayoutManager);
        pictureRecyclerView.addItemDecoration(new RecyclerViewSpaceItemDecoration(10, requireActivity(), -1));
        pictureRecyclerView.setAdapter(relatedChallengesAdapter);
        // The grid takes no part in nested scrolling with its scrolling parent.
        pictureRecyclerView.setNestedScrollingEnabled(false);

        closeIcon.setOnClickListener(this);
        refreshIcon.setOnClickListener(this);
        challengeImage.setOnClickListener(this);
        buttonGo.setOnClickListener(this);
        mapViewClick.setOnClickListener(this);
        mediaContent.setOnClickListener(this);
        // The button and the suggestions start hidden and appear only when the view model's
        // LiveData says so.
        buttonGo.setVisibility(View.GONE);
        challengeSuggestions.setVisibility(View.GONE);
        challengeLabelSuggestions.setVisibility(View.GONE);
        // fit waits until the view is measured and resizes the image to that size; centerCrop then
        // fills the view and cuts off the overflow.
        Picasso.get()
                .load(mViewModel.getChallenge().getMedia().getTarget().getUrl())
                .fit()
                .centerCrop()
                .into(challengeImage);
        title.setText(mViewModel.getChallenge().getTitle());
        points.setText(String.valueOf(mViewModel.getChallenge().getPoints()));
        // Carriage returns become line breaks, so a "\r\n" pair turns into two line breaks and
        // leaves an empty line.
        instructionMedia.setText(mViewModel.getChallenge().getInstructionMedia().replace("\r", "\n"));
        instructionSafety.setText(mViewModel.getChallenge().getInstructionSafety().replace("\r", "\n"));
        // The lambda's parameter shadows the field, so the field is set from it before
        // configureMap reads it. A tap on the map opens the same dialog as the overlay view.
        mapBoxView.getMapAsync(mapBoxMap -> {
            this.mapBoxMap = mapBoxMap;
            this.mapBoxMap.addOnMapClickListener(point -> openMapLocationDialog());
            configureMap();
        });
        // Observing with the view's lifecycle owner delivers the latest values to each new view
        // once it is at least started, after the views these callbacks touch are bound.
        mViewModel.requestedChallengeList().observe(getViewLifecycleOwner(), this::onChallengeListChanged);
        mViewModel.requestedChallengeSuggestions().observe(getViewLifecycleOwner(), this::onChallengeSuggestionsChanged);
        mViewModel.requestedCompleteChallengeButtonVisibility().observe(getViewLifecycleOwner(), this::onCompleteChallengeButtonVisibilityChanged);
        mViewModel.requestedChallengeMediaTypeIcon().observe(getViewLifecycleOwner(), this::onChallengeMediaTypeIconIdChanged);
        mViewModel.requestedChallengePictureUrl().observe(getViewLifecycleOwner(), this::onChallengePictureUrlChanged);
        return view;
    }

    /**
     * Every forwarding method checks for null, because onSaveInstanceState and onLowMemory can
     * reach a fragment that currently has no view.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mapBoxView != null) {
            mapBoxView.onPause();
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
    public void onStart() {
        super.onStart();
        if (mapBoxView != null) {
            mapBoxView.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapBoxView != null) {
            mapBoxView.onResume();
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
    public void onDestroyView() {
        super.onDestroyView();
        if (mapBoxView != null) {
            // This pairs with the onCreate in onCreateView, so a recreated view starts with a
            // fresh MapView.
            mapBoxView.onDestroy();
            mapBoxView = null;
        }
    }

    @Override
    public void onClick(View view) {
        // The view id picks the action; an id that is not listed does nothing.
        switch (view.getId()) {
            case R.id.challenge_fragment_image_close: {
                mHost.closeScreen();
                break;
            }
            case R.id.challenge_fragment_image_refresh: {
                ((Animatable) refreshIcon.getDrawable()).start();
                mViewModel.refreshRelatedChallenges();
                break;
            }
            case R.id.challenge_fragment_map_view_click: {
                openMapLocationDialog();
                break;
            }
            case R.id.item_challenge_related_user_picture: {
                // Remembering the tapped thumbnail makes the full-screen animation start from it.
                // Its tag must hold the picture URL as a String.
                selectedImage = (ImageView) view;
                mViewModel.onPictureSelected((String) view.getTag());
                break;
            }
            // Both the media area and the main picture open the challenge's own picture, the same
            // URL that was loaded into challengeImage.
            case R.id.challenge_fragment_media_content:
            case R.id.challenge_fragment_picture: {
                selectedImage = challengeImage;
                mViewModel.onPictureSelected(mViewModel.getChallenge().getMedia().getTarget().getUrl());
                break;
            }
            case R.id.challenge_fragment_button_complete_challenge: {
                // Completing needs explicit agreement: only onConfirm opens the camera, passing
                // the challenge id under "EXTRA_CHALLENGE_ID", and cancelling does nothing.
                CustomConfirmDialog confirmDialog = new CustomConfirmDialog(requireActivity(),
                        R.string.dialog_challenges_title_agree,
                        R.string.dialog_challenges_message_agree,
                        R.string.common_agree,
                        R.string.common_cancel,
                        new CustomConfirmDialog.ConfirmDialogCallback() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(requireActivity(), CameraActivity.class);
                                intent.putExtra("EXTRA_CHALLENGE_ID", mViewModel.getChallenge().getId());
                                mHost.openCamera(intent);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                confirmDialog.show();
                break;
            }
        }
    }

    /**
     * Zoomy calls this when the full-screen picture is tapped. Passing null tells the view model
     * to clear the picture, and a null that arrives at onChallengePictureUrlChanged is what closes
     * it.
     */
    @Override
    public void onTap(View view) {
        mViewModel.onPictureSelected(null);
    }

    @Override
    protected void initViewModel() {
        // Gets the view model from mFactory under viewModelKey, scoped to this fragment, so the
        // instance and its LiveData outlive a configuration change.
        mViewModel = ViewModelProviders.of(this, mFactory).get(viewModelKey, ChallengeViewModel.class);
    }

    @Override
    protected int getScreenName() {
        return R.string.maxplore_screen_name_challenge;
    }

    @Override
    public void onNetworkStateChanged2(NetworkState networkState) {
        super.onNetworkStateChanged2(networkState);
        // Relies on onCreateView having already created the adapter.
        relatedChallengesAdapter.onNetworkStateChanged2(networkState);
    }

    /**
     * The view model decides whether back was handled, and its boolean is returned unchanged.
     */
    public boolean onBackPressed() {
        return mViewModel.onBackPressed();
    }

    /**
     * Offers two places to show the location: confirm opens it inside the app and cancel opens it
     * in Google Maps. Nothing happens when the fragment is detached.
     */
    private void openMapLocationDialog() {
        if (getActivity() != null) {
            CustomConfirmDialog dialog = new CustomConfirmDialog(getActivity(),
                    R.string.dialog_challenge_title_open_challenge_location,
                    0,
                    R.string.feed_open_location_on_map,
                    R.string.feed_open_location_on_google_maps,
                    new CustomConfirmDialog.ConfirmDialogCallback() {
                        @Override
                        public void onConfirm() {
                            if (getActivity() != null) {
                                Intent intent = new Intent(getActivity(), MainHostActivity.class);
                                // With CLEAR_TOP, an existing MainHostActivity in the task has the
                                // activities above it closed, so the location shows there and no
                                // new copy is stacked on top.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("EXTRA_CHALLENGE_ID", mViewModel.getChallenge().getId());
                                mHost.challengeLocationOnMaxplore(intent);
                            }
                        }

                        @Override
                        public void onCancel() {
                            // "%2C" is the URL-encoded comma, so latitude 48.85 and longitude 2.35
                            // give query=48.85%2C2.35 in the Maps search URL.
                            String location = mViewModel.getChallenge().getLatitude() + "%2C" + mViewModel.getChallenge().getLongitude();
                            Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/maps/search/?api=1&query=" + location));
                            mHost.challengeLocationOnGoogleMaps(mapIntent);
                        }
                    });
            dialog.setCancelable(true);
            dialog.show();
        }
    }

    /**
     * Draws a single pin at the challenge and fixes the map on it. It needs mapBoxMap to be set,
     * and it returns early when detached because the icon bitmap needs a Context.
     */
    private void configureMap() {
        if (getActivity() == null) {
            return;
        }

        // Point.fromLngLat takes longitude first, unlike LatLng below, so the two calls list the
        // same coordinates in opposite order.
        FeatureCollection featureCollection = FeatureCollection.fromFeatures(new Feature[]{
                Feature.fromGeometry(Point.fromLngLat(mViewModel.getChallenge().getLongitude(), mViewModel.getChallenge().getLatitude()))
        });
        GeoJsonSource geoJsonSource = new GeoJsonSource("SOURCE_MARKERS", featureCollection);
        mapBoxMap.addSource(geoJsonSource);
        Bitmap bitmap = FunctionUtil.getBitmapFromVectorDrawable(getActivity(), R.drawable.maxplore_ic_challenge_pin_selected);
        // The layer refers to the icon by "ICON_MARKER_SELECTED" and to the source by
        // "SOURCE_MARKERS", so these ids must match the ones registered here.
        mapBoxMap.addImage("ICON_MARKER_SELECTED", bitmap);
        SymbolLayer symbolLayer = new SymbolLayer("LAYER_MARKER", "SOURCE_MARKERS").withProperties(
                PropertyFactory.iconImage("ICON_MARKER_SELECTED")
        );
        mapBoxMap.addLayer(symbolLayer);
        // With gestures off, the map is a fixed preview centred on the pin at zoom level 14.
        mapBoxMap.getUiSettings().setAllGesturesEnabled(false);
        mapBoxMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(mViewModel.getChallenge().getLatitude(), mViewModel.getChallenge().getLongitude()),
                14.0)
        );
    }

    /**
     * Loads the URL into the full-screen view and animates it from the selected thumbnail's
     * on-screen rectangle to the whole of main_layout.
     */
    private void openPicture(String pictureUrl) {
        // Cancelling first runs the old animation's cancel listener now, before this open sets
        // alpha and visibility, so that listener cannot undo them later.
        if (fullScreenImageAnimator != null) {
            fullScreenImageAnimator.cancel();
        }

        Picasso.get()
                .load(pictureUrl)
                .into(fullScreenImage);
        startBounds = new Rect();
        Rect finalBounds = new Rect();
        android.graphics.Point globalOffset = new android.graphics.Point();
        // When a recreated view receives the URL and no thumbnail was tapped, the main picture is
        // used as the start.
        if (selectedImage == null) {
            selectedImage = challengeImage;
        }
        selectedImage.getGlobalVisibleRect(startBounds);

        // When the fragment is detached, finalBounds stays empty, and the size check below then
        // sets startScale to 1.
        if (getActivity() != null) {
            getActivity()
                    .findViewById(R.id.main_layout)
                    .getGlobalVisibleRect(finalBounds, globalOffset);
        }

        // globalOffset is main_layout's position on screen, so subtracting it puts both rectangles
        // relative to main_layout's top-left corner.
        startBounds.offset(-globalOffset.x, -globalOffset.y);
        finalBounds.offset(-globalOffset.x, -globalOffset.y);

        float startWidth = startBounds.width();
        float startHeight = startBounds.height();
        float finalWidth = finalBounds.width();
        float finalHeight = finalBounds.height();

        // finalStartRatio holds the end rectangle's width over height, and startFinalRatio the
        // start rectangle's.
        float finalStartRatio = finalWidth / finalHeight;
        float startFinalRatio = startWidth / startHeight;

        // The branch widens the start rectangle to the aspect ratio of the end rectangle so that
        // one uniform scale works for both axes. For example, a 200x100 thumbnail going to
        // 1000x2000 takes the else branch: startScale = 200/1000 = 0.2, the matched height is
        // 0.2*2000 = 400, and deltaHeight = (400-100)/2 = 150, so top and bottom each move out by
        // 150. Rect fields are ints, so the compound assignments truncate the float deltas. Views
        // not laid out yet, as when a turned screen opens the picture again, have no size, and the
        // picture then shows at full size at once.
        if (startWidth == 0 || startHeight == 0 || finalWidth == 0 || finalHeight == 0) {
            startScale = 1f;
        } else if (finalStartRatio > startFinalRatio) {
            startScale = startHeight / finalHeight;
            float startsEqualSizeWidth = startScale * finalWidth;
            float deltaWidth = (startsEqualSizeWidth - startWidth) / 2;
            startBounds.left -= deltaWidth;
            startBounds.right += deltaWidth;
        } else {
            startScale = startWidth / finalWidth;
            float startsEqualSizeHeight = startScale * finalHeight;
            float deltaHeight = (startsEqualSizeHeight - startHeight) / 2;
            startBounds.top -= deltaHeight;
            startBounds.bottom += deltaHeight;
        }

        // Hide the selected image and show the full-screen view
        selectedImage.setAlpha(0f);
        fullScreenImage.setVisibility(View.VISIBLE);

        // Set the pivot point for SCALE_X and SCALE_Y transformations
        // to the top-left corner of the zoomed-in view. The default
        // is the center of the view.
        fullScreenImage.setPivotX(0f);
        fullScreenImage.setPivotY(0f);

        // Construct and run the parallel animation of the four translation and
        // scale properties (X, Y, SCALE_X, and SCALE_Y).
        AnimatorSet set = new AnimatorSet();
        // X and Y move the top-left corner from the widened start to the end rectangle while the
        // scale grows to 1, so at startScale the view exactly covers startBounds.
        set.play(ObjectAnimator.ofFloat(fullScreenImage, View.X, startBounds.left,
                finalBounds.left))
                .with(ObjectAnimator.ofFloat(fullScreenImage, View.Y, startBounds.top,
                        finalBounds.top))
                .with(ObjectAnimator.ofFloat(fullScreenImage, View.SCALE_X, startScale, 1f))
                .with(ObjectAnimator.ofFloat(fullScreenImage, View.SCALE_Y, startScale, 1f));
        // The duration is the platform's short animation time, the same one closePicture uses.
        set.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                fullScreenImageAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                fullScreenImageAnimator = null;
            }
        });
        set.start();
        // Stored so a later open or close can cancel it; the listeners set the field back to null
        // when it stops.
        fullScreenImageAnimator = set;

        if (getActivity() != null) {
            // Registers pinch-zoom on the full-screen view each time a picture opens, and this
            // fragment receives its taps through onTap.
            new Zoomy.Builder(getActivity())
                    .target(fullScreenImage)
                    .tapListener(this)
                    .register();
        }
    }

    /**
     * Plays the open animation in reverse toward the saved startBounds and startScale, then hides
     * the full-screen view and shows the thumbnail again.
     */
    private void closePicture() {
        // Nothing was opened in this instance, so there is no picture to close.
        if (startBounds == null) {
            return;
        }
        if (fullScreenImageAnimator != null) {
            fullScreenImageAnimator.cancel();
        }

        // Each animator is given only an end value, so it starts from the view's current value,
        // and a close that interrupts an opening picture shrinks from wherever that animation
        // stopped.
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator
                .ofFloat(fullScreenImage, View.X, startBounds.left))
                .with(ObjectAnimator
                        .ofFloat(fullScreenImage,
                                View.Y, startBounds.top))
                .with(ObjectAnimator
                        .ofFloat(fullScreenImage,
                                View.SCALE_X, startScale))
                .with(ObjectAnimator
                        .ofFloat(fullScreenImage,
                                View.SCALE_Y, startScale));
        set.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            // Both end and cancel restore the thumbnail and hide the view, so an interrupted close
            // never leaves the thumbnail invisible.
            @Override
            public void onAnimationEnd(Animator animation) {
                selectedImage.setAlpha(1f);
                fullScreenImage.setVisibility(View.GONE);
                fullScreenImageAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                selectedImage.setAlpha(1f);
                fullScreenImage.setVisibility(View.GONE);
                fullScreenImageAnimator = null;
            }
        });
        set.start();
        fullScreenImageAnimator = set;
    }

    public void onChallengeListChanged(PagedList<MXUserChallenge> pagedList) {
        relatedChallengesAdapter.submitList(pagedList);
    }

    /**
     * A null leaves both views as they are, so the suggestions stay hidden until text arrives and
     * are not hidden again afterwards.
     */
    public void onChallengeSuggestionsChanged(String suggestions) {
        if (suggestions != null) {
            challengeLabelSuggestions.setVisibility(View.VISIBLE);
            challengeSuggestions.setVisibility(View.VISIBLE);
            challengeSuggestions.setText(suggestions);
        }
    }

    /**
     * The Boolean is unboxed here, so the observed value must not be null.
     */
    public void onCompleteChallengeButtonVisibilityChanged(Boolean visible) {
        if (visible) {
            buttonGo.setVisibility(View.VISIBLE);
        } else {
            buttonGo.setVisibility(View.GONE);
        }
    }

    /**
     * The Integer is unboxed too; it must be non-null and name a drawable resource.
     */
    public void onChallengeMediaTypeIconIdChanged(Integer iconId) {
        imageMediaType.setImageResource(iconId);
    }

    /**
     * The only entry point for the full-screen picture: a URL opens it, a null closes it, and
     * closePicture ignores a close that comes before any open.
     */
    public void onChallengePictureUrlChanged(String pictureUrl) {
        if (pictureUrl != null) {
            openPicture(pictureUrl);
        } else {
            closePicture();
        }
    }
}
