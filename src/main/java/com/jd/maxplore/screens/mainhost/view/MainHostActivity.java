/*
 * Hosts the app's main screen: four tab fragments (home, feed, map, profile) share one container
 * and are switched through a bottom navigation bar, while a fifth menu item opens the challenges
 * screen instead of a tab. onCreate builds the view model, then the fragments and menu, then
 * subscribes to the view model's LiveData requests, and only then handles the launching intent.
 * Intents, both at launch and through onNewIntent, are routed by their extras or link to a single
 * view model handler, which answers back through the observed requests. The class also serves as
 * the host callback for all four fragments, and most callbacks start an activity with a matching
 * transition animation.
 */
package com.jd.maxplore.screens.mainhost.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.jd.maxplore.R;
import com.jd.maxplore.common.dialog.CustomConfirmDialog;
import com.jd.maxplore.common.dialog.CustomForceDialog;
import com.jd.maxplore.common.dialog.CustomTermsDialog;
import com.jd.maxplore.common.viewmodel.MessageWrapper;
import com.jd.maxplore.model.offlinedatabase.database.MXNotification;
import com.jd.maxplore.model.restservice.response.MXResponseChallengeCompleted;
import com.jd.maxplore.model.restservice.response.MXResponseUserProfile;
import com.jd.maxplore.offline.database.dao.MXChallengeDao;
import com.jd.maxplore.offline.database.entity.MXChallenge;
import com.jd.maxplore.screens.MaxploreBaseActivity;
import com.jd.maxplore.screens.challenges.view.ChallengesActivity;
import com.jd.maxplore.screens.feed.view.FeedFragment;
import com.jd.maxplore.screens.feed.viewmodel.provider.FeedProvider;
import com.jd.maxplore.screens.finalmessage.view.FinalMessageActivity;
import com.jd.maxplore.screens.home.view.HomeFragment;
import com.jd.maxplore.screens.home.viewmodel.provider.HomeProvider;
import com.jd.maxplore.screens.mainhost.viewmodel.MainHostViewModel;
import com.jd.maxplore.screens.mainhost.viewmodel.provider.MainHostProvider;
import com.jd.maxplore.screens.map.view.MapFragment;
import com.jd.maxplore.screens.map.viewmodel.provider.MapProvider;
import com.jd.maxplore.screens.post.view.PostActivity;
import com.jd.maxplore.screens.profile.view.ProfileActivity;
import com.jd.maxplore.screens.profile.view.ProfileFragment;
import com.jd.maxplore.screens.profile.viewmodel.provider.ProfileProvider;
import com.jd.maxplore.screens.ranking.view.RankingActivity;
import com.jd.maxplore.screens.terms.view.TermsOfUseActivity;
import com.jd.maxplore.screens.usepolicy.view.UsePolicyActivity;
import com.jd.maxplore.util.ActivityUtils;
import com.jd.maxplore.util.FunctionUtil;

import org.parceler.Parcels;

public class MainHostActivity extends MaxploreBaseActivity
        implements BottomNavigationView.OnNavigationItemSelectedListener,
                HomeFragment.HomeHost, FeedFragment.FeedHost, MapFragment.MapHost, ProfileFragment.ProfileHost {

    static {
        // Runs once, when the class is first initialised, so the native library named mapbox-gl is
        // loaded before any map code in this screen runs.
        System.loadLibrary("mapbox-gl");
    }

    // View Model
    private MainHostViewModel mViewModel;

    // Components
    private BottomNavigationViewEx bottomNavigationViewCustom;
    /**
     * The four tabs are kept as fields and switched by hide and show, not by replacement, so each
     * one keeps its view state between tab changes. selectFragmentsTab needs all four set, so they
     * must be assigned before any tab is selected.
     */
    private HomeFragment homeFragment;
    private FeedFragment feedFragment;
    private MapFragment mapFragment;
    private ProfileFragment profileFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Instanciate view model
        MainHostProvider mainHostProvider = new MainHostProvider();
        // The explicit key ties this view model to this screen. Because the provider is passed as
        // the factory, the view model can be created with whatever the provider supplies rather
        // than with a no-argument constructor.
        mViewModel = ViewModelProviders.of(this, mainHostProvider.new MainHost()).get("MainHostActivity:MainHostViewModel",
                MainHostViewModel.class);

        // Start components
        startComponents();

        // Observable view model
        mViewModel.messages().observe(this, this::onShowMessageRequested);
        // The observers are registered after startComponents because their handlers use the
        // fragments and the navigation bar, and those fields are only set there.
        mViewModel.requestRefreshAllMainScreens().observe(this, this::refreshAllMainScreens);
        mViewModel.requestOpenFinalMessage().observe(this, this::openFinalMessage);
        mViewModel.requestShowDialogTerms().observe(this, this::requestDialogTerms);
        mViewModel.requestOpenWebPost().observe(this, this::openWebPost);
        mViewModel.requestOpenRanking().observe(this, this::openRanking);
        mViewModel.requestForceUpdate().observe(this, this::forceNewUpdates);
        mViewModel.requestIndicateNewUpdates().observe(this, this::showDialogForNewUpdates);
        mViewModel.requestSelectMenuItem().observe(this, this::selectMenuItem);
        mViewModel.requestOpenUserProfile().observe(this, this::openUserProfile);
        mViewModel.requestOpenChallengeLocation().observe(this, this::openChallengeLocation);

        // Handles intents
        handleNewIntents(getIntent());
    }

    @Override
    public void startComponents() {
        // Each fragment is first looked up by tag so that, when the activity is recreated, the
        // instance the FragmentManager restored is reused rather than a duplicate being attached
        // to the same container.
        myContext = this;

        // Set home fragment
        homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("main_host_home");

        if (homeFragment == null) {
            homeFragment = new HomeFragment();
            ActivityUtils.attachFragmentToActivity(getSupportFragmentManager(), homeFragment, R.id.home_container,
                    "main_host_home");
        }

        HomeProvider homeProvider = new HomeProvider();
        // The factory is set on every run, including when the fragment was found by tag. A
        // restored fragment is a new object and does not carry over a factory set on an earlier
        // instance.
        homeFragment.defineViewModelFactory(homeProvider.new Home(), "MainHostActivity:HomeViewModel");

        // Set feed fragment
        feedFragment = (FeedFragment) getSupportFragmentManager().findFragmentByTag("main_host_feed");

        if (feedFragment == null) {
            feedFragment = new FeedFragment();
            ActivityUtils.attachFragmentToActivity(getSupportFragmentManager(), feedFragment, R.id.home_container,
                    "main_host_feed");
        }

        FeedProvider feedProvider = new FeedProvider();
        feedFragment.defineViewModelFactory(feedProvider.new Feed(), "MainHostActivity:FeedViewModel");

        // Set map fragment
        mapFragment = (MapFragment) getSupportFragmentManager().findFragmentByTag("main_host_map");

        if (mapFragment == null) {
            mapFragment = new MapFragment();
            ActivityUtils.attachFragmentToActivity(getSupportFragmentManager(), mapFragment, R.id.home_container,
                    "main_host_map");
        }

        MapProvider mapProvider = new MapProvider();
        mapFragment.defineViewModelFactory(mapProvider.new Map(), "MainHostActivity:MapViewModel");

        // Set profile fragment
        profileFragment = (ProfileFragment) getSupportFragmentManager().findFragmentByTag("main_host_profile");

        // A user profile passed in at launch decides whose profile the tab shows. Without one, the
        // logged user's id comes from the view model, which is why mViewModel must exist before
        // this method runs.
        MXResponseUserProfile userProfile = Parcels.unwrap(getIntent().getParcelableExtra("EXTRA_USER_PROFILE"));

        // Current user
        Long userId;

        if (userProfile != null) {
            userId = userProfile.getUser().getId();
        } else {
            userId = mViewModel.getLoggedUserId();
        }

        if (profileFragment == null) {
            profileFragment = new ProfileFragment();
            ActivityUtils.attachFragmentToActivity(getSupportFragmentManager(), profileFragment, R.id.home_container,
                    "main_host_profile");
        }

        ProfileProvider userProfileProvider = new ProfileProvider();
        // The user id is part of the view model key, so profiles of different users never share
        // one view model instance.
        profileFragment.defineViewModelFactory(userProfileProvider.new Profile(userId),
                "MainHostActivity:ProfileViewModel:" + userId);

        // Set bottom navigation menu
        bottomNavigationViewCustom = findViewById(R.id.home_bottom_navigation_bar_custom);
        bottomNavigationViewCustom.setOnNavigationItemSelectedListener(this);
        // Turning off animation and both shifting modes keeps every item's label visible and its
        // width fixed.
        bottomNavigationViewCustom.enableAnimation(false);
        bottomNavigationViewCustom.enableShiftingMode(false);
        bottomNavigationViewCustom.enableItemShiftingMode(false);

        // Select the default fragment
        selectMenuItem(R.id.menu_item_home);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on each resume, not only on the first creation, so whatever start does is repeated
        // every time the screen returns to the foreground.
        mViewModel.start();
    }

    @Override
    public void onBackPressed() {
        // The feed and profile fragments may consume back first. Only when neither does is the
        // back press handled by tab logic: from a visible home tab it leaves the activity, and
        // from any other tab it returns to home.
        if (feedFragment.onBackPressed()) {
            return;
        }

        if (profileFragment.onBackPressed()) {
            return;
        }

        if (!homeFragment.isHidden() && homeFragment.isVisible()) {
            super.onBackPressed();
        } else {
            selectMenuItem(R.id.menu_item_home);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        handleNewIntents(intent);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // Returning false keeps the challenge item from being shown as selected, because it
            // opens a separate activity rather than a tab.
            case R.id.menu_item_complete_challenge:
                startActivity(new Intent(myContext, ChallengesActivity.class));
                overridePendingTransition(R.anim.maxplore_transition_slide_in_bottom,
                        R.anim.maxplore_transition_slide_out_top);
                return false;

            // The four tab items return true so the bar marks them checked, while selectMenuItem
            // also swaps the visible fragment.
            case R.id.menu_item_feed:
            case R.id.menu_item_home:
            case R.id.menu_item_map:
            case R.id.menu_item_profile:
                selectMenuItem(item.getItemId());
                return true;
        }

        return false;
    }

    /**
     * Clears the checked state of all five items, including the challenge item, so that exactly
     * one checked item remains after selectMenuItem checks its target.
     */
    private void deselectAllMenuItems() {
        Menu menu = bottomNavigationViewCustom.getMenu();

        menu.findItem(R.id.menu_item_home).setChecked(false);
        menu.findItem(R.id.menu_item_complete_challenge).setChecked(false);
        menu.findItem(R.id.menu_item_profile).setChecked(false);
        menu.findItem(R.id.menu_item_feed).setChecked(false);
        menu.findItem(R.id.menu_item_map).setChecked(false);
    }

    /**
     * All four tabs are hidden and the target is shown in one transaction, so any tab visible
     * before, such as a restored one, is hidden as well. The commit is asynchronous, so isHidden
     * and isVisible reflect the change only after the transaction runs.
     */
    private void selectFragmentsTab(Fragment container) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.maxplore_transition_fade_in, R.anim.maxplore_transition_fade_out);

        transaction.hide(homeFragment);
        transaction.hide(feedFragment);
        transaction.hide(mapFragment);
        transaction.hide(profileFragment);

        transaction.show(container);

        transaction.commit();
    }

    private void handleNewIntents(Intent intent) {
        // Starts true, so every branch except the store-version one goes on to run the update and
        // terms checks at the end.
        boolean requestUpdate = true;

        // An intent without extras or a link returns here, before any branch, the home selection
        // or the update checks. A link needs no extras.
        if (intent.getExtras() == null && intent.getData() == null) {
            return;
        }

        // Branches are tried in a fixed priority order and only the first match runs. For example,
        // an intent carrying both a completed challenge response and a notification is handled
        // only as a completed challenge.
        if (intent.getParcelableExtra("EXTRA_RESPONSE_CHALLENGE_COMPLETED") != null) {
            MXResponseChallengeCompleted responseChallengeCompleted = Parcels.unwrap(
                    intent.getParcelableExtra("EXTRA_RESPONSE_CHALLENGE_COMPLETED"));

            int challengePoints = intent.getExtras().getInt("EXTRA_COMPLETED_CHALLENGE_POINTS");

            // Each branch removes what it consumed from the intent, so handling the same Intent
            // object again finds none of it and does not repeat the action.
            intent.removeExtra("EXTRA_RESPONSE_CHALLENGE_COMPLETED");
            intent.removeExtra("EXTRA_COMPLETED_CHALLENGE_POINTS");

            mViewModel.handleCompletedChallengeIntent(responseChallengeCompleted, challengePoints);
        } else if (intent.hasExtra("EXTRA_CHALLENGE_ID")) {
            // The id's presence was already checked, so the default of 0 is only a formality here.
            MXChallenge challenge = MXChallengeDao.get(intent.getLongExtra("EXTRA_CHALLENGE_ID", 0));

            intent.removeExtra("EXTRA_CHALLENGE_ID");

            mViewModel.handleOpenChallengeLocationIntent(challenge);
        } else if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            // Uri.getQueryParameter returns null for a missing parameter, so either id may reach
            // the view model as null.
            String postId = intent.getData().getQueryParameter("postId");
            String postUserId = intent.getData().getQueryParameter("userId");

            // The link is cleared so this same intent is not treated as a link again later.
            intent.setData(null);

            mViewModel.handlesOpenWebPostIntent(postId, postUserId);
        } else if (intent.getParcelableExtra("EXTRA_NOTIFICATION") != null) {
            MXNotification notification = Parcels.unwrap(intent.getParcelableExtra("EXTRA_NOTIFICATION"));

            intent.removeExtra("EXTRA_NOTIFICATION");

            mViewModel.handlesOpenNotification(notification);
        } else if (intent.hasExtra("EXTRA_GOOGLE_PLAY_LIVE") || intent.hasExtra("EXTRA_GOOGLE_PLAY_BETA")) {
            intent.removeExtra("EXTRA_GOOGLE_PLAY_LIVE");
            intent.removeExtra("EXTRA_GOOGLE_PLAY_BETA");

            mViewModel.handlesNewVersionAvailableIntent();

            // When a new store version is announced, the version and terms checks at the end are
            // skipped.
            requestUpdate = false;
        } else {
            // An intent with extras or a link that matches no branch falls back to the home tab.
            selectMenuItem(R.id.menu_item_home);
        }

        if (requestUpdate) {
            // The view model gets the constant 80 and the two remote config keys; how these are
            // compared lives in the view model.
            mViewModel.checkForUpdates(80, getString(R.string.firebase_config_key_version_code),
                    getString(R.string.firebase_config_key_critical_update));
            mViewModel.checkForTermsUpdates(getString(R.string.firebase_config_key_terms));
        }
    }

    /**
     * Shows all messages
     *
     * @param messageWrapper
     */
    public void onShowMessageRequested(MessageWrapper messageWrapper) {
        // The view model decides through the wrapper whether to show anything; only a wrapper
        // flagged to show produces a snackbar, anchored on the main layout.
        if (messageWrapper.isShowMessage()) {
            FunctionUtil.showSnakeMessage(findViewById(R.id.main_layout), messageWrapper.getMessageId());
        }
    }

    /**
     * Show the terms dialog
     *
     * @param showDialogTerms
     */
    private void requestDialogTerms(Boolean showDialogTerms) {
        // The terms dialog offers no way forward without a choice: accepting reports to the view
        // model, denying closes this screen, and the two links open the documents without closing
        // the dialog.
        if (showDialogTerms) {
            CustomTermsDialog termsDialog = new CustomTermsDialog(this,
                    new CustomTermsDialog.TermsDialogCallback() {

                        @Override
                        public void onTermsOfUsePressed() {
                            startActivity(new Intent(myContext, TermsOfUseActivity.class));
                        }

                        @Override
                        public void onUsePolicyPressed() {
                            startActivity(new Intent(myContext, UsePolicyActivity.class));
                        }

                        @Override
                        public void onAcceptPressed() {
                            mViewModel.acceptTerms();
                        }

                        @Override
                        public void onDenyPressed() {
                            finish();
                        }
                    });
            termsDialog.show();
        }
    }

    /**
     * Refresh all screens
     *
     * @param refreshAllScreens
     */
    public void refreshAllMainScreens(boolean refreshAllScreens) {
        // Refreshes all four tabs, hidden ones included, so each shows current data when next
        // selected.
        if (refreshAllScreens) {
            mapFragment.refreshMap();
            homeFragment.refreshHome();
            feedFragment.refreshFeed();
            profileFragment.refreshUserPosts();
        }
    }

    /**
     * Opens final message for the challenge
     *
     * @param response
     */
    public void openFinalMessage(MXResponseChallengeCompleted response) {
        // Points come from the view model, not from the response argument. They are passed under
        // the same extra keys that handleNewIntents reads for a completed challenge.
        Intent intent = new Intent(myContext, FinalMessageActivity.class);
        intent.putExtra("EXTRA_COMPLETED_CHALLENGE_POINTS", mViewModel.getFinalMessagePoints());
        intent.putExtra("EXTRA_RESPONSE_CHALLENGE_COMPLETED", Parcels.wrap(MXResponseChallengeCompleted.class,
                response));
        startActivity(intent);
        overridePendingTransition(R.anim.maxplore_transition_fade_in,
                R.anim.maxplore_transition_fade_out);
    }

    /**
     * Opens web post
     *
     * @param openWebPost
     */
    public void openWebPost(boolean openWebPost) {
        // Both ids are read back from the view model, which stored them when a link intent was
        // handled.
        if (openWebPost) {
            Intent postIntent = new Intent(myContext, PostActivity.class);
            postIntent.putExtra("EXTRA_WEB_POST_POST_ID", mViewModel.getWebPostId());
            postIntent.putExtra("EXTRA_WEB_POST_USER_ID", mViewModel.getWebPostUserId());
            startActivity(postIntent);
            overridePendingTransition(R.anim.maxplore_transition_slide_in_bottom,
                    R.anim.maxplore_transition_slide_out_top);
        }
    }

    /**
     * Open ranking screen
     *
     * @param openRanking
     */
    public void openRanking(boolean openRanking) {
        if (openRanking) {
            startActivity(new Intent(myContext, RankingActivity.class));
            overridePendingTransition(R.anim.maxplore_transition_slide_in_right,
                    R.anim.maxplore_transition_slide_out_left);
        }
    }

    /**
     * Forces updates
     *
     * @param showDialog
     */
    public void forceNewUpdates(boolean showDialog) {
        if (showDialog) {
            // The force dialog takes only a confirm action, which opens the app's store page.
            CustomForceDialog forceDialog = new CustomForceDialog(myContext,
                    R.string.dialog_permissions_title_maxplore_update,
                    R.string.dialog_permissions_message_maxplore_update,
                    R.string.dialog_permissions_confirm_maxplore_update,
                    FunctionUtil::openAppOnGooglePlay);
            forceDialog.show();
        }
    }

    /**
     * Display dialog for new updates
     *
     * @param showDialog
     */
    public void showDialogForNewUpdates(boolean showDialog) {
        if (showDialog) {
            // Unlike the forced update, this dialog can be cancelled, and cancelling does nothing.
            CustomConfirmDialog newUpdateDialog = new CustomConfirmDialog(myContext,
                    R.string.dialog_permissions_title_maxplore_update,
                    R.string.dialog_permissions_message_maxplore_update,
                    R.string.dialog_permissions_confirm_maxplore_update,
                    R.string.dialog_permissions_cancel_maxplore_update,
                    new CustomConfirmDialog.ConfirmDialogCallback() {

                        @Override
                        public void onConfirm() {
                            FunctionUtil.openAppOnGooglePlay();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });

            newUpdateDialog.show();
        }
    }

    /**
     * Selects clicked item
     *
     * @param itemId
     */
    public void selectMenuItem(int itemId) {
        // A menu id outside the four tabs is still checked in the bar, but it matches no case and
        // the visible fragment stays as it was.
        deselectAllMenuItems();
        bottomNavigationViewCustom.getMenu().findItem(itemId).setChecked(true);

        switch (itemId) {
            case R.id.menu_item_feed:
                selectFragmentsTab(feedFragment);
                break;

            case R.id.menu_item_home:
                selectFragmentsTab(homeFragment);
                break;

            case R.id.menu_item_map:
                selectFragmentsTab(mapFragment);
                break;

            case R.id.menu_item_profile:
                selectFragmentsTab(profileFragment);
                break;
        }
    }

    /**
     * Builds the profile intent from the id and hands it to the Intent overload, so it opens with
     * the same bottom slide transition as profiles opened by the fragments.
     */
    public void openUserProfile(Long userId) {
        Intent intent = new Intent(myContext, ProfileActivity.class);
        intent.putExtra("EXTRA_USER_ID", userId);
        openUserProfile(intent);
    }

    // Map
    public void openChallengeLocation(MXChallenge mxChallenge) {
        mapFragment.requestOpenChallengeLocation(mxChallenge);
    }

    @Override
    public void animateNavigationBarIcon(int itemId) {
        AnimatedVectorDrawableCompat drawable = null;

        MenuItem navigationMenuItem = bottomNavigationViewCustom.getMenu().findItem(itemId);
        // The icon view is looked up by the item's position in the menu, so it is found correctly
        // however the menu is ordered.
        ImageView icon = bottomNavigationViewCustom.getIconAt(bottomNavigationViewCustom.getMenuItemPosition(navigationMenuItem));

        switch (itemId) {
            case R.id.menu_item_feed:
                drawable = AnimatedVectorDrawableCompat.create(myContext, R.drawable.maxplore_anim_navigation_feed);
                break;

            case R.id.menu_item_home:
                drawable = AnimatedVectorDrawableCompat.create(myContext, R.drawable.maxplore_anim_navigation_home);
                break;

            case R.id.menu_item_map:
                drawable = AnimatedVectorDrawableCompat.create(myContext, R.drawable.maxplore_anim_navigation_map);
                break;

            case R.id.menu_item_profile:
                drawable = AnimatedVectorDrawableCompat.create(myContext, R.drawable.maxplore_anim_navigation_profile);
                break;
        }

        // Ids without a case, such as the challenge item, keep their current icon but are still
        // checked below.
        if (drawable != null) {
            icon.setImageDrawable(drawable);
            drawable.start();
        }

        navigationMenuItem.setChecked(true);
    }

    @Override
    public void openNotifications(Intent intent) {
        // Each of these host callbacks starts the intent the fragment built and applies the slide
        // transition for that kind of screen: right-to-left for drill-down screens, bottom-to-top
        // for profiles and challenges.
        startActivity(intent);
        overridePendingTransition(R.anim.maxplore_transition_slide_in_right,
                R.anim.maxplore_transition_slide_out_left);
    }

    @Override
    public void openUserProfile(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.maxplore_transition_slide_in_bottom,
                R.anim.maxplore_transition_slide_out_top);
    }

    @Override
    public void openChallenge(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.maxplore_transition_slide_in_bottom,
                R.anim.maxplore_transition_slide_out_top);
    }

    @Override
    public void onEditPostOpen() {
        // Starts no activity; it only sets the transition for an activity change that the caller
        // has already started.
        overridePendingTransition(R.anim.maxplore_transition_slide_in_right,
                R.anim.maxplore_transition_slide_out_left);
    }

    @Override
    public void onFullScreenModeStarted() {
        overridePendingTransition(R.anim.maxplore_transition_fade_in,
                R.anim.maxplore_transition_fade_out);
    }

    @Override
    public void openFindFriends(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.maxplore_transition_slide_in_right,
                R.anim.maxplore_transition_slide_out_left);
    }

    @Override
    public void selectProfileTab() {
        selectMenuItem(R.id.menu_item_profile);
    }

    @Override
    public void selectMapTab() {
        selectMenuItem(R.id.menu_item_map);
    }

    @Override
    public void logProfileScreenName() {
        // Guarded against a null fragment, so a call made before startComponents has assigned the
        // field does nothing.
        if (profileFragment != null) {
            profileFragment.logScreenName(this, R.string.maxplore_screen_name_profile, ProfileFragment.class.getSimpleName());
        }
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void logout() {
        // The parent class does the actual logout; this override only adds the fade transition.
        super.logout();
        overridePendingTransition(R.anim.maxplore_transition_fade_in,
                R.anim.maxplore_transition_fade_out);
    }

    @Override
    public void openFollowers(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.maxplore_transition_slide_in_right,
                R.anim.maxplore_transition_slide_out_left);
    }

    @Override
    public void openFollowing(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.maxplore_transition_slide_in_right,
                R.anim.maxplore_transition_slide_out_left);
    }

    @Override
    public void openUserMap(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.maxplore_transition_slide_in_right,
                R.anim.maxplore_transition_slide_out_left);
    }

    @Override
    public void openUserStatistics(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.maxplore_transition_slide_in_right,
                R.anim.maxplore_transition_slide_out_left);
    }

    @Override
    public void openRanking(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.maxplore_transition_slide_in_right,
                R.anim.maxplore_transition_slide_out_left);
    }

    @Override
    public void openSettings(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.maxplore_transition_slide_in_right,
                R.anim.maxplore_transition_slide_out_left);
    }

    @Override
    public void openEditProfile(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.maxplore_transition_slide_in_right,
                R.anim.maxplore_transition_slide_out_left);
    }

}
