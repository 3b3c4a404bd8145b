package com.jd.maxplore.screens.findfriends.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProviders;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import androidx.viewpager.widget.ViewPager;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jd.maxplore.R;
import com.jd.maxplore.common.viewmodel.MessageWrapper;
import com.jd.maxplore.screens.MaxploreBaseActivity;
import com.jd.maxplore.screens.findfriends.view.adapter.FindFriendsPageAdapter;
import com.jd.maxplore.screens.findfriends.viewmodel.FindFriendsViewModel;
import com.jd.maxplore.screens.findfriends.viewmodel.provider.FindFriendsProvider;
import com.jd.maxplore.util.ConstUtil;
import com.jd.maxplore.util.FunctionUtil;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

/**
 * Hosts one friends page per social network in a ViewPager. It owns the shared search box and the
 * Facebook and Twitter login flows the pages trigger.
 */
public class FindFriendsActivity extends MaxploreBaseActivity implements
        SocialNetworkFriendsFragment.SocialNetworkFriendsHost,
        ViewPager.OnPageChangeListener, View.OnClickListener
{
    // Layout references
    private SearchView searchView;
    private AppCompatImageView buttonBack, imageSearch;

    // Navigation page info
    private FindFriendsPageAdapter friendsPageAdapter;
    private ViewPager viewPager;
    private TextView screenTitle;

    // Find friends view model
    private FindFriendsViewModel mViewModel;

    // Social network authorisation
    private TwitterLoginButton twitterLoginButton;
    private CallbackManager facebookCallbackManager;

    // Intent extra holding the selected network
    private final static String EXTRA_SELECTED_NETWORK = "EXTRA_SELECTED_NETWORK";

    // Life cycle methods
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_friends_activity);

        // The selected network may be absent
        String selectedNetwork = getIntent().getStringExtra(EXTRA_SELECTED_NETWORK);

        // Create view model from view model provider factory
        FindFriendsProvider provider = new FindFriendsProvider();
        // Keyed by the selected network, so each network choice gets its own view model. A missing
        // extra is concatenated as "null", giving the key
        // "FindFriendsActivity:FindFriendsViewModel:null".
        mViewModel = ViewModelProviders.of(this,provider.new FindFriends(selectedNetwork))
                .get("FindFriendsActivity:FindFriendsViewModel:" + selectedNetwork, FindFriendsViewModel.class);

        // Init the viewpager, behaviour and its toolbar
        startComponents();

        // Display messages if any
        mViewModel.messages().observe(this, this::onShowMessageRequested);

        // Search query request from search box view
        mViewModel.requestSearchQuery().observe(this, this::searchForUsers);

        // Refresh the pages when requested
        mViewModel.requestFriendsPage().observe(this, this::notifyDataChanged);

        // Select the default page
        mViewModel.requestDefaultPageIndex().observe(this, this::selectSocialNetworkPage);

        // Start model
        mViewModel.start();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // start() also runs at the end of onCreate, so a first launch calls it twice. It must
        // tolerate repeat calls.
        mViewModel.start();
    }

    @Override
    public void finish()
    {
        super.finish();
        // Must follow super.finish() to replace the default exit animation with a slide to the
        // right.
        overridePendingTransition(R.anim.maxplore_transition_slide_in_left, R.anim.maxplore_transition_slide_out_right);
    }

    // Initialise all associated UI elements
    @SuppressLint("PrivateResource")
    @Override
    public void startComponents()
    {
        // Set before the Twitter button and the search icon drawables are created, since both are
        // built from myContext.
        this.myContext = this;

        viewPager = findViewById(R.id.find_friends_view_pager);
        searchView = findViewById(R.id.find_friends_search_widget);
        screenTitle = findViewById(R.id.find_friends_screen_title);
        buttonBack = findViewById(R.id.find_friends_icon_close);
        imageSearch = findViewById(R.id.find_friends_icon_search);
        TabLayout tabLayout = findViewById(R.id.find_friends_tab_layout);

        ((EditText) searchView.findViewById(R.id.search_src_text)).setTextColor(Color.WHITE);
        ((EditText) searchView.findViewById(R.id.search_src_text)).setHintTextColor(Color.WHITE);
        // The search view's own clear button is disabled. Closing and clearing go through the
        // search icon toggle instead.
        searchView.findViewById(R.id.search_close_btn).setEnabled(false);

        // This will receive the text from the search bar
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                // Submit the query to the view model
                boolean isQueryValid = mViewModel.onSearchSubmit(query);
                // Focus is cleared only when the view model accepts the query. Returning false
                // leaves SearchView to run its default submit handling.
                if (isQueryValid) searchView.clearFocus();
                return isQueryValid;
            }

            @Override
            public boolean onQueryTextChange(String newText)
            {
                // False leaves typing to SearchView's default handling; nothing is searched until
                // submit.
                return false;
            }
        });


        // Setup all buttons before hand
        imageSearch.setOnClickListener(this);
        buttonBack.setOnClickListener(this);

        // Adapter instantiation
        friendsPageAdapter = new FindFriendsPageAdapter(getSupportFragmentManager(), mViewModel.getNetworkPages());
        viewPager.setAdapter(friendsPageAdapter);
        viewPager.addOnPageChangeListener(this);
        // Keeps up to four pages on each side alive, so switching tabs does not rebuild their
        // fragments and lists.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(viewPager, true);

        // Invisible button for authenticating users with twitter
        twitterLoginButton = new TwitterLoginButton(this.myContext);
        twitterLoginButton.setCallback(new com.twitter.sdk.android.core.Callback<TwitterSession>()
        {
            @Override
            public void failure(TwitterException exception)
            {
                FunctionUtil.showSnakeError(findViewById(R.id.main_layout), R.string.message_find_friends_twitter_error);
            }

            @Override
            public void success(Result<TwitterSession> result) { }
        });

        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, getString(R.string.maxplore_screen_name_find_friends_maxplore), SocialNetworkFriendsFragment.class.getSimpleName());
    }

    @Override
    public void onClick(View target)
    {
        // Switch associated button target
        switch (target.getId())
        {
            case R.id.find_friends_icon_close:
                finish();
                break;
            case R.id.find_friends_icon_search:
                // Start the switch animation
                ((Animatable) imageSearch.getDrawable()).start();

                // Hide the search box
                if (searchView.getVisibility() == View.VISIBLE)
                {
                    closeSearchView();

                    // Also close the search view in the fragment
                    if (friendsPageAdapter != null && friendsPageAdapter.getCurrentFragment() != null)
                        friendsPageAdapter.getCurrentFragment().closeSearchView();
                }
                // Show the search box
                else
                {
                    // Switch search visibility and toggle keyboard
                    searchView.setVisibility(View.VISIBLE);
                    buttonBack.setVisibility(View.GONE);
                    screenTitle.setVisibility(View.GONE);
                    imageSearch.setImageDrawable(AnimatedVectorDrawableCompat.create(myContext, R.drawable.maxplore_anim_close));
                    searchView.requestFocusFromTouch();
                    // Toggling, not showing, so the keyboard opens only if it is currently hidden.
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null)
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
        }
    }

    // Authorize twitter and facebook callback!
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-null manager means a Facebook login is pending. It is cleared after one result, so
        // later results, such as Twitter's, reach the Twitter button instead of being consumed
        // here.
        if (facebookCallbackManager != null)
        {
            // Facebook callback manager is used only once
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
            facebookCallbackManager = null;
            return;
        }
        twitterLoginButton.onActivityResult(requestCode, resultCode, data);
    }

    // Fragment/UI callbacks
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageSelected(int page)
    {
        // Force close the search view
        if (searchView.getVisibility() == View.VISIBLE)
        {
            closeSearchView();

            // Also close the search view in the fragment
            if (friendsPageAdapter != null && friendsPageAdapter.getPreviousFragment() != null)
                friendsPageAdapter.getPreviousFragment().closeSearchView();
        }

        // Log the screen name of the selected page
        if (friendsPageAdapter != null && friendsPageAdapter.getCurrentFragment() != null)
        {
            SocialNetworkFriendsFragment presenterFragment = friendsPageAdapter.getCurrentFragment();
            presenterFragment.logScreenName(this, presenterFragment.getCurrentScreenName(), presenterFragment.getClass().getSimpleName());
        }
    }

    @Override
    public void onPageScrollStateChanged(int scrollState)
    {

    }

    // General UI methods
    private void closeSearchView()
    {
        searchView.setVisibility(View.GONE);
        buttonBack.setVisibility(View.VISIBLE);
        screenTitle.setVisibility(View.VISIBLE);
        imageSearch.setImageDrawable(AnimatedVectorDrawableCompat.create(myContext, R.drawable.maxplore_anim_search_light));
        // Clears the text without submitting, so closing the box triggers no empty search.
        searchView.setQuery("", false);
    }

    public void onShowMessageRequested(MessageWrapper msg)
    {
        if (msg.isShowMessage()) FunctionUtil.showSnakeMessage(findViewById(R.id.main_layout), msg.getMessageId());
    }

    public void searchForUsers(String query)
    {
        // Search only if there is a valid query
        if (query == null || query.isEmpty()) return;

        // Search from current fragment
        if (friendsPageAdapter != null && friendsPageAdapter.getCurrentFragment() != null)
            friendsPageAdapter.getCurrentFragment().searchForUsers(query);
    }

    public void notifyDataChanged(Boolean reset)
    {
        // Just notify the adapter if requested only
        if (reset)
            friendsPageAdapter.notifyDataSetChanged();
    }

    public void selectSocialNetworkPage(int index)
    {
        // Navigate to the specified page when only specified by the VIEW MODEL!
        if (index != -1)
        {
            viewPager.setCurrentItem(index);
        }
    }

    // ----------------------------------------------------------------------------------------------
    // SocialNetworkFriendsHost interface methods. When the fragment views interact with the activity UI through
    // its model for authentication or filtering options etc...
    // ----------------------------------------------------------------------------------------------
    @Override
    public void logout()
    {
        super.logout();
    }

    @Override
    public void closeScreen()
    {
        finish();
    }

    @Override
    public void authorizeFacebook()
    {
        // Create the callback manager and check for response
        facebookCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>()
        {
            @Override
            public void onSuccess(LoginResult loginResult)
            {
                // Nothing to do on success
            }

            @Override
            public void onCancel()
            {
                FunctionUtil.showSnakeError(findViewById(R.id.main_layout), R.string.message_find_friends_login_cancelled);
            }

            @Override
            public void onError(FacebookException exception)
            {
                FunctionUtil.showSnakeError(findViewById(R.id.main_layout), R.string.message_find_friends_facebook_error);
            }
        });

        // Activate the login manager
        LoginManager.getInstance().logInWithReadPermissions(this, ConstUtil.cfg.FACEBOOK_PERMISSIONS);
    }

    @Override
    public void authorizeTwitter()
    {
        // Reset the facebook callback manager then use the Twitter login button
        facebookCallbackManager = null;
        twitterLoginButton.performClick();
    }

    @Override
    public void openProfileScreen(Intent intent)
    {
        startActivity(intent);
        // Replaces the default enter animation with a slide up from the bottom for the profile
        // screen.
        overridePendingTransition(R.anim.maxplore_transition_slide_in_bottom, R.anim.maxplore_transition_slide_out_top);
    }
}
