/*
 * A non-cancelable progress dialog that shows an optional message and a cancel button. The message
 * comes from a string resource id; 0, -1 or null hides the text. Pressing cancel either hands
 * control to the caller's callback or, without one, dismisses the dialog. The text and button can
 * be changed after the dialog has been shown.
 */
package com.jd.maxplore.screens.editprofile.view.component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jd.maxplore.R;

public class EditProfileProgressDialog extends AlertDialog implements View.OnClickListener {

    public interface ProgressDialogCallback {

        void onCancelPressed();
    }

    private TextView message;
    private Button cancelButton;
    private Integer messageId;
    private ProgressDialogCallback callback;

    public EditProfileProgressDialog(@NonNull Context context, int messageId, ProgressDialogCallback callback) {
        // The false flag makes the dialog not cancelable, so back presses and outside touches
        // cannot close it during an upload.
        super(context, false, null);
        this.messageId = messageId;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_progress_dialog);
        message = findViewById(R.id.component_progress_dialog_text);
        cancelButton = findViewById(R.id.component_progress_dialog_button);
        // A layout without the text view is tolerated: the text is simply not shown.
        if (messageId == null || messageId == 0 || messageId == -1 || message == null) {
            if (message != null) {
                message.setVisibility(View.GONE);
            }
        } else {
            message.setText(messageId);
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(this);
        }
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        // With a callback the dialog stays open, leaving the caller to dismiss it once
        // cancellation has taken effect.
        if (callback == null) {
            dismiss();
        } else {
            callback.onCancelPressed();
        }
    }

    /**
     * Only valid after show() has run onCreate; before that the text view is still null.
     */
    public void updateMessage(int messageId) {
        message.setText(messageId);
    }

    public void removeButtonCancel() {
        if (cancelButton != null) {
            cancelButton.setVisibility(View.GONE);
        }
    }
}
