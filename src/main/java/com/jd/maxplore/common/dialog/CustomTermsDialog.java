/*
 * Non-cancelable terms dialog with four buttons: two of them report a request to view a document
 * while the dialog stays up, and accept or deny report the decision and close it. The callback
 * given at construction receives every press.
 */
package com.jd.maxplore.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.jd.maxplore.R;

public class CustomTermsDialog extends AlertDialog implements View.OnClickListener {


    private TermsDialogCallback callback;

    public interface TermsDialogCallback {
        void onTermsOfUsePressed();

        void onUsePolicyPressed();

        void onAcceptPressed();

        void onDenyPressed();
    }

    public CustomTermsDialog(@NonNull Context context, TermsDialogCallback callback) {
        super(context, false, null);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_terms_dialog);

        Button termsOfUseButton = findViewById(R.id.component_terms_dialog_button_terms_of_use);
        Button acceptablePolicyButton = findViewById(R.id.component_terms_dialog_button_acceptable_use_policy);
        Button acceptButton = findViewById(R.id.component_terms_dialog_button_accept);
        Button declineButton = findViewById(R.id.component_terms_dialog_button_deny);

        // Each button is wired only if the layout contains it; a missing button simply cannot be
        // pressed.
        if (termsOfUseButton != null)
            termsOfUseButton.setOnClickListener(this);

        if (acceptablePolicyButton != null)
            acceptablePolicyButton.setOnClickListener(this);

        if (acceptButton != null)
            acceptButton.setOnClickListener(this);

        if (declineButton != null)
            declineButton.setOnClickListener(this);

        // With back press and outside touches disabled, accept, deny or a null callback are the
        // only ways this class closes itself.
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        if (callback == null) {
            dismiss();
            return;
        }
        switch (v.getId()) {
            // The terms and policy buttons leave the dialog open so the user can come back and
            // decide.
            case R.id.component_terms_dialog_button_terms_of_use:
                callback.onTermsOfUsePressed();
                break;
            case R.id.component_terms_dialog_button_acceptable_use_policy:
                callback.onUsePolicyPressed();
                break;
            // Accept and deny each call their callback and then dismiss; any other id does
            // nothing.
            case R.id.component_terms_dialog_button_accept:
                callback.onAcceptPressed();
                dismiss();
                break;
            case R.id.component_terms_dialog_button_deny:
                callback.onDenyPressed();
                dismiss();
                break;
        }
    }
}
