/*
 * Renders the settings screen and turns each tap into either a host callback or a call into
 * SettingsViewModel. Boolean and integer LiveData streams from the view model, subscribed in
 * onCreate, drive everything the fragment does on its own: icon state, icon animations, social
 * logins, dialogs, language change and logout. Social login runs through two buttons that are
 * built in code and clicked programmatically. onActivityResult routes each result to Facebook or
 * Twitter depending on whether facebookCallbackManager is set at that moment. Each login outcome
 * goes back to the view model through the Facebook and Twitter callbacks.
 */
package com.jd.maxplore.screens.settings.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProviders;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.jd.maxplore.R;
import com.jd.maxplore.common.dialog.CustomConfirmDialog;
import com.jd.maxplore.screens.MaxploreBaseFragment;
import com.jd.maxplore.screens.settings.view.component.DeleteAccountCaptchaDialog;
import com.jd.maxplore.screens.settings.view.component.NetworkUsernameRetrieverDialog;
import com.jd.maxplore.screens.settings.viewmodel.SettingsViewModel;
import com.jd.maxplore.screens.team.view.TeamActivity;
import com.jd.maxplore.screens.terms.view.TermsOfUseActivity;
import com.jd.maxplore.screens.usedlibs.view.UsedLibsActivity;
import com.jd.maxplore.screens.usepolicy.view.UsePolicyActivity;
import com.jd.maxplore.util.ConstUtil;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import java.util.List;

/**
 * Implements three listener roles at once: click handling for the rows, language spinner
 * selection, and the Facebook login result callback. mViewModel and mHost come from the base class
 * and are used throughout.
 */
public class SettingsFragment extends MaxploreBaseFragment<SettingsViewModel, SettingsFragment.SettingsHost> implements
        View.OnClickListener, AdapterView.OnItemSelectedListener,
        FacebookCallback<LoginResult> {

    /**
     * Per-network views come in triples of icon, label and check mark, kept in step by the
     * change*IconState methods.
     */
    private AppCompatImageView iconFacebook, iconTwitter, iconInstagram;
    private TextView lblFacebook, lblTwitter, lblInstagram;
    private AppCompatImageView checkFacebook, checkTwitter, checkInstagram;
    /**
     * Each switch mirrors one persisted preference; its row, not the switch, carries the click
     * listener that toggles it.
     */
    private Switch switchSavePics, switchSaveVideos, switchNewLike, switchNewComment, switchNewFollower, switchNewChallenge, switchRanking;
    /**
     * Also decides where onActivityResult sends a result: to Facebook while non-null, to the
     * Twitter button while null. It is set in onCreateView and performFacebookLogin, and cleared
     * after a forwarded result, before a Twitter login and on detach.
     */
    private CallbackManager facebookCallbackManager;
    private LoginButton buttonFacebook;
    private TwitterLoginButton buttonTwitter;

    /**
     * The fragment only builds the Intents; the host activity is handed each one and does the
     * navigation, mail launch or language switch.
     */
    public interface SettingsHost extends MaxploreBaseFragment.BaseHost {
        void openUsedLibraries(Intent intent);

        void openTermsOfService(Intent intent);

        void openPrivacyPolicy(Intent intent);

        void openMailApp(Intent intent);

        void changeAppLanguage(int index);

        void openMaxploreTeamScreen(Intent intent);
    }

    /**
     * Observers are registered against the fragment lifecycle before any view is inflated.
     * LiveData delivers values only once the owner is at least started, which comes after
     * onCreateView has bound the fields the handlers touch.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel.requestFacebookIconState().observe(this, this::changeFacebookIconState);
        mViewModel.requestInstagramIconState().observe(this, this::changeInstagramIconState);
        mViewModel.requestTwitterIconState().observe(this, this::changeTwitterIconState);

        mViewModel.requestAnimateFacebookIconState().observe(this, this::animateFacebookIcon);
        mViewModel.requestAnimateTwitterIconState().observe(this, this::animateTwitterIcon);
        mViewModel.requestAnimateInstagramIconState().observe(this, this::animateInstagramIcon);

        mViewModel.requestPerformFacebookLogin().observe(this, this::performFacebookLogin);
        mViewModel.requestPerformFacebookSilentLogin().observe(this, this::performFacebookSilentLogin);
        mViewModel.requestPerformTwitterLogin().observe(this, this::performTwitterLogin);
        mViewModel.requestOpenInstagramAccountDialog().observe(this, this::showInstagramUsernameDialog);
        mViewModel.requestOpenDeleteAccountConfirmDialog().observe(this, this::openDeleteAccountConfirmDialog);
        mViewModel.requestOpenDeleteAccountCaptchaDialog().observe(this, this::openDeleteAccountCaptchaDialog);
        mViewModel.requestChangeAppLanguage().observe(this, this::changeAppLanguage);
        mViewModel.requestPerformLogOut().observe(this, this::logOut);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every findViewById below assumes settings_fragment defines that id; a missing one gives
        // a null and a crash when its listener or value is set.
        View view = inflater.inflate(R.layout.settings_fragment, container, false);

        AppCompatImageView imageBack = view.findViewById(R.id.settings_fragment_image_back);

        iconFacebook = view.findViewById(R.id.settings_fragment_icon_facebook);
        iconTwitter = view.findViewById(R.id.settings_fragment_icon_twitter);
        iconInstagram = view.findViewById(R.id.settings_fragment_icon_instagram);

        lblFacebook = view.findViewById(R.id.settings_fragment_label_facebook);
        lblTwitter = view.findViewById(R.id.settings_fragment_label_twitter);
        lblInstagram = view.findViewById(R.id.settings_fragment_label_instagram);

        checkFacebook = view.findViewById(R.id.settings_fragment_icon_facebook_check);
        checkTwitter = view.findViewById(R.id.settings_fragment_icon_twitter_check);
        checkInstagram = view.findViewById(R.id.settings_fragment_icon_instagram_check);

        RelativeLayout layoutFacebook = view.findViewById(R.id.settings_fragment_layout_facebook);
        RelativeLayout layoutTwitter = view.findViewById(R.id.settings_fragment_layout_twitter);
        RelativeLayout layoutInstagram = view.findViewById(R.id.settings_fragment_layout_instagram);

        Spinner spinnerLanguage = view.findViewById(R.id.settings_fragment_spinner_app_language);

        switchSavePics = view.findViewById(R.id.settings_fragment_switch_save_pictures);
        switchSaveVideos = view.findViewById(R.id.settings_fragment_switch_save_videos);

        RelativeLayout layoutSavePics = view.findViewById(R.id.settings_fragment_layout_save_pics);
        RelativeLayout layoutSaveVideos = view.findViewById(R.id.settings_fragment_layout_save_videos);

        this.switchNewLike = view.findViewById(R.id.settings_fragment_switch_notification_new_like);
        switchNewComment = view.findViewById(R.id.settings_fragment_switch_notification_new_comment);
        switchNewFollower = view.findViewById(R.id.settings_fragment_switch_notification_new_follower);
        switchNewChallenge = view.findViewById(R.id.settings_fragment_switch_notification_new_challenge_added);
        switchRanking = view.findViewById(R.id.settings_fragment_switch_notification_ranking);

        RelativeLayout layoutNewLike = view.findViewById(R.id.settings_fragment_layout_notification_new_like);
        RelativeLayout layoutNewComment = view.findViewById(R.id.settings_fragment_layout_notification_new_comment);
        RelativeLayout layoutNewFollower = view.findViewById(R.id.settings_fragment_layout_notification_new_follower);
        RelativeLayout layoutNewChallenge = view.findViewById(R.id.settings_fragment_layout_notification_new_challenge_added);
        RelativeLayout layoutRanking = view.findViewById(R.id.settings_fragment_layout_notification_ranking);

        TextView lblOurTeam = view.findViewById(R.id.settings_fragment_our_team);
        TextView lblReport = view.findViewById(R.id.settings_fragment_report_problem_or_suggestion);
        TextView lblRate = view.findViewById(R.id.settings_fragment_rate_app);
        TextView lblTos = view.findViewById(R.id.settings_fragment_terms_of_service);
        TextView lblPolicy = view.findViewById(R.id.settings_fragment_privacy_policy);
        TextView lblLibraries = view.findViewById(R.id.settings_fragment_open_source_libraries);
        TextView lblLogout = view.findViewById(R.id.settings_fragment_logout);
        TextView lblDeleteAccount = view.findViewById(R.id.settings_fragment_delete_account);
        TextView lblVersion = view.findViewById(R.id.settings_fragment_app_version);

        // All clickable rows and labels share this fragment as listener, so onClick must have a
        // case for each id wired here.
        imageBack.setOnClickListener(this);
        layoutFacebook.setOnClickListener(this);
        layoutTwitter.setOnClickListener(this);
        layoutInstagram.setOnClickListener(this);
        layoutSavePics.setOnClickListener(this);
        layoutSaveVideos.setOnClickListener(this);
        layoutNewLike.setOnClickListener(this);
        layoutNewComment.setOnClickListener(this);
        layoutNewFollower.setOnClickListener(this);
        layoutNewChallenge.setOnClickListener(this);
        layoutRanking.setOnClickListener(this);
        lblOurTeam.setOnClickListener(this);
        lblReport.setOnClickListener(this);
        lblRate.setOnClickListener(this);
        lblTos.setOnClickListener(this);
        lblPolicy.setOnClickListener(this);
        lblLibraries.setOnClickListener(this);
        lblLogout.setOnClickListener(this);
        lblDeleteAccount.setOnClickListener(this);

        // The version text is a fixed literal formatted into the localized template, not read from
        // the package info.
        lblVersion.setText(String.format(getString(R.string.settings_label_app_version), "Charizard_3.1.1"));

        //FILL DATA
        this.switchNewLike.setChecked(mViewModel.notifyNewLikes());
        // Initial switch states come straight from the view model's stored preferences, before any
        // click can change them.
        switchNewComment.setChecked(mViewModel.notifyNewComments());
        switchNewFollower.setChecked(mViewModel.notifyNewFollowers());
        switchNewChallenge.setChecked(mViewModel.notifyNewChallenges());
        switchRanking.setChecked(mViewModel.notifyRanking());
        switchSavePics.setChecked(mViewModel.keepUploadedPictures());
        switchSaveVideos.setChecked(mViewModel.keepUploadedVideos());

        // Items are listed in the order of the resource array, so a spinner position and a stored
        // language index share one meaning across getLanguageDescriptions,
        // getLastSelectedAppLanguage and onLanguageSelected.
        String[] availableLanguages = getResources().getStringArray(R.array.available_languages);
        List<String> languagesList = mViewModel.getLanguageDescriptions(availableLanguages);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_item, languagesList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerLanguage.setAdapter(adapter);
        // The stored index is applied without animation and before the listener is attached, so
        // this preselection is made while no listener is registered.
        spinnerLanguage.setSelection(mViewModel.getLastSelectedAppLanguage(), false);
        spinnerLanguage.setOnItemSelectedListener(this);

        //INITIALIZE NETWORKS BUTTONS
        facebookCallbackManager = CallbackManager.Factory.create();
        // Neither login button is added to the inflated layout; both exist only so
        // performFacebookLogin and performTwitterLogin can click them from code.
        buttonFacebook = new LoginButton(requireActivity());
        buttonFacebook.setReadPermissions(ConstUtil.cfg.FACEBOOK_PERMISSIONS);
        // Binding the button to this fragment makes the Facebook login result come back through
        // this fragment's onActivityResult.
        buttonFacebook.setFragment(this);
        buttonFacebook.registerCallback(facebookCallbackManager, this);

        // The Twitter callback is set once here and reused for every later Twitter login from this
        // view.
        buttonTwitter = new TwitterLoginButton(requireActivity());
        buttonTwitter.setCallback(new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                // A success without a session is dropped, so the view model gets neither a
                // username nor an error call in that case.
                if (result != null && result.data != null) {
                    mViewModel.onTwitterCallbackSuccess(result.data.getUserName());
                }
            }

            @Override
            public void failure(TwitterException exception) {
                mViewModel.onTwitterCallbackError();
            }
        });

        return view;
    }

    /**
     * Unregisters only when both the button and the manager still exist; after a routed result or
     * a Twitter login the manager is already null and nothing is done here.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (buttonFacebook != null && facebookCallbackManager != null) {
            buttonFacebook.unregisterCallback(facebookCallbackManager);
            buttonFacebook = null;
            facebookCallbackManager = null;
        }
    }

    @Override
    public void onClick(View view) {
        // Ids not matched below fall through with no action.
        switch (view.getId()) {
            case R.id.settings_fragment_image_back:
                mHost.closeScreen();
                break;
            case R.id.settings_fragment_layout_facebook:
                mViewModel.onFacebookSelected();
                break;
            case R.id.settings_fragment_layout_twitter:
                mViewModel.onTwitterSelected();
                break;
            case R.id.settings_fragment_layout_instagram:
                mViewModel.onInstagramSelected();
                break;
            // Each preference row flips its switch first and then stores the switch's new state.
            // For example, an unchecked pictures switch becomes checked and
            // setKeepUploadedPictures(true) is called, so the stored value always equals what the
            // user now sees.
            case R.id.settings_fragment_layout_save_pics:
                switchSavePics.setChecked(!switchSavePics.isChecked());
                mViewModel.setKeepUploadedPictures(switchSavePics.isChecked());
                break;
            case R.id.settings_fragment_layout_save_videos:
                switchSaveVideos.setChecked(!switchSaveVideos.isChecked());
                mViewModel.setKeepUploadedVideos(switchSaveVideos.isChecked());
                break;
            case R.id.settings_fragment_layout_notification_new_like:
                switchNewLike.setChecked(!switchNewLike.isChecked());
                mViewModel.setNotifyNewLikes(switchNewLike.isChecked());
                break;
            case R.id.settings_fragment_layout_notification_new_comment:
                switchNewComment.setChecked(!switchNewComment.isChecked());
                mViewModel.setNotifyNewComments(switchNewComment.isChecked());
                break;
            case R.id.settings_fragment_layout_notification_new_follower:
                switchNewFollower.setChecked(!switchNewFollower.isChecked());
                mViewModel.setNotifyNewFollowers(switchNewFollower.isChecked());
                break;
            case R.id.settings_fragment_layout_notification_new_challenge_added:
                switchNewChallenge.setChecked(!switchNewChallenge.isChecked());
                mViewModel.setNotifyNewChallenges(switchNewChallenge.isChecked());
                break;
            case R.id.settings_fragment_layout_notification_ranking:
                switchRanking.setChecked(!switchRanking.isChecked());
                mViewModel.setNotifyRankingPosition(switchRanking.isChecked());
                break;
            case R.id.settings_fragment_our_team:
                Intent maxploreTeamIntent = new Intent(requireActivity(), TeamActivity.class);
                mHost.openMaxploreTeamScreen(maxploreTeamIntent);
                break;
            // Braces give the anonymous callback and dialog their own scope inside the switch.
            case R.id.settings_fragment_report_problem_or_suggestion: {
                // The two dialog buttons lead to two different mail drafts: the confirm button
                // drafts a suggestion and the cancel button drafts a problem report. Each builds a
                // SENDTO mailto Intent with its own recipient, subject and body and hands it to
                // the host.
                CustomConfirmDialog.ConfirmDialogCallback suggestionCallback = new CustomConfirmDialog.ConfirmDialogCallback() {
                    @Override
                    public void onConfirm() {
                        //Send suggestion
                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "suggestion@mail.example", null));
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"suggestion@mail.example"});
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.settings_email_suggestion_subject));
                        emailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.settings_email_suggestion_body));
                        mHost.openMailApp(emailIntent);
                    }

                    // Despite the name, this is the second choice of the dialog, not a dismissal;
                    // it opens the problem-report draft.
                    @Override
                    public void onCancel() {
                        //Report problem
                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@mail.example", null));
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.settings_email_problem_subject));
                        emailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.settings_email_problem_body));
                        mHost.openMailApp(emailIntent);
                    }
                };

                // Passes 0 for the message resource. The positive label is the suggestion action
                // and the negative label is the report action, matching the callback branches
                // above.
                CustomConfirmDialog emailDialog = new CustomConfirmDialog(requireActivity(), R.string.dialog_settings_title_email,
                        0, R.string.settings_label_send_suggestion, R.string.settings_label_report_problem, suggestionCallback);
                emailDialog.setCancelable(true);
                emailDialog.show();
                break;
            }
            // Rating is left to the view model, which decides how to open the store or page.
            case R.id.settings_fragment_rate_app:
                mViewModel.onRateAppRequest();
                break;
            case R.id.settings_fragment_terms_of_service:
                Intent intent = new Intent(requireActivity(), TermsOfUseActivity.class);
                mHost.openTermsOfService(intent);
                break;
            case R.id.settings_fragment_privacy_policy:
                Intent usePolicyIntent = new Intent(requireActivity(), UsePolicyActivity.class);
                mHost.openPrivacyPolicy(usePolicyIntent);
                break;
            case R.id.settings_fragment_open_source_libraries:
                Intent libIntent = new Intent(requireActivity(), UsedLibsActivity.class);
                mHost.openUsedLibraries(libIntent);
                break;
            // Logs out at once through the same path the logout observer uses, with no
            // confirmation dialog.
            case R.id.settings_fragment_logout:
                logOut(true);
                break;
            case R.id.settings_fragment_delete_account:
                // Request deletion of this user account
                mViewModel.onRequestDeleteAccount();
                break;
        }
    }

    @Override
    protected int getScreenName() {
        return R.string.maxplore_screen_name_settings;
    }

    /**
     * The provider is scoped to this fragment and keyed by viewModelKey, so the instance lives
     * across configuration changes and is shared with any holder of the same key and owner.
     */
    @Override
    protected void initViewModel() {
        mViewModel = ViewModelProviders.of(this, mFactory).get(viewModelKey, SettingsViewModel.class);
    }

    /**
     * The position is passed raw; its meaning depends on the order built from available_languages
     * in onCreateView.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        mViewModel.onLanguageSelected(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // DO NOTHING
    }

    /**
     * A result goes to Facebook whenever a manager is set, even if it came from a Twitter login.
     * That is why performTwitterLogin clears the manager before clicking the Twitter button.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (facebookCallbackManager != null) {
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
            // The manager serves a single result and is then dropped, so a later Facebook login
            // needs performFacebookLogin to create and register a fresh one.
            buttonFacebook.unregisterCallback(facebookCallbackManager);
            facebookCallbackManager = null;
        } else {
            // buttonTwitter is created in onCreateView, so this branch relies on the view having
            // been created before any result arrives.
            buttonTwitter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Only the Facebook user id from the access token reaches the view model; the token itself is
     * not passed on.
     */
    @Override
    public void onSuccess(LoginResult loginResult) {
        mViewModel.onFacebookCallbackSuccess(loginResult.getAccessToken().getUserId());
    }

    @Override
    public void onCancel() {
        mViewModel.onFacebookCallbackCancelled();
    }

    @Override
    public void onError(FacebookException error) {
        mViewModel.onFacebookCallbackError();
    }

    /**
     * Connected shows the check mark and the accent icon; disconnected hides the check with GONE,
     * so it takes no layout space, and shows the dark icon.
     */
    public void changeFacebookIconState(boolean connected) {
        if (connected) {
            checkFacebook.setVisibility(View.VISIBLE);
            iconFacebook.setImageResource(R.drawable.maxplore_ic_social_facebook_accent);
        } else {
            checkFacebook.setVisibility(View.GONE);
            iconFacebook.setImageResource(R.drawable.maxplore_ic_social_facebook_dark);
        }

        // SET TEXT COLOR
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getActivity() != null) {
            // The themed getColor overload exists from API 23 and needs the activity theme. When
            // the fragment is detached the deprecated unthemed call is used instead, even on newer
            // devices.
            lblFacebook.setTextColor(getResources().getColor(
                    connected ? R.color.colorAccent : R.color.maxplore_default_label_dark,
                    getActivity().getTheme()));
        } else {
            //noinspection deprecation
            lblFacebook.setTextColor(getResources().getColor(
                    connected ? R.color.colorAccent : R.color.maxplore_default_label_dark));
        }
    }

    /**
     * Same pattern as changeFacebookIconState, applied to the Twitter triple of views.
     */
    public void changeTwitterIconState(boolean connected) {
        if (connected) {
            checkTwitter.setVisibility(View.VISIBLE);
            iconTwitter.setImageResource(R.drawable.maxplore_ic_social_twitter_accent);
        } else {
            checkTwitter.setVisibility(View.GONE);
            iconTwitter.setImageResource(R.drawable.maxplore_ic_social_twitter_dark);
        }

        // SET TEXT COLOR
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getActivity() != null) {
            lblTwitter.setTextColor(getResources().getColor(
                    connected ? R.color.colorAccent : R.color.maxplore_default_label_dark,
                    getActivity().getTheme()));
        } else {
            //noinspection deprecation
            lblTwitter.setTextColor(getResources().getColor(
                    connected ? R.color.colorAccent : R.color.maxplore_default_label_dark));
        }
    }

    /**
     * Same pattern as changeFacebookIconState, applied to the Instagram triple of views.
     */
    public void changeInstagramIconState(boolean connected) {
        if (connected) {
            checkInstagram.setVisibility(View.VISIBLE);
            iconInstagram.setImageResource(R.drawable.maxplore_ic_social_instagram_accent);
        } else {
            checkInstagram.setVisibility(View.GONE);
            iconInstagram.setImageResource(R.drawable.maxplore_ic_social_instagram_dark);
        }

        // SET TEXT COLOR
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getActivity() != null) {
            lblInstagram.setTextColor(getResources().getColor(
                    connected ? R.color.colorAccent : R.color.maxplore_default_label_dark,
                    getActivity().getTheme()));
        } else {
            //noinspection deprecation
            lblInstagram.setTextColor(getResources().getColor(
                    connected ? R.color.colorAccent : R.color.maxplore_default_label_dark));
        }
    }

    /**
     * Does nothing while detached, since the drawable needs a Context. A true value selects the
     * resource ending in _dark and false the one ending in _accent, the reverse of the suffixes
     * used for the static icons.
     */
    public void animateFacebookIcon(boolean connected) {
        if (getActivity() != null) {
            AnimatedVectorDrawableCompat vectorDrawableCompat = null;
            if (connected) {
                vectorDrawableCompat = AnimatedVectorDrawableCompat.create(getActivity(), R.drawable.maxplore_anim_social_facebook_dark);
            } else {
                vectorDrawableCompat = AnimatedVectorDrawableCompat.create(getActivity(), R.drawable.maxplore_anim_social_facebook_accent);
            }

            // Clears the current image resource before the animated drawable is set in its place.
            iconFacebook.setImageResource(0);
            iconFacebook.setImageDrawable(vectorDrawableCompat);

            // create can return null. The icon is then left empty and no animation starts.
            if (vectorDrawableCompat != null) {
                vectorDrawableCompat.start();
            }
        }
    }

    /**
     * Same flow as animateFacebookIcon, applied to the Twitter icon.
     */
    public void animateTwitterIcon(boolean connected) {
        if (getActivity() != null) {
            AnimatedVectorDrawableCompat vectorDrawableCompat = null;
            if (connected) {
                vectorDrawableCompat = AnimatedVectorDrawableCompat.create(getActivity(), R.drawable.maxplore_anim_social_twitter_dark);
            } else {
                vectorDrawableCompat = AnimatedVectorDrawableCompat.create(getActivity(), R.drawable.maxplore_anim_social_twitter_accent);
            }

            iconTwitter.setImageResource(0);
            iconTwitter.setImageDrawable(vectorDrawableCompat);

            if (vectorDrawableCompat != null) {
                vectorDrawableCompat.start();
            }
        }
    }

    /**
     * Same flow as animateFacebookIcon, applied to the Instagram icon.
     */
    public void animateInstagramIcon(boolean connected) {
        if (getActivity() != null) {
            AnimatedVectorDrawableCompat vectorDrawableCompat = null;
            if (connected) {
                vectorDrawableCompat = AnimatedVectorDrawableCompat.create(getActivity(), R.drawable.maxplore_anim_social_instagram_dark);
            } else {
                vectorDrawableCompat = AnimatedVectorDrawableCompat.create(getActivity(), R.drawable.maxplore_anim_social_instagram_accent);
            }

            iconInstagram.setImageResource(0);
            iconInstagram.setImageDrawable(vectorDrawableCompat);

            if (vectorDrawableCompat != null) {
                vectorDrawableCompat.start();
            }
        }
    }

    /**
     * Starts a Facebook read-permission login directly through the shared LoginManager, without
     * touching the login button. Its result still arrives in onActivityResult and is handled by
     * whatever manager is set at that moment.
     */
    public void performFacebookSilentLogin(boolean value) {
        if (value) {
            LoginManager.getInstance().logInWithReadPermissions(this, ConstUtil.cfg.FACEBOOK_PERMISSIONS);
        }
    }

    /**
     * A new manager replaces any previous one, and callOnClick runs the button's click listener
     * without a view on screen. The result comes back through onActivityResult to onSuccess,
     * onCancel or onError.
     */
    public void performFacebookLogin(boolean value) {
        if (value) {
            facebookCallbackManager = CallbackManager.Factory.create();
            buttonFacebook.registerCallback(facebookCallbackManager, this);
            buttonFacebook.callOnClick();
        }
    }

    /**
     * The Facebook manager must be cleared first, or onActivityResult would hand the Twitter
     * result to Facebook and the Twitter callback would never fire.
     */
    public void performTwitterLogin(boolean value) {
        if (value) {
            if (facebookCallbackManager != null) {
                buttonFacebook.unregisterCallback(facebookCallbackManager);
                facebookCallbackManager = null;
            }

            buttonTwitter.performClick();
        }
    }

    /**
     * The entered username goes to the view model unchanged; cancelling has no effect.
     */
    public void showInstagramUsernameDialog(boolean value) {
        if (value && getActivity() != null) {
            NetworkUsernameRetrieverDialog usernameDialog = new NetworkUsernameRetrieverDialog(getActivity(),
                    R.string.dialog_settings_title_instagram_username, R.string.common_confirm, R.string.common_cancel,
                    new NetworkUsernameRetrieverDialog.NetworkUsernameRetrieverCallback() {
                        @Override
                        public void onConfirm(String username) {
                            mViewModel.onInstagramUsernameSubmitted(username);
                        }

                        @Override
                        public void onCancel() {
                            //NOT USED
                        }
                    });

            usernameDialog.show();
            // Window flags are changed after show(), because the window is only fully set up by
            // then. Clearing the two focus flags and forcing the soft input visible lets the
            // keyboard open for the username field at once.
            usernameDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            usernameDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * First step of account deletion, opened when the view model posts true after
     * onRequestDeleteAccount. Confirming only reports back with onConfirmDeleteAccount; any next
     * step is again driven by the view model.
     */
    public void openDeleteAccountConfirmDialog(boolean value) {
        if (value && getActivity() != null) {
            CustomConfirmDialog deleteAccountConfirmDialog = new CustomConfirmDialog(getActivity(),
                    R.string.dialog_settings_title_delete_account, R.string.dialog_settings_message_delete_account,
                    R.string.common_confirm, R.string.common_cancel, new CustomConfirmDialog.ConfirmDialogCallback() {
                @Override
                public void onConfirm() {
                    mViewModel.onConfirmDeleteAccount();
                }

                @Override
                public void onCancel() {
                    //"DO NOTHING"
                }
            });
            deleteAccountConfirmDialog.setCancelable(true);
            deleteAccountConfirmDialog.show();
        }
    }

    /**
     * Captcha step of account deletion. Only confirmation is passed to
     * onDeleteAccountCaptchaSubmitted, with no entered text. The window is adjusted after show()
     * so the keyboard opens for input, as in showInstagramUsernameDialog.
     */
    public void openDeleteAccountCaptchaDialog(boolean value) {
        if (value && getActivity() != null) {
            DeleteAccountCaptchaDialog deleteAccountCaptchaDialog = new DeleteAccountCaptchaDialog(getActivity(), R.string.dialog_settings_title_delete_account,
                    R.string.dialog_settings_captcha_message_delete_account, R.string.dialog_settings_captcha_delete_account,
                    R.string.common_confirm, R.string.common_cancel, new DeleteAccountCaptchaDialog.CaptchaDialogCallback() {
                @Override
                public void onConfirm() {
                    mViewModel.onDeleteAccountCaptchaSubmitted();
                }

                @Override
                public void onCancel() {
                    //"DO NOTHING"
                }
            });
            deleteAccountCaptchaDialog.show();
            deleteAccountCaptchaDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            deleteAccountCaptchaDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Forwards the index posted by the view model to the host, which applies the language change.
     */
    public void changeAppLanguage(int lastSelectedIndex) {
        mHost.changeAppLanguage(lastSelectedIndex);
    }

    /**
     * Shared by the logout label and the view model observer; a false value is ignored.
     */
    public void logOut(boolean logOut) {
        if (logOut) {
            mHost.logout();
        }
    }
}
