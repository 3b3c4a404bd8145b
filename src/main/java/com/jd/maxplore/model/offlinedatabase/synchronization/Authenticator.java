/*
 * Answers AccountManager calls for the app's account type. editProperties, getAuthToken,
 * getAuthTokenLabel, updateCredentials and hasFeatures throw UnsupportedOperationException.
 * addAccount and confirmCredentials instead return null and never call the response, so those two
 * requests get no Bundle and no exception.
 */
package com.jd.maxplore.model.offlinedatabase.synchronization;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.content.Context;
import android.os.Bundle;

/**
 * The account authenticator that the sync framework needs for the app's sync adapter. The app
 * keeps no accounts of its own, so every operation is unsupported.
 */
public class Authenticator extends AbstractAccountAuthenticator {

    /**
     * The context goes only to the superclass; this class keeps no state of its own.
     */
    public Authenticator(Context context) {
        super(context);
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) {
        // Returns no Bundle and leaves the response untouched, so adding an account through this
        // authenticator produces nothing.
        return null;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        // Like addAccount, this gives no result and raises no error.
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                               Bundle options) {
        // No tokens exist for this account type, so any request for one throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                    Bundle options) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        throw new UnsupportedOperationException();
    }
}
