/*
 * Hosts the login fragment and serves as its LoginHost, opening screens, redirecting after login
 * and closing itself. On creation it reuses a fragment already attached to the content container,
 * as happens after recreation, or attaches a new one. It then gives that fragment a view-model
 * factory built with the terms config key.
 */
package com.jd.maxplore.screens.login.view;

import android.content.Intent;
import android.os.Bundle;

import com.jd.maxplore.R;
import com.jd.maxplore.screens.MaxploreBaseActivity;
import com.jd.maxplore.screens.login.viewmodel.provider.LoginProvider;
import com.jd.maxplore.util.ActivityUtils;

public class LoginActivity extends MaxploreBaseActivity implements LoginFragment.LoginHost{

    public LoginActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login_activity);

        startComponents();
    }

    @Override
    public void startComponents() {
        myContext = this;

        LoginFragment loginFragment =
                (LoginFragment) getSupportFragmentManager().findFragmentById(R.id.login_content);

        if (loginFragment == null) {
            // create the fragment and attach it to the activity
            loginFragment = new LoginFragment();
            ActivityUtils.attachFragmentToActivity(getSupportFragmentManager(),
                    loginFragment, R.id.login_content);
        }

        // The view-model key includes the task id, so each task gets its own login view model
        // instance.
        LoginProvider provider = new LoginProvider();

        // define the factory and viewModelKey to the fragment
        loginFragment.defineViewModelFactory(provider.new Login(getString(R.string.firebase_config_key_terms)),
                "LoginActivity:LoginViewModel:" + getTaskId());
    }

    @Override
    public void logout() {
        super.logout();
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void redirectUser(Intent forward) {
        // Finishing right after starting the next screen removes login from the back stack, so
        // Back does not return to it.
        startActivity(forward);

        closeScreen();
    }

    @Override
    public void openScreen(Intent action) {
        startActivity(action);
    }
}
