/*
 * Declares what the login view model offers the login screen: LiveData signals for sign-out, the
 * terms dialog, a previous-login check, closing the progress dialog and proceeding with the user
 * profile, plus actions for Facebook or Google login and accepting the terms.
 */
package com.jd.maxplore.screens.login;

import androidx.lifecycle.LiveData;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.jd.maxplore.model.restservice.response.MXResponseUserProfile;
import com.jd.maxplore.screens.MaxploreBaseViewModelContract;

public interface LoginContract {

    interface ViewModel extends MaxploreBaseViewModelContract {
        LiveData<Boolean> requestSignOut();

        LiveData<Boolean> requestShowDialogTerms();

        LiveData<Boolean> requestCheckPreviousLogin();

        LiveData<Boolean> requestDismissProgressDialog();

        LiveData<MXResponseUserProfile> requestProceedFromLogin();

        void performLoginWithFacebook();

        void performLoginWithGoogle(Task<GoogleSignInAccount> task);

        void performLoginWithGoogle(GoogleSignInAccount account);

        void acceptTerms();
    }

}
