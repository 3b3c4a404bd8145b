package com.twitter.sdk.android.core.identity;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * Stand-in for Twitter Kit's TwitterLoginButton (sign-in service, not served). There is no
 * Twitter sign-in screen to open: a click answers at once, with the active session of
 * TwitterCore's session manager if code has set one, else with a failure.
 */
public class TwitterLoginButton extends Button {

    private Callback<TwitterSession> callback;

    public TwitterLoginButton(Context context) {
        super(context);
        setOnClickListener(view -> authorize());
    }

    public void setCallback(Callback<TwitterSession> callback) {
        this.callback = callback;
    }

    /**
     * Sign-in completes on the click itself, so no result is pending here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void authorize() {
        if (callback == null)
            throw new IllegalStateException("Callback must not be null, did you call setCallback?");
        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
        if (session != null)
            callback.success(new Result<>(session));
        else
            callback.failure(new TwitterException("Authorization failed: no Twitter sign-in service"));
    }
}
