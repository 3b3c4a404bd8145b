/*
 * Message dialog with one button whose label comes from the layout; title and message ids of 0 or
 * -1 are hidden, and back press or an outside touch can close it.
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

public class CustomOKDialog extends AlertDialog implements View.OnClickListener {

    private Integer titleId;
    private Integer messageId;
    private OkDialogCallback callback;

    public interface OkDialogCallback{
        void onOkPressed();
    }

    public CustomOKDialog(@NonNull Context context, int titleId, int messageId, OkDialogCallback callback) {
        super(context, false, null);
        this.messageId = messageId;
        this.callback = callback;
        this.titleId = titleId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_ok_dialog);

        TextView title = findViewById(R.id.component_ok_dialog_title);
        TextView text = findViewById(R.id.component_ok_dialog_text);
        Button action = findViewById(R.id.component_ok_dialog_button);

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

        // Only the listener is attached; the button text stays as the layout defines it.
        if (action != null)
            action.setOnClickListener(this);

        // Cancelling by back press or an outside touch closes it without calling onOkPressed.
        setCancelable(true);
    }

    @Override
    public void onClick(View v) {
        if (callback == null) {
            dismiss();
            return;
        }
        // With a callback set, nothing dismisses here, so the dialog stays showing after
        // onOkPressed unless the callback closes it.
        callback.onOkPressed();
    }
}
