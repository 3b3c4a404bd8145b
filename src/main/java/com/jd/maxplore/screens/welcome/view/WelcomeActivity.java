/*
 * Runs the first-run welcome flow: a nickname step shown in a frame, then a three-page
 * presentation in a ViewPager, then a handover to MainHostActivity. The user profile arrives as a
 * Parceler-wrapped extra and feeds the welcome view model, whose messages are shown as snackbars.
 * The nickname fragment calls back through WelcomeNicknameHost to hide itself and reveal the
 * pager. The presentation pages call back through WelcomePresentationHost to page forward or
 * leave. Both exits forward the registered profile to the main host and finish this activity.
 */
package com.jd.maxplore.screens.welcome.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.jd.maxplore.R;
import com.jd.maxplore.common.viewmodel.MessageWrapper;
import com.jd.maxplore.model.restservice.response.MXResponseUserProfile;
import com.jd.maxplore.screens.MaxploreBaseActivity;
import com.jd.maxplore.screens.mainhost.view.MainHostActivity;
import com.jd.maxplore.screens.welcome.view.adapter.WelcomePageAdapter;
import com.jd.maxplore.screens.welcome.viewmodel.WelcomeViewModel;
import com.jd.maxplore.screens.welcome.viewmodel.provider.WelcomeNicknameProvider;
import com.jd.maxplore.screens.welcome.viewmodel.provider.WelcomeProvider;
import com.jd.maxplore.util.ActivityUtils;
import com.jd.maxplore.util.FunctionUtil;

import java.util.Arrays;
import java.util.List;

import org.parceler.Parcels;

public class WelcomeActivity
        extends MaxploreBaseActivity
        implements WelcomeNicknameFragment.WelcomeNicknameHost
        , WelcomePresentationFragment.WelcomePresentationHost {

    private ViewPager viewPager;
    private FrameLayout frameProfile;
    private WelcomeViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.welcome_activity);

        // Components are wired only when the profile extra is present, because startComponents
        // unwraps it and reads its user id.
        if (getIntent().getExtras() != null && getIntent().getExtras().getParcelable("EXTRA_USER_PROFILE") != null) {
            startComponents();
        }
    }

    @Override
    public void startComponents() {

        myContext = this;
        viewPager = findViewById(R.id.welcome_view_pager);
        List<Integer> fragmentList = Arrays.asList(R.layout.welcome_presentation_1_fragment, R.layout.welcome_presentation_2_fragment, R.layout.welcome_presentation_3_fragment);
        WelcomePageAdapter presentationAdapter = new WelcomePageAdapter(getSupportFragmentManager(), fragmentList);

        viewPager.setAdapter(presentationAdapter);
        // The pager stays hidden until the nickname step reports that the nickname is defined,
        // through hideNicknameFragment.
        viewPager.setVisibility(View.GONE);

        frameProfile = findViewById(R.id.welcome_edit_profile_content);

        //Add profile fragment
        WelcomeNicknameFragment welcomeNicknameFragment =
                (WelcomeNicknameFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.welcome_edit_profile_content);

        // After recreation the fragment manager already holds a fragment in the frame, so a new
        // one is attached only when none is found.
        if (welcomeNicknameFragment == null) {
            // Create the fragment
            welcomeNicknameFragment = new WelcomeNicknameFragment();
            ActivityUtils.attachFragmentToActivity(getSupportFragmentManager(), welcomeNicknameFragment, R.id.welcome_edit_profile_content);

        }

        MXResponseUserProfile userProfile = Parcels.unwrap(getIntent().getExtras().getParcelable("EXTRA_USER_PROFILE"));

        // The key includes the user id, so each user gets a separate WelcomeViewModel in this
        // activity's store; for a user with id 7 the key ends in ":7".
        this.mViewModel = ViewModelProviders.of(this, new WelcomeProvider().new Welcome(userProfile)
                ).get(
                "WelcomeActivity:WelcomeViewModel:" + userProfile.getUser().getId(),
                WelcomeViewModel.class
        );
        this.mViewModel.messages().observe(this, this::onShowMessageRequested);

        // Hands the fragment a factory and a per-user key, which its initViewModel uses to fetch
        // the nickname view model.
        welcomeNicknameFragment.defineViewModelFactory(
                new WelcomeNicknameProvider().new WelcomeNickname()
                , "WelcomeActivity:WelcomeNicknameViewModel:" + userProfile.getUser().getId()
        );
    }

    @Override
    public void onBackPressed() {
        // Back while the pager is visible steps one page back, so page 2 goes to page 1. On page 0
        // it returns to the nickname frame instead. Otherwise the default back behaviour applies.
        if (viewPager.getVisibility() == View.VISIBLE) {
            if (viewPager.getCurrentItem() > 0)
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            else {
                frameProfile.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
            }
        } else
            super.onBackPressed();
    }

    public void onShowMessageRequested(final MessageWrapper messageWrapper) {
        // Messages flagged as not to be shown are ignored.
        if (messageWrapper.isShowMessage()) {
            FunctionUtil.showSnakeMessage(findViewById(R.id.main_layout), messageWrapper.getMessageId());
        }
    }

    // region WelcomeNicknameHost
    @Override
    public void logout() {
        super.logout();
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // With no focused view, the window token passed is null.
        if (imm != null) //noinspection ConstantConditions
            imm.hideSoftInputFromWindow((getCurrentFocus() == null ? null : getCurrentFocus().getWindowToken()), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void hideNicknameFragment() {
        frameProfile.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
    }
    // endregion

    // region WelcomePresentationHost
    @Override
    public void nextPresentation() {
        // Advances one page; the next buttons on the first two presentation pages call this.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    @Override
    public void skipPresentation() {
        Intent intentToMainHost = new Intent(this, MainHostActivity.class);
        intentToMainHost.putExtra("EXTRA_USER_PROFILE", Parcels.wrap(MXResponseUserProfile.class, mViewModel.getRegisteredUserProfile()));
        startActivity(intentToMainHost);
        // Finishing removes the welcome flow once the main host has been started.
        finish();
    }

    @Override
    public void finishPresentation() {
        Intent intentToMainHost = new Intent(this, MainHostActivity.class);
        intentToMainHost.putExtra("EXTRA_USER_PROFILE", Parcels.wrap(MXResponseUserProfile.class, mViewModel.getRegisteredUserProfile()));
        startActivity(intentToMainHost);
        finish();
    }
    // endregion
}
