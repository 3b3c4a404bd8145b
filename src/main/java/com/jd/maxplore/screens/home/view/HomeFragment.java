/*
 * Builds the home screen, showing the user's stats, a friends strip and a nearby-challenges strip,
 * all driven by LiveData from HomeViewModel. onCreate subscribes a setter to each ViewModel
 * stream. onCreateView binds the views, adapters and the picture target those setters write to.
 * onResume calls mViewModel.start() to load data. Navigation is never started here: intents are
 * built and handed to the HomeHost activity. Location runs as a round trip: the ViewModel asks for
 * it, the fragment checks or requests permission and reads the last fix, and the results go back
 * to the ViewModel.
 */
package com.jd.maxplore.screens.home.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.jd.maxplore.R;
import com.jd.maxplore.common.dialog.CustomOKDialog;
import com.jd.maxplore.common.viewcomponent.RecyclerViewSpaceItemDecoration;
import com.jd.maxplore.common.viewcomponent.SnapHelperStart;
import com.jd.maxplore.common.viewmodel.NetworkState;
import com.jd.maxplore.offline.database.entity.MXChallenge;
import com.jd.maxplore.offline.database.entity.MXUser;
import com.jd.maxplore.screens.MaxploreBaseFragment;
import com.jd.maxplore.screens.challenge.view.ChallengeActivity;
import com.jd.maxplore.screens.findfriends.view.FindFriendsActivity;
import com.jd.maxplore.screens.home.view.adapter.AddFriendsAdapterList;
import com.jd.maxplore.screens.home.viewmodel.HomeViewModel;
import com.jd.maxplore.screens.map.view.adapter.ChallengeCardsRecycleAdapter;
import com.jd.maxplore.screens.notifications.view.NotificationsActivity;
import com.jd.maxplore.util.FunctionUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Also listens to app-wide SharedPreferences and passes each changed key to the ViewModel, so
 * stored values can update the screen.
 */
public class HomeFragment extends MaxploreBaseFragment<HomeViewModel, HomeFragment.HomeHost> implements View.OnClickListener,
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept as a field because onHiddenChanged installs it again as the activity's action bar each
     * time the fragment is shown.
     */
    private Toolbar homeToolbar;
    /**
     * Picasso holds targets only weakly, so this field keeps the target alive until the profile
     * bitmap arrives.
     */
    private Target userImageTarget;
    private FusedLocationProviderClient mFusedLocationClient;

    private ProgressBar remoteDataProgress;
    /**
     * Each of these is written only by its LiveData setter below, never read back, except
     * textNotificationQtd, which animateHomeIcons checks.
     */
    private TextView totalVisitedCountries, totalPoints, userName, rankingPosition, worldPercentage, textNotificationQtd;
    private AppCompatImageView userPicture, iconNotification, iconSeeAllFriends, iconSeeAllChallenges, notVisitedWorldIcon, worldIcon;
    private SwipeRefreshLayout swipeRefreshLayout;
    private AddFriendsAdapterList adapterFriends;
    private ChallengeCardsRecycleAdapter adapterChallenges;

    /**
     * The activity hosting this fragment must implement this. Every click and ViewModel navigation
     * event is routed through it rather than handled here.
     */
    public interface HomeHost extends BaseHost {
        void openChallenge(Intent intent);
        void openFindFriends(Intent intent);
        void openNotifications(Intent intent);
        void selectMapTab();
        void selectProfileTab();
        void animateNavigationBarIcon(int menuItemId);
    }

    @Override
    protected int getScreenName() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity());
        // Observers are bound to the fragment's lifecycle but write to views made in onCreateView.
        // LiveData delivers only once the owner is started, which comes after onCreateView.
        // mViewModel must already be set here; initViewModel is where it is assigned.
        mViewModel.requestUserData().observe(this, this::onUserDataChanged);
        mViewModel.requestRetrievingRemoteUserData().observe(this, this::isRetrievingRemoteUserData);
        mViewModel.requestChallengeListInitialized().observe(this, this::onChallengeListInitialized);
        mViewModel.requestUserPoints().observe(this, this::setUserPoints);
        mViewModel.requestUserRankingPosition().observe(this, this::setUserRankingPosition);
        mViewModel.requestUserTotalVisitedCountries().observe(this, this::setUserTotalVisitedCountries);
        mViewModel.requestUserWorldPercentage().observe(this, this::setUserWorldPercentage);
        mViewModel.requestUsername().observe(this, this::setUserName);
        mViewModel.requestUserProfilePictureUrl().observe(this, this::setUserProfilePicture);
        mViewModel.requestUnreadNotificationsQtd().observe(this, this::setNotificationsQtd);
        mViewModel.requestFindFriendsNetwork().observe(this, this::openFriendsFromSocialNetwork);
        mViewModel.requestLogOut().observe(this, this::performLogout);
        mViewModel.requestIsRefreshing().observe(this, this::indicateIsRefreshing);
        mViewModel.requestShowReasonForLocationPermission().observe(this, this::showUserReasonForLocationPermission);
        mViewModel.requestUserLocation().observe(this, this::requestUserLocation);
        mViewModel.requestAnimateHomeIcons().observe(this, this::animateHomeIcons);
        mViewModel.requestOpenSelectedChallenge().observe(this, this::openSelectedChallenge);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.home_fragment, container, false);

        homeToolbar = rootView.findViewById(R.id.home_fragment_toolbar);
        remoteDataProgress = rootView.findViewById(R.id.home_fragment_remote_progress_bar);
        notVisitedWorldIcon = rootView.findViewById(R.id.home_fragment_world_icon_not_visited);
        worldIcon = rootView.findViewById(R.id.home_fragment_world_icon_visited);
        totalVisitedCountries = rootView.findViewById(R.id.home_fragment_visited_countries);
        totalPoints = rootView.findViewById(R.id.home_fragment_toolbar_user_score);
        userName = rootView.findViewById(R.id.home_fragment_toolbar_user_name);
        rankingPosition = rootView.findViewById(R.id.home_fragment_toolbar_user_position);
        worldPercentage = rootView.findViewById(R.id.home_fragment_world_percentage);
        userPicture = rootView.findViewById(R.id.home_fragment_toolbar_user_picture);
        swipeRefreshLayout = rootView.findViewById(R.id.home_fragment_refresh_layout);
        iconSeeAllFriends = rootView.findViewById(R.id.home_fragment_friends_see_all_icon);
        iconSeeAllChallenges = rootView.findViewById(R.id.home_fragment_challenges_see_all_icon);
        iconNotification = rootView.findViewById(R.id.home_fragment_icon_notification);
        textNotificationQtd = rootView.findViewById(R.id.home_fragment_toolbar_text_notification);
        RecyclerView recyclerViewFriends = rootView.findViewById(R.id.home_fragment_friends_recycler_view);
        RecyclerView recyclerViewChallenges = rootView.findViewById(R.id.home_fragment_challenges_recycler_view);
        RelativeLayout seeAllFriendsLayout = rootView.findViewById(R.id.home_fragment_layout_follow_friends_title);
        RelativeLayout seeAllChallengesLayout = rootView.findViewById(R.id.home_fragment_layout_challenges_nearby_title);
        LinearLayout profileLayout = rootView.findViewById(R.id.home_fragment_toolbar_layout_image);
        RelativeLayout notificationLayout = rootView.findViewById(R.id.home_fragment_toolbar_notification);

        seeAllFriendsLayout.setOnClickListener(this);
        seeAllChallengesLayout.setOnClickListener(this);
        profileLayout.setOnClickListener(this);
        notificationLayout.setOnClickListener(this);

        // Both adapters get the shared ViewModel (or its challenge sub-model), so item clicks
        // reach the ViewModel directly and not this fragment.
        adapterFriends = new AddFriendsAdapterList(getContext(), mViewModel);
        adapterChallenges = new ChallengeCardsRecycleAdapter(getContext(), mViewModel.getChallengeAdapterViewModel());

        // Extra layout space makes the horizontal list lay out children beyond the viewport ahead
        // of time, so scrolling finds them ready. Friends get 500 and the wider challenge cards
        // get 1000.
        LinearLayoutManager layoutManagerFriends = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 500;
            }
        };

        LinearLayoutManager layoutManagerChallenges = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 1000;
            }
        };

        recyclerViewFriends.setLayoutManager(layoutManagerFriends);
        recyclerViewChallenges.setLayoutManager(layoutManagerChallenges);
        // Spacing of 10 between horizontal items. The challenge list passes two extra true flags
        // to RecyclerViewSpaceItemDecoration.
        recyclerViewFriends.addItemDecoration(new RecyclerViewSpaceItemDecoration(10, getContext(), RecyclerView.HORIZONTAL));
        recyclerViewFriends.setAdapter(adapterFriends);
        recyclerViewChallenges.addItemDecoration(new RecyclerViewSpaceItemDecoration(10, getContext(), RecyclerView.HORIZONTAL, true, true));
        recyclerViewChallenges.setAdapter(adapterChallenges);
        // Friends snap with the stock centring helper; challenges use SnapHelperStart instead.
        new LinearSnapHelper().attachToRecyclerView(recyclerViewFriends);
        new SnapHelperStart(null).attachToRecyclerView(recyclerViewChallenges);

        ((AppCompatActivity) getActivity()).setSupportActionBar(homeToolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);

        // A loaded bitmap is rounded with FunctionUtil.roundBitmap before display. On failure or
        // while loading nothing changes, so the view keeps its current image.
        userImageTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                userPicture.setImageDrawable(FunctionUtil.roundBitmap(bitmap));
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };

        // Pull-to-refresh only forwards to the ViewModel. The spinner stops when
        // requestIsRefreshing posts false, or in requestUserLocation when no fix exists.
        swipeRefreshLayout.setOnRefreshListener(() -> mViewModel.onRefreshHome());
        // Registered here and unregistered in onDetach, so preference changes are forwarded for as
        // long as the fragment stays attached.
        FunctionUtil.getPreferences().registerOnSharedPreferenceChangeListener(this);

        return rootView;
    }

    /**
     * Runs when the fragment is shown or hidden via show/hide transactions. The action bar belongs
     * to the activity, so on becoming visible the toolbar is claimed again, along with the tab
     * icon animation and the screen-name log.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // mHost may be null when the fragment is not attached to a host; then nothing is done.
        if (!hidden && mHost != null) {
            mHost.animateNavigationBarIcon(R.id.menu_item_home);
            logScreenName(requireActivity(), R.string.maxplore_screen_name_home, getClass().getSimpleName());
            ((AppCompatActivity) getActivity()).setSupportActionBar(homeToolbar);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        FunctionUtil.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // start() runs on every resume, not just the first, so the ViewModel gets the chance to
        // reload each time the screen returns.
        mViewModel.start();
    }

    /**
     * The ids here are the container layouts given this listener in onCreateView, not the icons
     * inside them. Any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_fragment_toolbar_notification:
                Intent intentNotifications = new Intent(getContext(), NotificationsActivity.class);
                mHost.openNotifications(intentNotifications);
                break;
            case R.id.home_fragment_toolbar_layout_image:
                mHost.selectProfileTab();
                break;
            case R.id.home_fragment_layout_follow_friends_title:
                Intent intentFriends = new Intent(getContext(), FindFriendsActivity.class);
                mHost.openFindFriends(intentFriends);
                break;
            case R.id.home_fragment_layout_challenges_nearby_title:
                mHost.selectMapTab();
                break;
        }
    }

    /*returns whether fine location is granted; if not, requests it with the given code*/
    private boolean isLocationPermissionGranted(int locationPermissionRequestCode) {
        if (getActivity() == null) {
            return false;
        }
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, locationPermissionRequestCode);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked, since one permission is requested at a time. An empty
        // array, as when the request is cancelled, counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        mViewModel.onRequestPermissionsResult(requestCode, granted);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the key is forwarded; the ViewModel reads the new value itself.
        mViewModel.onSharedPreferenceChanged(key);
    }

    @Override
    protected void initViewModel() {
        // Using viewModelKey with this fragment as owner scopes the ViewModel to this fragment
        // instance, not to the activity.
        mViewModel = ViewModelProviders.of(this, mFactory).get(viewModelKey, HomeViewModel.class);
    }

    @Override
    public void onNetworkStateChanged(NetworkState networkState) {
        super.onNetworkStateChanged(networkState);
        // adapterChallenges is created in onCreateView, so this relies on network updates arriving
        // only after the view exists.
        adapterChallenges.onNetworkStateChanged(networkState);
    }

    public void refreshHome() {
        // Calls from the host may come before attachment or after detachment; isAdded() drops
        // those.
        if (!isAdded()) return;
        mViewModel.onRefreshHome();
    }

    public void onChallengeListChanged(PagedList<MXChallenge> challenges) {
        // The paged list replaces the adapter's current list; the adapter works out the item
        // changes.
        adapterChallenges.submitList(challenges);
    }

    public void onUserDataChanged(MXUser mxUser) {
        // A null user posts nothing to configureUserData.
        if (mxUser != null)
            mViewModel.configureUserData(mxUser, true);
    }

    public void isRetrievingRemoteUserData(Boolean isRetrieving) {
        // The Boolean is auto-unboxed, so the stream must post true or false, never null.
        if (isRetrieving) {
                remoteDataProgress.setVisibility(View.VISIBLE);
        } else {
            remoteDataProgress.setVisibility(View.GONE);
        }
    }

    /**
     * The challenge list and networkState2 are observed only once the ViewModel reports the list
     * is initialized. A false value adds no observers.
     */
    public void onChallengeListInitialized(boolean isInitialized) {
        if (isInitialized) {
            mViewModel.requestChallengeList().observe(this, this::onChallengeListChanged);
            mViewModel.networkState2().observe(this, networkState -> {
                super.onNetworkStateChanged2(networkState);
            });
        }
    }

    public void setUserPoints(String points) {
        totalPoints.setText(points);
    }

    public void setUserRankingPosition(String position) {
        rankingPosition.setText(position);
    }

    public void setUserWorldPercentage(String percentage) {
        worldPercentage.setText(percentage);
    }

    public void setUserTotalVisitedCountries(String countries) {
        totalVisitedCountries.setText(countries);
    }

    public void setUserName(String name) {
        userName.setText(name);
    }

    /**
     * Picasso scales to a square of maxplore_profile_picture_small and centre-crops it. The target
     * then rounds it, so a 300x200 photo is cropped to its middle square before rounding.
     */
    public void setUserProfilePicture(String path) {
        Picasso.get().load(path)
                .resizeDimen(R.dimen.maxplore_profile_picture_small,
                        R.dimen.maxplore_profile_picture_small)
                .centerCrop()
                .into(userImageTarget);
    }

    public void setNotificationsQtd(String qtd) {
        // A null or empty count hides the badge and clears its text. animateHomeIcons relies on
        // that empty text to leave the bell still.
        if (qtd != null && !qtd.isEmpty()) {
            textNotificationQtd.setText(qtd);
            textNotificationQtd.setVisibility(View.VISIBLE);
        } else {
            textNotificationQtd.setText("");
            textNotificationQtd.setVisibility(View.GONE);
        }
    }

    public void openFriendsFromSocialNetwork(String providerName) {
        // A null provider means no request is pending. Otherwise FindFriendsActivity opens with
        // the provider under EXTRA_SELECTED_NETWORK.
        if (providerName != null) {
            Intent intent = new Intent(getContext(), FindFriendsActivity.class);
            intent.putExtra("EXTRA_SELECTED_NETWORK", providerName);
            mHost.openFindFriends(intent);
        }
    }

    public void performLogout(boolean isClear) {
        // Only a true value logs out through the host; false is ignored.
        if (isClear) {
            mHost.logout();
        }
    }

    public void indicateIsRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * The dialog appears only when the ViewModel asks and the system reports a rationale is due,
     * which happens after an earlier denial without "don't ask again".
     */
    public void showUserReasonForLocationPermission(boolean showReason) {
        if (showReason && getActivity() != null
                && ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            new CustomOKDialog(getActivity(), R.string.dialog_permissions_title_location,
                    R.string.dialog_permissions_message_location, null).show();
        }
    }

    /**
     * percentNotVisited is on a 0 to 100 scale and becomes the not-visited icon's height fraction
     * in the ConstraintLayout: 75 gives 0.75. That icon is hidden, then shown 1400 ms after the
     * world animation starts, so it appears over the animated globe.
     */
    public void animateHomeIcons(double percentNotVisited) {
        if (getActivity() == null) return;

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) notVisitedWorldIcon.getLayoutParams();
        params.matchConstraintPercentHeight = (float) (percentNotVisited / 100);
        notVisitedWorldIcon.setLayoutParams(params);
        // The bell drawable is animated only when the badge has text, i.e. there are unread
        // notifications. This cast requires the icon's drawable to be Animatable.
        if (!textNotificationQtd.getText().toString().isEmpty()) {
            ((Animatable) iconNotification.getDrawable()).start();
        }
        notVisitedWorldIcon.setVisibility(View.INVISIBLE);

        // A new animated drawable is made on every call, so the globe animation replays from the
        // start each time.
        AnimatedVectorDrawableCompat worldAnimation = AnimatedVectorDrawableCompat.create(getActivity(), R.drawable.maxplore_anim_world);
        if (worldAnimation != null) {
            worldIcon.setImageDrawable(null);
            worldIcon.setImageDrawable(worldAnimation);
            worldAnimation.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                @Override
                public void onAnimationStart(Drawable drawable) {
                    notVisitedWorldIcon.postDelayed(() -> {
                        notVisitedWorldIcon.setVisibility(View.VISIBLE);
                    }, 1400);
                }
            });
            // start is posted to the view's queue so it runs after the drawable is attached and
            // the current UI work finishes.
            worldIcon.post(worldAnimation::start);
        }

        // Two separate instances, because one Drawable can have only one callback and cannot be
        // shown and animated in two views at once.
        AnimatedVectorDrawableCompat arrowChallenges = AnimatedVectorDrawableCompat.create(getActivity(), R.drawable.maxplore_anim_right_arrow);
        AnimatedVectorDrawableCompat arrowFriends = AnimatedVectorDrawableCompat.create(getActivity(), R.drawable.maxplore_anim_right_arrow);

        if (arrowChallenges != null) {
            iconSeeAllChallenges.setImageDrawable(arrowChallenges);
            iconSeeAllChallenges.post(arrowChallenges::start);
        }

        if (arrowFriends != null) {
            iconSeeAllFriends.setImageDrawable(arrowFriends);
            iconSeeAllFriends.post(arrowFriends::start);
        }
    }

    public void openSelectedChallenge(MXChallenge selectedChallenge) {
        // A null value means no challenge is selected; otherwise ChallengeActivity opens with the
        // challenge id under EXTRA_CHALLENGE_ID.
        if (selectedChallenge != null) {
            Intent challengeIntent = new Intent(getContext(), ChallengeActivity.class);
            challengeIntent.putExtra("EXTRA_CHALLENGE_ID", selectedChallenge.getId());
            mHost.openChallenge(challengeIntent);
        }
    }

    /**
     * The lint warning is suppressed because getLastLocation runs only after
     * isLocationPermissionGranted returned true in the same condition. The && means the check, and
     * any permission request, happens only when request is true.
     */
    @SuppressLint("MissingPermission")
    public void requestUserLocation(boolean request) {
        if (request && isLocationPermissionGranted(mViewModel.getLocationPermissionRequestCode())) {
            // getLastLocation can yield null when the device has no cached fix. Then the ViewModel
            // gets no coordinates and the refresh spinner is stopped here directly.
            mFusedLocationClient.getLastLocation().addOnSuccessListener(location -> {
                if (location != null)
                    mViewModel.onUserLocationRetrieved(location.getLatitude(), location.getLongitude());
                else
                    swipeRefreshLayout.setRefreshing(false);
            });
        }
    }
}
