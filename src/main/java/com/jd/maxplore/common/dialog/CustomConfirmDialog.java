/*
 * Confirm/cancel dialog built from string resource ids, where an id of 0 or -1 hides its title,
 * message or button. onCreate inflates the layout and wires whichever buttons are shown; onClick
 * reports the choice to the callback and then dismisses.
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

public class CustomConfirmDialog extends AlertDialog implements View.OnClickListener {

    private Integer titleId;
    private Integer messageId;
    private Integer confirmLabelId;
    private Integer cancelLabelId;
    private ConfirmDialogCallback callback;

    public interface ConfirmDialogCallback {
        void onConfirm();

        void onCancel();
    }

    public CustomConfirmDialog(@NonNull Context context, int titleId, int messageId, int confirmLabelId,
                               int cancelLabelId, ConfirmDialogCallback callback) {
        // Starts non-cancelable with no cancel listener; onCreate later makes it cancelable.
        super(context, false, null);
        this.messageId = messageId;
        this.callback = callback;
        this.titleId = titleId;
        this.confirmLabelId = confirmLabelId;
        this.cancelLabelId = cancelLabelId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_confirm_dialog);

        TextView title = findViewById(R.id.component_confirm_dialog_title);
        TextView text = findViewById(R.id.component_confirm_dialog_text);
        Button cancel = findViewById(R.id.component_confirm_dialog_button_cancel);
        Button confirm = findViewById(R.id.component_confirm_dialog_button_confirm);

        // Views missing from the layout are skipped, so the layout may leave any of them out.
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

        // A hidden button gets no click listener, so only visible buttons can reach onClick.
        if (cancelLabelId == null || cancelLabelId == 0 || cancelLabelId == -1) {
            if (cancel != null)
                cancel.setVisibility(View.GONE);
        } else if (cancel != null) {
            cancel.setText(cancelLabelId);
            cancel.setOnClickListener(this);
        }

        if (confirmLabelId == null || confirmLabelId == 0 || confirmLabelId == -1) {
            if (confirm != null)
                confirm.setVisibility(View.GONE);
        } else if (confirm != null) {
            confirm.setText(confirmLabelId);
            confirm.setOnClickListener(this);
        }

        // Back press or an outside touch closes the dialog without going through onClick, so
        // neither callback method is called on that path.
        setCancelable(true);
    }

    @Override
    public void onClick(View v) {
        if (callback == null) {
            dismiss();
            return;
        }
        // Any click that is not the confirm button, which here can only be cancel, is reported as
        // onCancel.
        if (v.getId() == R.id.component_confirm_dialog_button_confirm)
            callback.onConfirm();
        else
            callback.onCancel();
        dismiss();
    }
}
