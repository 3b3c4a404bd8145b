package com.jd.maxplore.screens.login.view.component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jd.maxplore.R;

/**
 * Non-cancellable "loading" dialog shown while a login runs. It has no button; the login screen
 * dismisses it when the view model says the login ended.
 */
public class LoginProgressDialog extends AlertDialog {

    public LoginProgressDialog(@NonNull Context context) {
        super(context, false, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_progress_dialog);

        TextView message = findViewById(R.id.component_progress_dialog_text);
        message.setText(R.string.message_loading);
        findViewById(R.id.component_progress_dialog_button).setVisibility(View.GONE);
        setCancelable(false);
    }
}
