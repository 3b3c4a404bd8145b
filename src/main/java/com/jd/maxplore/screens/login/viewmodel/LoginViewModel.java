/*
 * Drives the login screen: on first start it clears the stored messaging token and the offline
 * database, asks Firebase whether the use terms changed, and then either lets the view retry a
 * previous login or signs out and shows the terms dialog. Google and Facebook logins both go to
 * UsersService with one shared callback, which stores the token and user through LoginRepository
 * and posts the profile to the view. Results reach the view only through LiveData fields that the
 * request getters create lazily, so the view must fetch them before start or a login runs.
 */
package com.jd.maxplore.screens.login.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.crashlytics.android.Crashlytics;
import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.jd.maxplore.R;
import com.jd.maxplore.common.viewmodel.MessageWrapper;
import com.jd.maxplore.model.MaxploreFirebase;
import com.jd.maxplore.model.MaxplorePreferences;
import com.jd.maxplore.model.offlinedatabase.database.MXUserModel;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.response.MXResponseUserProfile;
import com.jd.maxplore.model.restservice.services.UsersService;
import com.jd.maxplore.offline.monitor.MaxploreConnection;
import com.jd.maxplore.screens.MaxploreBaseViewModel;
import com.jd.maxplore.screens.login.LoginContract;
import com.jd.maxplore.screens.login.model.LoginRepository;
import com.jd.maxplore.util.EnumUtil;

public class LoginViewModel extends MaxploreBaseViewModel implements LoginContract.ViewModel {

    /**
     * Key passed to MaxploreFirebase.checkForTermsUpdates in start; set once by the constructor.
     */
    private String termsUpdatesKey;
    /**
     * Terms version reported by Firebase in start; it stays 0 until that callback runs, and both
     * the sign-out branch and acceptTerms save it.
     */
    private int termsRemoteVersionCode;
    /**
     * Login type set by each perform method before its request, so onSuccess can tell a Google
     * reply from a Facebook one.
     */
    private String mTokenType;
    private String mToken;
    private MutableLiveData<MXResponseUserProfile> proceedFromLogin;
    private MutableLiveData<Boolean> requestShowDialogTerms;
    private MutableLiveData<Boolean> checkPreviousLogin;
    private MutableLiveData<Boolean> requestSignOut;
    /**
     * Shared by both login methods; it reads mTokenType and mToken as they stand when the server
     * reply arrives.
     */
    private ResponseCallback<MXResponseUserProfile> loginCallback = new ResponseCallback<MXResponseUserProfile>() {
        @Override
        public void onSuccess(MXResponseUserProfile response) {
            // Google sends only a server auth code, so the token to keep comes from the server
            // reply; the Facebook access token was already stored before the request.
            if (mTokenType.equals(EnumUtil.MXLoginType.GOOGLE.value)) {
                mToken = response.getToken();
            }
            MXUserModel userModel = response.getUser();
            // Marks the returned user as the signed-in one before it goes into the config.
            userModel.setMe(true);
            MaxplorePreferences.setLoggedOut(false);
            MaxploreFirebase.deleteMessagingToken(true);
            // Token, type and user are handed to the repository before the view is told to
            // proceed.
            mRepository.createMaxploreConfig(mToken, mTokenType, userModel);
            proceedFromLogin.setValue(response);
            dismissProgressDialog.setValue(true);
        }

        // Both error paths dismiss the progress dialog and show the login error message.
        @Override
        public void onError(String response) {
            dismissProgressDialog.setValue(true);
            message.setValue(new MessageWrapper(R.string.message_login_error));
        }

        @Override
        public void onError(MXResponseUserProfile response) {
            dismissProgressDialog.setValue(true);
            message.setValue(new MessageWrapper(R.string.message_login_error));
        }
    };
    private MutableLiveData<Boolean> dismissProgressDialog;
    private LoginRepository mRepository;

    public LoginViewModel(String termsUpdatesKey) {
        // The identity map gives the repository a LiveData that mirrors MaxploreConnection's
        // connection state.
        mRepository = new LoginRepository(Transformations.map(
                MaxploreConnection.get(), connection -> connection));

        this.termsUpdatesKey = termsUpdatesKey;
    }

    @Override
    public void start() {
        // isFirstStart comes from the base class; this guard limits the cleanup and the terms
        // check to one run per view model, even if start is called again when the view restarts.
        if (isFirstStart) {
            isFirstStart = false;

            MaxploreFirebase.deleteMessagingToken(false);

            mRepository.deleteOfflineDatabase();

            // The callback delivers the remote terms version; isLogged is not read here.
            MaxploreFirebase.checkForTermsUpdates(termsUpdatesKey, (versionCode, isLogged) -> {
                termsRemoteVersionCode = versionCode.intValue();

                dismissProgressDialog.setValue(true);

                // Newer terms or a logged out user: sign out and ask for the terms again
                if (termsRemoteVersionCode <= MaxplorePreferences.getTermsVersion()
                        && !MaxplorePreferences.getLoggedOut()) {
                    // Example: stored version 3, remote 3 and not logged out, so the view retries
                    // the previous login and no terms dialog is shown; a remote 4 would take the
                    // else branch.
                    checkPreviousLogin.setValue(true);
                    requestShowDialogTerms.setValue(false);
                } else {
                    requestSignOut.setValue(true);
                    // Saves the new version as not yet accepted; acceptTerms later saves the same
                    // version as accepted.
                    mRepository.acceptUseTerms(false, termsRemoteVersionCode);
                    requestShowDialogTerms.setValue(true);
                }
            });
        }
    }

    @Override
    protected boolean hasList() {
        // The login screen shows no list, so it reports none and reports it as empty.
        return false;
    }

    @Override
    protected boolean isListEmpty() {
        return true;
    }

    @Override
    public LiveData<Boolean> requestDismissProgressDialog() {
        // The LiveData fields start null and are created only here, so setValue calls elsewhere
        // rely on these getters having run first.
        if (dismissProgressDialog == null) {
            dismissProgressDialog = new MutableLiveData<>();
        }

        return dismissProgressDialog;
    }

    @Override
    public LiveData<Boolean> requestCheckPreviousLogin() {
        if (checkPreviousLogin == null) {
            checkPreviousLogin = new MutableLiveData<>();
        }

        return checkPreviousLogin;
    }

    @Override
    public LiveData<Boolean> requestSignOut() {
        if (requestSignOut == null) {
            requestSignOut = new MutableLiveData<>();
        }
        return requestSignOut;
    }

    @Override
    public LiveData<Boolean> requestShowDialogTerms() {
        if (requestShowDialogTerms == null) {
            requestShowDialogTerms = new MutableLiveData<>();
        }
        return requestShowDialogTerms;
    }

    @Override
    public LiveData<MXResponseUserProfile> requestProceedFromLogin() {
        if (proceedFromLogin == null) {
            proceedFromLogin = new MutableLiveData<>();
        }
        return proceedFromLogin;
    }

    @Override
    public void performLoginWithGoogle(Task<GoogleSignInAccount> task) {
        GoogleSignInAccount account;
        try {
            // getResult throws ApiException when Google sign-in failed, which takes the catch path
            // and skips the server call.
            account = task.getResult(ApiException.class);
            performLoginWithGoogle(account);
        } catch (ApiException apie) {
            Crashlytics.logException(apie);

            dismissProgressDialog.setValue(true);

            message.setValue(new MessageWrapper(R.string.message_login_error));
        }
    }

    @Override
    public void performLoginWithGoogle(GoogleSignInAccount account) {
        mTokenType = EnumUtil.MXLoginType.GOOGLE.value;
        // Sends the server auth code, not a token; the token to keep arrives in the login reply.
        new UsersService().loginWithGoogle(account.getServerAuthCode(), loginCallback);
    }

    @Override
    public void performLoginWithFacebook() {
        mTokenType = EnumUtil.MXLoginType.FACEBOOK.value;
        // Facebook's current access token is both kept as mToken and sent to the server.
        mToken = AccessToken.getCurrentAccessToken().getToken();
        new UsersService().loginWithFacebook(AccessToken.getCurrentAccessToken().getToken(), loginCallback);
    }

    @Override
    public void acceptTerms() {
        // Uses the version from the Firebase check in start; if called before that callback has
        // run, it saves 0.
        mRepository.acceptUseTerms(true, termsRemoteVersionCode);
    }
}
