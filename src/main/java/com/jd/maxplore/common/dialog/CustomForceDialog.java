/*
 * Single-button dialog that back press and outside touches cannot close; the button reports to the
 * callback, and the dialog dismisses itself only when no callback is set.
 */
package com.jd.maxplore.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.jd.maxplore.R;

public class CustomForceDialog extends AlertDialog implements View.OnClickListener {

    private Integer titleId;
    private Integer messageId;
    private Integer buttonId;
    private ForceDialogCallback callback;

    public interface ForceDialogCallback{
        void onForcePressed();
    }

    public CustomForceDialog(@NonNull Context context, int titleId, int messageId, int buttonId,
                             ForceDialogCallback callback) {
        super(context, false, null);
        this.messageId = messageId;
        this.callback = callback;
        this.titleId = titleId;
        this.buttonId = buttonId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_force_dialog);

        TextView title = findViewById(R.id.component_force_dialog_title);
        TextView text = findViewById(R.id.component_force_dialog_text);
        Button action = findViewById(R.id.component_force_dialog_button);

        // Title and message ids of 0 or -1 hide their views instead of setting text.
        if (titleId == null || titleId == 0 || titleId == -1) {
            if (title != null)
                title.setVisibility(View.GONE);
        } else if (title != null)
            title.setText(titleId);

        if (messageId == null || messageId == 0 || messageId == -1) {
            if (text != null)
                text.setVisibility(View.GONE);
        } else if (text != null)
            text.setText(messageId);

        if (action != null) {
            action.setOnClickListener(this);
            // Unlike title and message, buttonId is not checked, so it must name a real string
            // resource.
            action.setText(buttonId);
        }

        // Stays non-cancelable, so the button is the only way to close it from within the dialog.
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        if (callback == null) {
            dismiss();
            return;
        }
        // With a callback set, the dialog is not dismissed here.
        callback.onForcePressed();
    }
}
