/*
 * Shows a user's profile screen: name, nickname and counters, social-media icons, a static Mapbox
 * map of visited countries, a child posts feed and a zoomable full-screen profile picture.
 * ProfileViewModel drives nearly all of it: onCreate subscribes handlers to the view model's
 * LiveData streams, and those handlers write values into views or build intents. Clicks, map
 * readiness and preference changes flow the other way, as view-model calls. Other screens are
 * opened by handing intents to the ProfileHost. The MapView needs every fragment lifecycle event
 * forwarded to it, and the picture zoom keeps its start geometry in fields so that
 * closeProfilePicture can reverse what openProfilePicture did.
 */
package com.jd.maxplore.screens.profile.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.ablanco.zoomy.TapListener;
import com.ablanco.zoomy.Zoomy;
import com.jd.maxplore.R;
import com.jd.maxplore.screens.MaxploreBaseFragment;
import com.jd.maxplore.screens.editprofile.view.EditProfileActivity;
import com.jd.maxplore.screens.follow.view.FollowActivity;
import com.jd.maxplore.screens.notifications.view.NotificationsActivity;
import com.jd.maxplore.screens.posts.view.PostsFragment;
import com.jd.maxplore.screens.posts.viewmodel.provider.PostsProvider;
import com.jd.maxplore.screens.profile.viewmodel.ProfileViewModel;
import com.jd.maxplore.screens.ranking.view.RankingActivity;
import com.jd.maxplore.screens.settings.view.SettingsActivity;
import com.jd.maxplore.screens.statistics.view.StatisticsActivity;
import com.jd.maxplore.screens.usermap.view.UserMapActivity;
import com.jd.maxplore.util.ActivityUtils;
import com.jd.maxplore.util.FunctionUtil;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.style.layers.FillLayer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Acts as its own click, tap, map-ready and preference listener, and as the PostsHost of the child
 * PostsFragment, so most callbacks from this screen arrive at this one object.
 */
public class ProfileFragment extends
        MaxploreBaseFragment<ProfileViewModel, ProfileFragment.ProfileHost> implements
        PostsFragment.PostsHost, View.OnClickListener, TapListener, OnMapReadyCallback,
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Alpha given to a social icon when it is disabled; the enabling branch sets alpha back to 1.
     */
    private static final float DISABLED_SOCIAL_ICONS_ALPHA = 0.2f;

    private ImageView userPicture;
    private AppCompatImageView fullScreenUserPic;
    private ToggleButton buttonFollow;
    private Button buttonEditProfile;
    private AppCompatImageView iconFacebook;
    private AppCompatImageView iconInstagram;
    private AppCompatImageView iconTwitter;
    private AppCompatImageView iconSettings;
    private AppCompatImageView iconNotifications;
    private TextView userFollowers;
    private TextView userFollowing;
    private TextView userPoints;
    private TextView userName;
    private TextView userNickname;
    private TextView worldPercentage;
    private TextView doneChallenges;
    private RelativeLayout layoutNotifications;
    private TextView textNotifications;
    private TextView labelNoPosts;
    private View toolbarFade;

    private MapView mapView;
    private MapboxMap mapboxMap;

    private Toolbar profileToolbar;
    /**
     * Kept in a field because Picasso holds targets only weakly, so a target held only in a local
     * could be collected before the bitmap arrives and the picture would never be set.
     */
    private Target userImageTarget;
    /**
     * The zoom animation currently running, or null; its own end and cancel listeners clear it, so
     * the next open or close can cancel whatever is in flight.
     */
    private Animator fullScreenImageAnimator;
    /**
     * Scale the full-screen image starts from when opening, so it first covers the thumbnail;
     * closeProfilePicture animates back to this same value.
     */
    private float startScale;
    /**
     * Thumbnail bounds widened to the full-screen aspect ratio, in main_layout coordinates;
     * written by openProfilePicture and read by closeProfilePicture, so a close needs an earlier
     * open.
     */
    private Rect startBounds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets this fragment take part in building the host activity's options menu.
        setHasOptionsMenu(true);

        // The fragment itself is the lifecycle owner, and LiveData delivers only once that owner
        // is at least STARTED, which is after onCreateView, so the view fields are already set
        // when any handler first runs.
        mViewModel.requestUser().observe(this, user -> userValueUpdated());
        // Both handlers only call back into the view model: a user change recomputes the shown
        // values and rebinds the feed, and a country list change refreshes the map.
        mViewModel.requestVisitedCountries().observe(this, list -> visitedCountriesRetrieved());

        mViewModel.requestNotificationQtd().observe(this, this::showNotificationsQtd);
        mViewModel.requestShowCountryOnMap().observe(this, this::showMapCountryLayer);
        mViewModel.requestEnableFacebookIcon().observe(this, this::enableFacebookIcon);
        mViewModel.requestEnableInstagramIcon().observe(this, this::enableInstagramIcon);
        mViewModel.requestEnableTwitterIcon().observe(this, this::enableTwitterIcon);
        mViewModel.requestHideFacebookIcon().observe(this, this::hideFacebookIcon);
        mViewModel.requestHideInstagramIcon().observe(this, this::hideInstagramIcon);
        mViewModel.requestHideTwitterIcon().observe(this, this::hideTwitterIcon);
        mViewModel.requestUserProfilePicture().observe(this, this::loadUserProfilePicture);
        mViewModel.requestUserName().observe(this, this::setUserName);
        mViewModel.requestUserNickname().observe(this, this::setUserNickname);
        mViewModel.requestUserTotalDoneChallenges().observe(this, this::setUserTotalDoneChallenges);
        mViewModel.requestUserTotalPoints().observe(this, this::setUserTotalPoints);
        mViewModel.requestUserFollowersQtd().observe(this, this::setUserFollowersQtd);
        mViewModel.requestUserFollowingQtd().observe(this, this::setUserFollowingQtd);
        mViewModel.requestUserWorldPercentage().observe(this, this::setUserWorldPercentage);
        mViewModel.requestShowLoggedUserActionButtons().observe(this, this::showLoggedUserActionButtons);
        mViewModel.requestIsFollowingUser().observe(this, this::isFollowingUser);
        mViewModel.requestAnimateIcons().observe(this, this::animateIcons);
        mViewModel.requestOpenProfilePicture().observe(this, this::openProfilePicture);
        mViewModel.requestCloseProfilePicture().observe(this, this::closeProfilePicture);
        mViewModel.requestOpenFollowers().observe(this, this::openFollowers);
        mViewModel.requestOpenFollowing().observe(this, this::openFollowing);
        mViewModel.requestOpenUserMap().observe(this, this::openUserMap);
        mViewModel.requestOpenUserStatistics().observe(this, this::openUserStatistics);
        mViewModel.requestOpenFacebookProfile().observe(this, this::openFacebookProfile);
        mViewModel.requestOpenInstagramProfile().observe(this, this::openInstagramProfile);
        mViewModel.requestOpenTwitterProfile().observe(this, this::openTwitterProfile);
        mViewModel.requestOpenSettings().observe(this, this::openSettings);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View root = inflater.inflate(R.layout.profile_fragment, container, false);

        userPicture = root.findViewById(R.id.profile_fragment_user_picture);
        fullScreenUserPic = root.findViewById(R.id.profile_fragment_image_full_screen);

        userName = root.findViewById(R.id.profile_fragment_user_name);
        userNickname = root.findViewById(R.id.profile_fragment_user_nickname);

        iconFacebook = root.findViewById(R.id.profile_fragment_icon_facebook);
        iconInstagram = root.findViewById(R.id.profile_fragment_icon_instagram);
        iconTwitter = root.findViewById(R.id.profile_fragment_icon_twitter);
        iconSettings = root.findViewById(R.id.profile_fragment_toolbar_settings);
        iconNotifications = root.findViewById(R.id.profile_fragment_icon_notifications);

        buttonFollow = root.findViewById(R.id.profile_fragment_button_follow);
        buttonEditProfile = root.findViewById(R.id.profile_fragment_button_edit_profile);
        userFollowers = root.findViewById(R.id.profile_fragment_user_total_followers);
        userFollowing = root.findViewById(R.id.profile_fragment_user_total_following);
        userPoints = root.findViewById(R.id.profile_fragment_user_total_points);
        worldPercentage = root.findViewById(R.id.profile_fragment_world_percentage);
        doneChallenges = root.findViewById(R.id.profile_fragment_qtd_done_challenges);
        mapView = root.findViewById(R.id.profile_fragment_map_view);
        profileToolbar = root.findViewById(R.id.profile_fragment_toolbar);
        textNotifications = root.findViewById(R.id.profile_fragment_toolbar_text_notification);
        labelNoPosts = root.findViewById(R.id.profile_fragment_label_no_posts);
        layoutNotifications = root.findViewById(R.id.profile_fragment_toolbar_notification);
        toolbarFade = root.findViewById(R.id.profile_fragment_toolbar_fade);
        final RelativeLayout buttonFollowers =
                root.findViewById(R.id.profile_fragment_layout_followers);
        final RelativeLayout buttonFollowing =
                root.findViewById(R.id.profile_fragment_layout_following);
        final RelativeLayout buttonWorldPercentage =
                root.findViewById(R.id.profile_fragment_layout_percentage);
        final RelativeLayout buttonDoneChallenges =
                root.findViewById(R.id.profile_fragment_layout_challenges);
        final RelativeLayout buttonUserPoints =
                root.findViewById(R.id.profile_fragment_layout_points);

        // Every clickable view sends its clicks to onClick, which tells them apart by view id.
        iconFacebook.setOnClickListener(this);
        iconInstagram.setOnClickListener(this);
        iconTwitter.setOnClickListener(this);
        buttonFollow.setOnClickListener(this);
        buttonEditProfile.setOnClickListener(this);
        iconSettings.setOnClickListener(this);
        userPicture.setOnClickListener(this);
        buttonFollowers.setOnClickListener(this);
        buttonFollowing.setOnClickListener(this);
        buttonWorldPercentage.setOnClickListener(this);
        buttonDoneChallenges.setOnClickListener(this);
        buttonUserPoints.setOnClickListener(this);
        layoutNotifications.setOnClickListener(this);

        // The MapView must get onCreate, with any saved state, before getMapAsync; onMapReady runs
        // later, once the map has loaded.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);

        userImageTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // Picasso has already resized and center-cropped the bitmap; it is rounded here
                // before display.
                userPicture.setImageDrawable(FunctionUtil.roundBitmap(bitmap));
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };

        // Matched by the unregister call in onDetach; in between, each preference change is passed
        // on to the view model.
        FunctionUtil.getPreferences().registerOnSharedPreferenceChangeListener(this);

        return root;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Runs each time the fragment is shown again: it animates the bottom-bar item, logs the
        // screen, and reinstalls this fragment's own toolbar as the activity's action bar with its
        // title hidden.
        if (!hidden) {
            mHost.animateNavigationBarIcon(R.id.menu_item_profile);
            mHost.logProfileScreenName();
            ((AppCompatActivity) getActivity()).setSupportActionBar(profileToolbar);
            //noinspection ConstantConditions
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // As on the other tabs: a later start refreshes the profile that REFRESH_PROFILE flags.
        mViewModel.start();
        // The MapView exists only once onCreateView has run; this and each of the following
        // forwarding methods check for null, so they do nothing when no view was created.
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mapView != null) {
            mapView.onStart();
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
        if (mapView != null) {
            mapView.onStop();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            // Saves the map state into the same bundle that mapView.onCreate receives on
            // recreation.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Undoes the registration made in onCreateView, so the preference store stops calling back
        // into a detached fragment.
        FunctionUtil.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks on social icons, counters and the picture ask the view model first; the screens
        // themselves open only when the matching handler below runs from its LiveData. Edit
        // profile, ranking and notifications are opened straight through the host. Unknown ids are
        // ignored.
        switch (v.getId()) {
            case R.id.profile_fragment_icon_facebook:
                mViewModel.checkCanOpenFacebookProfile();
                break;

            case R.id.profile_fragment_icon_instagram:
                mViewModel.checkCanOpenInstagramProfile();
                break;

            case R.id.profile_fragment_icon_twitter:
                mViewModel.checkCanOpenTwitterProfile();
                break;

            case R.id.profile_fragment_button_follow:
                // ToggleButton flips its checked state before the click listener runs, so this
                // passes the state after the tap.
                mViewModel.onFollowRequest(buttonFollow.isChecked());
                break;

            case R.id.profile_fragment_button_edit_profile:
                final Intent editProfileIntent =
                        new Intent(getContext(), EditProfileActivity.class);
                mHost.openEditProfile(editProfileIntent);
                break;

            case R.id.profile_fragment_toolbar_settings:
                // The settings icon calls the open handler directly with true instead of going
                // through the view model.
                openSettings(true);
                break;

            case R.id.profile_fragment_user_picture:
                mViewModel.onProfilePictureSelected();
                break;

            case R.id.profile_fragment_layout_followers:
                mViewModel.checkCanOpenFollowers();
                break;

            case R.id.profile_fragment_layout_following:
                mViewModel.checkCanOpenFollowing();
                break;

            case R.id.profile_fragment_layout_percentage:
                mViewModel.checkCanOpenUserStatistics();
                break;

            case R.id.profile_fragment_layout_challenges:
                // The done-challenges counter leads to the user map, not to a challenge list.
                mViewModel.checkCanOpenUserMap();
                break;

            case R.id.profile_fragment_layout_points:
                final Intent rankingIntent =
                        new Intent(getContext(), RankingActivity.class);
                mHost.openRanking(rankingIntent);
                break;

            case R.id.profile_fragment_toolbar_notification:
                final Intent notificationsIntent =
                        new Intent(getContext(), NotificationsActivity.class);
                mHost.openNotifications(notificationsIntent);
                break;

            default:
                break;
        }
    }

    @Override
    protected int getScreenName() {
        return 0;
    }

    @Override
    protected void initViewModel() {
        // Fetching by viewModelKey means several ProfileFragment instances in one ViewModelStore
        // each get their own view model.
        mViewModel = ViewModelProviders
                .of(this, mFactory).get(viewModelKey, ProfileViewModel.class);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        mViewModel.onSharedPreferenceChanged(key);
    }

    @Override
    public void onMapReady(MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
        this.mapboxMap.getUiSettings().setAttributionEnabled(true);
        this.mapboxMap.getUiSettings().setAttributionGravity(Gravity.BOTTOM | Gravity.START);
        this.mapboxMap.getUiSettings().setCompassGravity(Gravity.TOP | Gravity.START);
        this.mapboxMap.getUiSettings().setLogoGravity(Gravity.TOP | Gravity.START);
        this.mapboxMap.getUiSettings().setAttributionMargins(40, 0, 0, 40);
        this.mapboxMap.getUiSettings().setLogoMargins(40, 40, 0, 0);
        this.mapboxMap.getUiSettings().setAllGesturesEnabled(false);

        // The camera is fitted around these four points with zero padding; countries are then
        // shown or hidden through showMapCountryLayer.
        final LatLngBounds boundsGermany = new LatLngBounds.Builder()
                .include(new LatLng(65.939455, 130.910611))
                .include(new LatLng(-30.198991, -92.329143))
                .include(new LatLng(34.690398, 23.862258))
                .include(new LatLng(63.126205, 144.448191))
                .build();

        this.mapboxMap.moveCamera(CameraUpdateFactory
                .newLatLngBounds(boundsGermany,0));

        // Called only after mapboxMap is stored, so layer requests that follow from it find the
        // map ready.
        mViewModel.onMapReady();
    }

    /**
     * Runs on every user update, so the feed is always bound to the current user id.
     */
    private void initializeUserFeed() {
        PostsFragment postsFragment =
                (PostsFragment) getChildFragmentManager().findFragmentById(R.id.profile_fragment_frame_posts);

        // The child fragment survives recreation inside the child fragment manager, so an existing
        // one is reused and a new one is attached only when none is found.
        if (null == postsFragment) {
            postsFragment = new PostsFragment();
            ActivityUtils.attachFragmentToActivity(getChildFragmentManager(),
                    postsFragment,
                    R.id.profile_fragment_frame_posts);
        }

        // The key joins a fixed prefix and the user id, so user 42 gives "ProfileFragment:42" and
        // each user's feed gets its own view-model slot.
        postsFragment.defineViewModelFactory((new PostsProvider()).new UserFeed(mViewModel.getUserId()),
                "ProfileFragment:" + mViewModel.getUserId());
    }

    @Override
    public void onTap(View view) {
        // Zoomy calls this when the full-screen image is tapped, which leads to the same
        // view-model call as tapping the thumbnail.
        mViewModel.onProfilePictureSelected();
    }

    /**
     * Returns true when the back press was consumed: first the view model may consume it, then the
     * posts fragment; a hidden fragment, or one with no posts fragment, returns false.
     */
    public boolean onBackPressed() {
        if (isVisible()) {
            if (mViewModel.onBackPressed()) {
                return true;
            } else {
                PostsFragment postsFragment =
                        (PostsFragment) getChildFragmentManager().findFragmentById(R.id.profile_fragment_frame_posts);

                if (null != postsFragment) {
                    return postsFragment.onBackPressed();
                }
            }
        }
        return false;
    }

    public void refreshUserPosts() {
        // getChildFragmentManager throws while the fragment is not attached, so a refresh
        // requested before attach or after detach is dropped.
        if (!isAdded()) {
            return;
        }

        PostsFragment postsFragment =
                (PostsFragment) getChildFragmentManager().findFragmentById(R.id.profile_fragment_frame_posts);

        if (null != postsFragment) {
            postsFragment.onRefresh();
        }
    }

    public void userValueUpdated() {
        // The shown values are refreshed before the feed is rebound to the user id.
        mViewModel.updateShowedData();
        initializeUserFeed();
    }

    public void visitedCountriesRetrieved() {
        mViewModel.updateMapView();
    }

    public void showNotificationsQtd(String notificationsQtd) {
        // No count, whether null or empty, hides the badge and clears its text; animateIcons reads
        // that empty text to decide whether to animate the bell.
        if (notificationsQtd == null || notificationsQtd.isEmpty()) {
            textNotifications.setText("");
            textNotifications.setVisibility(View.GONE);
        } else {
            textNotifications.setText(notificationsQtd);
            textNotifications.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null ids, and ids with no layer on the map, are ignored. A minimum zoom of 0 shows the layer
     * at every zoom level. mapboxMap is set only once onMapReady has run: before that the call is
     * skipped, and onMapReady asks for the layer again.
     */
    public void showMapCountryLayer(String layerId) {
        if (layerId != null && mapboxMap != null) {
            final FillLayer fillLayer = (FillLayer) mapboxMap.getLayer(layerId);

            if (fillLayer != null) {
                fillLayer.setProperties(PropertyFactory.visibility("visible"));
                fillLayer.setMinZoom(0);
            }
        }
    }

    public void enableFacebookIcon(boolean enable) {
        // Enabling plays the icon's current drawable, which must be Animatable, and restores full
        // alpha and visibility.
        if (enable) {
            ((Animatable) iconFacebook.getDrawable()).start();
            iconFacebook.setAlpha(1f);
            iconFacebook.setVisibility(View.VISIBLE);
        } else {
            // Disabling swaps in the gray animated drawable without starting it and dims the icon;
            // without a context the old drawable is still cleared and only the alpha changes.
            iconFacebook.setImageDrawable(null);

            if (getContext() != null) {
                final AnimatedVectorDrawableCompat facebookIcon =
                        AnimatedVectorDrawableCompat.create(getContext(), R.drawable.maxplore_anim_social_facebook_gray);

                if (facebookIcon != null) {
                    facebookIcon.setVisible(false, true);
                    iconFacebook.setImageDrawable(facebookIcon);
                }
            }

            iconFacebook.setAlpha(DISABLED_SOCIAL_ICONS_ALPHA);
        }
    }

    /**
     * Only true acts: false leaves visibility as it is, and only enableFacebookIcon(true) makes
     * the icon visible again.
     */
    public void hideFacebookIcon(boolean hide) {
        if (hide) {
            iconFacebook.setVisibility(View.GONE);
        }
    }

    /**
     * Same steps as enableFacebookIcon, using the Twitter view and gray drawable.
     */
    public void enableTwitterIcon(boolean enable) {
        if (enable) {
            ((Animatable) iconTwitter.getDrawable()).start();
            iconTwitter.setAlpha(1f);
            iconTwitter.setVisibility(View.VISIBLE);
        } else {
            iconTwitter.setImageDrawable(null);

            if (getContext() != null) {
                final AnimatedVectorDrawableCompat twitterIcon =
                        AnimatedVectorDrawableCompat.create(getContext(), R.drawable.maxplore_anim_social_twitter_gray);

                if (twitterIcon != null) {
                    twitterIcon.setVisible(false, true);
                    iconTwitter.setImageDrawable(twitterIcon);
                }
            }

            iconTwitter.setAlpha(DISABLED_SOCIAL_ICONS_ALPHA);
        }
    }

    public void hideTwitterIcon(boolean hide) {
        if (hide) {
            iconTwitter.setVisibility(View.GONE);
        }
    }

    /**
     * Same steps as enableFacebookIcon, using the Instagram view and gray drawable.
     */
    public void enableInstagramIcon(boolean enable) {
        if (enable) {
            ((Animatable) iconInstagram.getDrawable()).start();
            iconInstagram.setAlpha(1f);
            iconInstagram.setVisibility(View.VISIBLE);
        } else {
            iconInstagram.setImageDrawable(null);

            if (getContext() != null) {
                final AnimatedVectorDrawableCompat instagramIcon =
                        AnimatedVectorDrawableCompat.create(getContext(), R.drawable.maxplore_anim_social_instagram_gray);

                if (instagramIcon != null) {
                    instagramIcon.setVisible(false, true);
                    iconInstagram.setImageDrawable(instagramIcon);
                }
            }

            iconInstagram.setAlpha(DISABLED_SOCIAL_ICONS_ALPHA);
        }
    }

    public void hideInstagramIcon(boolean hide) {
        if (hide) {
            iconInstagram.setVisibility(View.GONE);
        }
    }

    public void loadUserProfilePicture(String userPic) {
        // A URL is loaded at the big profile-picture size, center-cropped, into userImageTarget,
        // which rounds it; a null URL shows the placeholder. A failed load changes nothing,
        // because onBitmapFailed is empty.
        if (userPic != null) {
            Picasso.get()
                    .load(userPic)
                    .resizeDimen(R.dimen.maxplore_profile_picture_big,
                            R.dimen.maxplore_profile_picture_big)
                    .centerCrop()
                    .into(userImageTarget);
        } else {
            userPicture.setImageResource(R.drawable.maxplore_ic_profile_placeholder);
        }
    }

    public void setUserName(String userNameValue) {
        userName.setText(userNameValue);
    }

    public void setUserNickname(String userNicknameValue) {
        // The nickname is inserted into a localized format string; getString needs the fragment to
        // be attached.
        userNickname.setText(String.format(getString(R.string.maxplore_nickname_prefix), userNicknameValue));
    }

    public void setUserTotalDoneChallenges(String totalDoneChallenges) {
        doneChallenges.setText(totalDoneChallenges);
    }

    public void setUserTotalPoints(String totalPoints) {
        userPoints.setText(totalPoints);
    }

    public void setUserFollowersQtd(String totalFollowers) {
        userFollowers.setText(totalFollowers);
    }

    public void setUserFollowingQtd(String totalFollowing) {
        userFollowing.setText(totalFollowing);
    }

    public void setUserWorldPercentage(String worldPercentageValue) {
        worldPercentage.setText(String.format(getString(R.string.common_percentage_placeholder), worldPercentageValue));
    }

    /**
     * True means the profile belongs to the logged-in user: it shows edit, settings and
     * notifications and hides follow. False does the reverse, and each branch picks its own
     * empty-feed text.
     */
    public void showLoggedUserActionButtons(boolean showLoggedUserActionButtons) {
        if (showLoggedUserActionButtons) {
            buttonFollow.setVisibility(View.GONE);
            buttonEditProfile.setVisibility(View.VISIBLE);
            iconSettings.setVisibility(View.VISIBLE);
            labelNoPosts.setText(R.string.profile_label_no_posts_me);
            layoutNotifications.setVisibility(View.VISIBLE);
            toolbarFade.setVisibility(View.VISIBLE);
        } else {
            buttonFollow.setVisibility(View.VISIBLE);
            buttonEditProfile.setVisibility(View.GONE);
            iconSettings.setVisibility(View.GONE);
            labelNoPosts.setText(R.string.profile_label_no_posts_user);
            layoutNotifications.setVisibility(View.GONE);
            toolbarFade.setVisibility(View.GONE);
        }
    }

    public void isFollowingUser(boolean isFollowing) {
        // The toggle's checked state is the opposite of isFollowing, so checked means not
        // following yet, and that is the state onClick passes to onFollowRequest.
        buttonFollow.setChecked(!isFollowing);
    }

    public void animateIcons(boolean animateIcons) {
        if (animateIcons) {
            ((Animatable) iconSettings.getDrawable()).start();

            // The bell animates only when the badge has text, which showNotificationsQtd keeps
            // empty whenever there is no count.
            if (!textNotifications.getText().toString().isEmpty()) {
                ((Animatable) iconNotifications.getDrawable()).start();
            }
        }
    }

    /**
     * Zooms the full-screen picture out from the thumbnail. Picasso loads it into that view
     * asynchronously, with no resize, so the animation can start before the image arrives.
     */
    public void openProfilePicture(String userPic) {
        // Cancelling runs the old animator's cancel listener, which clears the field before the
        // new set is stored.
        if (fullScreenImageAnimator != null) {
            fullScreenImageAnimator.cancel();
        }

        Picasso.get()
                .load(userPic)
                .into(fullScreenUserPic);

        startBounds = new Rect();
        final Rect finalBounds = new Rect();
        final Point globalOffset = new Point();

        // getGlobalVisibleRect fills globalOffset with the offset of main_layout, and both rects
        // are then moved by it so the animation uses main_layout coordinates.
        userPicture.getGlobalVisibleRect(startBounds);
        if (getActivity() != null) {
            getActivity().findViewById(R.id.main_layout)
                    .getGlobalVisibleRect(finalBounds, globalOffset);
        }

        startBounds.offset(-globalOffset.x, -globalOffset.y);
        finalBounds.offset(-globalOffset.x, -globalOffset.y);

        // The start rect is widened along one axis to the target's aspect ratio, so scaling stays
        // uniform. Example: thumbnail 100x100, target 1080x1920: 0.5625 is not above 1, so
        // startScale = 100/1080 ≈ 0.093, startHeight ≈ 178, and top and bottom each move out by
        // about 39.
        if ((float) finalBounds.width() / finalBounds.height()
                > (float) startBounds.width() / startBounds.height()) {
            startScale = (float) startBounds.height() / finalBounds.height();
            final float startWidth = startScale * finalBounds.width();
            final float deltaWidth = (startWidth - startBounds.width()) / 2;
            startBounds.left -= deltaWidth;
            startBounds.right += deltaWidth;
        } else {
            startScale = (float) startBounds.width() / finalBounds.width();
            final float startHeight = startScale * finalBounds.height();
            final float deltaHeight = (startHeight - startBounds.height()) / 2;
            startBounds.top -= deltaHeight;
            startBounds.bottom += deltaHeight;
        }

        // The thumbnail is hidden so that only the growing copy is seen.
        userPicture.setAlpha(0f);
        fullScreenUserPic.setVisibility(View.VISIBLE);

        // The pivot is the top-left corner, so scaling leaves the corner where the X and Y
        // animations put it.
        fullScreenUserPic.setPivotX(0f);
        fullScreenUserPic.setPivotY(0f);

        final AnimatorSet set = new AnimatorSet();
        set
                .play(ObjectAnimator.ofFloat(fullScreenUserPic, View.X,
                        startBounds.left, finalBounds.left))
                .with(ObjectAnimator.ofFloat(fullScreenUserPic, View.Y,
                        startBounds.top, finalBounds.top))
                .with(ObjectAnimator.ofFloat(fullScreenUserPic, View.SCALE_X,
                        startScale, 1f))
                .with(ObjectAnimator.ofFloat(fullScreenUserPic,
                        View.SCALE_Y, startScale, 1f));
        // Uses the platform's short animation time; the decelerate interpolator slows the motion
        // toward its end.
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
        // Stored only after start, so a later open or close can cancel it.
        fullScreenImageAnimator = set;

        if (getActivity() != null) {
            // Makes the full-screen image pinch-zoomable and sends its taps to onTap.
            new Zoomy.Builder(getActivity())
                    .target(fullScreenUserPic)
                    .tapListener(this)
                    .register();
        }
    }

    /**
     * Only true acts. It reverses openProfilePicture using the startBounds and startScale that
     * call left behind.
     */
    public void closeProfilePicture(boolean closeProfilePicture) {
        if (closeProfilePicture) {
            if (fullScreenImageAnimator != null) {
                fullScreenImageAnimator.cancel();
            }

            final AnimatorSet set = new AnimatorSet();
            // Each animator gets only an end value, so it starts from the property's current
            // value; a close during an unfinished open shrinks from wherever the picture has
            // reached.
            set
                    .play(ObjectAnimator.ofFloat(fullScreenUserPic, View.X,
                            startBounds.left))
                    .with(ObjectAnimator.ofFloat(fullScreenUserPic, View.Y,
                            startBounds.top))
                    .with(ObjectAnimator
                            .ofFloat(fullScreenUserPic, View.SCALE_X, startScale))
                    .with(ObjectAnimator
                            .ofFloat(fullScreenUserPic, View.SCALE_Y, startScale));
            set.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
            set.setInterpolator(new DecelerateInterpolator());
            // Both ending and cancelling show the thumbnail again and hide the full-screen view,
            // so the picture is never left half-swapped.
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    userPicture.setAlpha(1f);
                    fullScreenUserPic.setVisibility(View.GONE);
                    fullScreenImageAnimator = null;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    userPicture.setAlpha(1f);
                    fullScreenUserPic.setVisibility(View.GONE);
                    fullScreenImageAnimator = null;
                }
            });
            set.start();
            fullScreenImageAnimator = set;
        }
    }

    /**
     * The flag gates the open; onClick passes true, and the observer passes whatever the view
     * model emits.
     */
    public void openSettings(boolean canOpenSettings) {
        if (canOpenSettings) {
            final Intent settingsActivity = new Intent(getContext(), SettingsActivity.class);
            mHost.openSettings(settingsActivity);
        }
    }

    public void openFollowers(Long userId) {
        // A null id means no open, and each of the following open handlers does the same check.
        if (userId == null)
            return;
        final Intent followersActivity = new Intent(getContext(), FollowActivity.class);
        // EXTRA_ID carries a string resource id rather than text; the followers and following
        // screens share FollowActivity and differ only in this title id.
        followersActivity.putExtra("EXTRA_ID", R.string.page_title_followers);
        followersActivity.putExtra("EXTRA_USER_ID", userId);
        mHost.openFollowers(followersActivity);
    }

    public void openFollowing(Long userId) {
        if (userId == null)
            return;
        final Intent followingActivity = new Intent(getContext(), FollowActivity.class);
        followingActivity.putExtra("EXTRA_ID", R.string.page_title_following);
        followingActivity.putExtra("EXTRA_USER_ID", userId);
        mHost.openFollowing(followingActivity);
    }

    public void openUserMap(Long userId) {
        if (userId == null)
            return;
        final Intent userMapActivity = new Intent(getContext(), UserMapActivity.class);
        userMapActivity.putExtra("EXTRA_USER_ID", userId);
        mHost.openUserMap(userMapActivity);
    }

    public void openUserStatistics(Long userId) {
        if (userId == null)
            return;
        final Intent statisticsActivity = new Intent(getContext(), StatisticsActivity.class);
        statisticsActivity.putExtra("EXTRA_USER_ID", userId);
        mHost.openUserStatistics(statisticsActivity);
    }

    public void openFacebookProfile(String facebookProfile) {
        if (facebookProfile == null)
            return;
        ((Animatable) iconFacebook.getDrawable()).start();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.facebook.com/" + facebookProfile)));
        } catch (Throwable throwable) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.facebook.com/" + facebookProfile)));
        }
    }

    public void openTwitterProfile(String twitterProfile) {
        if (twitterProfile == null)
            return;
        ((Animatable) iconTwitter.getDrawable()).start();
        try {
            // The Twitter app's own scheme is tried first; when no app handles it, startActivity
            // throws ActivityNotFoundException and the handle is opened on the website.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("twitter://user?screen_name=" + twitterProfile)));
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://twitter.com/#!/" + twitterProfile)));
        }
    }

    public void openInstagramProfile(String instagramProfile) {
        if (instagramProfile == null)
            return;
        ((Animatable) iconInstagram.getDrawable()).start();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://instagram.com/_u/" + instagramProfile));
            // Restricting the intent to the Instagram package opens the app directly; if the app
            // is missing, startActivity throws and the plain web address opens instead.
            intent.setPackage("com.instagram.android");
            startActivity(intent);
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://instagram.com/" + instagramProfile)));
        }
    }

    @Override
    public void logout() {
        // The PostsHost callbacks below mostly forward to the ProfileHost, so the child feed talks
        // to the activity through this fragment.
        mHost.logout();
    }

    @Override
    public void openUserProfile(Intent userIntent) {
        mHost.openUserProfile(userIntent);
    }

    @Override
    public void openChallenge(Intent openChallenge) {
        mHost.openChallenge(openChallenge);
    }

    @Override
    public void onFullScreenMode() {
        mHost.onFullScreenModeStarted();
    }

    @Override
    public void closeFullScreenMode() {

    }

    @Override
    public void showLabelNoPosts() {
        // The posts fragment toggles this label; its text is chosen by
        // showLoggedUserActionButtons.
        labelNoPosts.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLabelNoPosts() {
        labelNoPosts.setVisibility(View.GONE);
    }

    @Override
    public void onEditPostOpen() {
        mHost.onEditPostOpen();
    }

    @Override
    public void onPostsRefreshed() {
        // A refresh of the feed also forces a profile reload, so the counters stay in step with
        // the posts.
        mViewModel.forceRefreshProfile();
    }

    /**
     * The activity side of this fragment: the fragment builds each intent and the host decides how
     * to start it, along with the feed callbacks passed up from PostsHost.
     */
    public interface ProfileHost extends MaxploreBaseFragment.BaseHost {

        void openUserProfile(Intent userIntent);

        void onEditPostOpen();

        void openChallenge(Intent openChallenge);

        void onFullScreenModeStarted();

        void animateNavigationBarIcon(int value);

        void openRanking(Intent rankingIntent);

        void openEditProfile(Intent editProfileIntent);

        void logProfileScreenName();

        void openFollowers(Intent followersActivity);

        void openFollowing(Intent followingActivity);

        void openUserMap(Intent userMapActivity);

        void openNotifications(Intent notificationsIntent);

        void openUserStatistics(Intent statisticsActivity);

        void openSettings(Intent settingsActivity);
    }
}
