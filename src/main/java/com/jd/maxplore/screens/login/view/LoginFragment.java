package com.jd.maxplore.screens.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.jd.maxplore.R;
import com.jd.maxplore.common.dialog.CustomTermsDialog;
import com.jd.maxplore.common.viewmodel.MessageWrapper;
import com.jd.maxplore.model.restservice.response.MXResponseUserProfile;
import com.jd.maxplore.screens.MaxploreBaseFragment;
import com.jd.maxplore.screens.login.view.component.LoginProgressDialog;
import com.jd.maxplore.screens.login.viewmodel.LoginViewModel;
import com.jd.maxplore.screens.mainhost.view.MainHostActivity;
import com.jd.maxplore.screens.terms.view.TermsOfUseActivity;
import com.jd.maxplore.screens.usepolicy.view.UsePolicyActivity;
import com.jd.maxplore.screens.welcome.view.WelcomeActivity;
import com.jd.maxplore.util.ConstUtil;

import org.parceler.Parcels;

/**
 * Login screen. It runs the Facebook and Google sign-in flows, the terms dialog and the
 * forwarding, and reacts to requests posted by the view model.
 */
public class LoginFragment extends MaxploreBaseFragment<LoginViewModel, LoginFragment.LoginHost>
        implements FacebookCallback<LoginResult>, GoogleApiClient.OnConnectionFailedListener, View.OnClickListener {

    /**
     * Marks Google sign-in results in onActivityResult. Every other request code is handed to
     * Facebook.
     */
    private static final int GOOGLE_LOGIN_REQUEST = 22;

    private LoginButton mFacebookBtn;
    private CallbackManager mFacebookCallbackManager;

    private GoogleSignInClient mGoogleSignInClient;

    private LoginProgressDialog mProgressDialog;

    public LoginFragment() {

    }

    @Override
    protected int getScreenName() {
        return R.string.maxplore_screen_name_login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mViewModel is used right after super.onCreate, so it must be set by then. Observers use
        // the fragment as owner and are added once per instance.
        super.onCreate(savedInstanceState);

        // configuring the observers -----------------------------------------------
        // adding a method to dismiss the progress dialog
        mViewModel.requestDismissProgressDialog().observe(this,
                this::dismissProgressDialog);

        // adding a method to request a sign out of Google and Facebook
        mViewModel.requestSignOut().observe(this,
                this::requestGoogleFacebookSignOut);

        // adding a method to request a dialog of use terms
        mViewModel.requestShowDialogTerms().observe(this,
                this::requestDialogTerms);

        // requesting to check for previously logged user
        mViewModel.requestCheckPreviousLogin().observe(this,
                this::checkPreviousLogin);

        // adding a method to request proceeding from login
        mViewModel.requestProceedFromLogin().observe(this,
                this::proceedFromLogin);

        // end setup of observers --------------------------------------------------
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.login_fragment, container, false);

        // customizing the facebook buttons
        Button facebookButtonCustom =
                rootView.findViewById(R.id.login_fragment_facebook_button_custom);

        // customizing the google buttons
        Button googleButtonCustom =
                rootView.findViewById(R.id.login_fragment_google_button_custom);

        // configure the facebook connection capability
        mFacebookBtn = rootView.findViewById(R.id.login_fragment_facebook_button);
        // This manager must receive activity results, or the Facebook callbacks below never fire.
        mFacebookCallbackManager = CallbackManager.Factory.create();
        mFacebookBtn.setPermissions(ConstUtil.cfg.FACEBOOK_PERMISSIONS);
        // Makes the Facebook login result return to this fragment's onActivityResult.
        mFacebookBtn.setFragment(this);
        mFacebookBtn.registerCallback(mFacebookCallbackManager, this);

        // configure the google connection capability
        // Configure sign-in to request the user's ID, email address, and basic profile
        // ID and basic profile are being requested by default
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestProfile()
                .requestEmail()
                .requestServerAuthCode("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com", true)
                .build();

        // create the client
        mGoogleSignInClient = GoogleSignIn.getClient(requireActivity(), signInOptions);

        // The custom buttons handle clicks. The Facebook one forwards the click to the SDK
        // LoginButton.
        facebookButtonCustom.setOnClickListener(this);
        googleButtonCustom.setOnClickListener(this);

        // prepare and show a progress dialog
        mProgressDialog = new LoginProgressDialog(requireActivity());
        // Shown from the start to cover the previous-login check. It is dismissed on a view model
        // request, a cancel, an error or when no previous login is found.
        mProgressDialog.show();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_fragment_facebook_button_custom:
                mFacebookBtn.performClick();
                break;

            case R.id.login_fragment_google_button_custom:
                // Shown before launching Google sign-in and kept up until the login finishes or
                // fails.
                mProgressDialog.show();

                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                startActivityForResult(signInIntent, GOOGLE_LOGIN_REQUEST);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handled for any resultCode. A cancel or failure comes back as a failed Task.
        if (requestCode == GOOGLE_LOGIN_REQUEST) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            mViewModel.performLoginWithGoogle(task);
        } else {
            // The dialog is shown again because Facebook's result is still being processed.
            mProgressDialog.show();
            mFacebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void initViewModel() {
        // ViewModels are looked up by viewModelKey, so the same key returns the same instance.
        mViewModel = ViewModelProviders.of(this, mFactory)
                .get(viewModelKey, LoginViewModel.class);
    }

    /// Method to dismiss the progress dialog
    ///
    /// Parameters: shouldDismiss is a boolean value to define if it is necessary to dismiss
    ///                           the progress dialog to user
    private void dismissProgressDialog(Boolean shouldDismiss) {
        if (shouldDismiss) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }
    }

    /// Method used to request sign out in Facebook and Google services
    ///
    /// Parameters: shouldSignOut is a boolean value to define if it is necessary to logout
    ///                           user from Google and Facebook to user
    private void requestGoogleFacebookSignOut(Boolean shouldSignOut) {
        if (shouldSignOut) {
            // Skipped while detached, since the Google check needs the activity.
            if (getActivity() != null) {
                // performing the sign out in facebook
                LoginManager.getInstance().logOut();

                // performing the sign out in google
                if (GoogleSignIn.getLastSignedInAccount(getActivity()) != null) {
                    mGoogleSignInClient.signOut();
                }
            }
        }
    }

    /// Method to request providing a use terms dialog for user to read provisions and accept
    /// or deny them
    ///
    /// Parameters: shouldShow is a boolean value to define if it is necessary to show
    ///                        the terms dialog to user
    private void requestDialogTerms(Boolean shouldShow) {
        if (shouldShow) {
            // No dialog while detached. Accept goes to the view model, and Deny closes the whole
            // login screen.
            if (getContext() != null) {
                CustomTermsDialog dialogTerms = new CustomTermsDialog(getContext(), new CustomTermsDialog.TermsDialogCallback() {
                    @Override
                    public void onTermsOfUsePressed() {
                        mHost.openScreen(new Intent(requireActivity(), TermsOfUseActivity.class));
                    }

                    @Override
                    public void onUsePolicyPressed() {
                        mHost.openScreen(new Intent(requireActivity(), UsePolicyActivity.class));
                    }

                    @Override
                    public void onAcceptPressed() {
                        mViewModel.acceptTerms();
                    }

                    @Override
                    public void onDenyPressed() {
                        mHost.closeScreen();
                    }
                });

                dialogTerms.show();
            }
        }
    }

    /// Method to check for previously logged used and proceed from login when a user is logged
    ///
    /// Parameters: shouldCheck is a boolean value to define if it is necessary to find if there
    ///                         is previously logged user
    private void checkPreviousLogin(Boolean shouldCheck) {
        if (shouldCheck) {
            if (getActivity() != null) {
                mProgressDialog.show();
                AccessToken facebookToken = AccessToken.getCurrentAccessToken();
                GoogleSignInAccount googleAccount = GoogleSignIn.getLastSignedInAccount(getActivity());

                // Facebook wins when both sessions exist. An expired token starts a new Facebook
                // login, whose result arrives in onSuccess.
                if (facebookToken != null) {
                    if (facebookToken.isExpired()) {
                        LoginManager.getInstance().logInWithReadPermissions(
                                this, ConstUtil.cfg.FACEBOOK_PERMISSIONS);
                    } else {
                        mViewModel.performLoginWithFacebook();
                    }
                } else if (googleAccount != null) {
                    mViewModel.performLoginWithGoogle(googleAccount); // already signed in
                } else {
                    // similar to onCancel
                    dismissProgressDialog(true);
                    onShowMessageRequested(new MessageWrapper(R.string.message_login_no_previous_login_found));
                }
            }
        }
    }

    /// Method to proceed from login, meaning that a session was accomplished and user must go
    /// either to Welcome Screen or Main Host Screen when the first time was logged in app or not
    ///
    /// Parameters: user is the received user profile, indicating if it is new in app
    private void proceedFromLogin(MXResponseUserProfile user) {
        if (getActivity() != null) {
            Intent forward;

            // New users go to Welcome and others to the main host. Both get the profile under
            // "EXTRA_USER_PROFILE" wrapped with Parceler, and the host then closes login.
            if (user.getIsNewUser()) {
                forward = new Intent(getActivity(), WelcomeActivity.class);
                forward.putExtra("EXTRA_USER_PROFILE", Parcels.wrap(MXResponseUserProfile.class, user));

                mHost.redirectUser(forward);
            } else {
                forward = new Intent(getActivity(), MainHostActivity.class);
                forward.putExtra("EXTRA_USER_PROFILE", Parcels.wrap(MXResponseUserProfile.class, user));

                mHost.redirectUser(forward);
            }
        }
    }

    /// Facebook Callbacks -----------------------------------
    @Override
    public void onSuccess(LoginResult result) {
        // The progress dialog stays up. The view model requests its dismissal.
        mViewModel.performLoginWithFacebook();
    }

    @Override
    public void onCancel() {
        dismissProgressDialog(true);
        onShowMessageRequested(new MessageWrapper(R.string.message_login_cancelled));
    }

    /**
     * An error shows the same message as a cancel.
     */
    @Override
    public void onError(FacebookException exception) {
        dismissProgressDialog(true);
        onShowMessageRequested(new MessageWrapper(R.string.message_login_cancelled));
    }

    /// Google Callbacks
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Any connection failure is reported as no internet.
        dismissProgressDialog(true);
        onShowMessageRequested(new MessageWrapper(R.string.message_no_internet));
    }

    /// Contract between fragment and activity
    public interface LoginHost extends BaseHost {

        /// Method used to redirect the user to next activity right after the login validation
        void redirectUser(Intent forward);

        /// Method used to open another screen from the login
        void openScreen(Intent action);

    }

}
