/*
 * Asks for a social network username in a dialog and hands the trimmed name to a callback. The
 * constructor takes resource ids for the title and button labels, and onCreate hides any whose id
 * is 0 or -1. On confirm, rejected input shows an error and keeps the dialog open. Valid input, or
 * a cancel, is reported to the callback, and then the dialog is dismissed.
 */
package com.jd.maxplore.screens.settings.view.component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jd.maxplore.R;
import com.jd.maxplore.util.FunctionUtil;

public class NetworkUsernameRetrieverDialog extends AlertDialog implements View.OnClickListener
{
    private NetworkUsernameRetrieverCallback callback;
    private Integer titleId;
    private Integer confirmLabelId;
    private Integer cancelLabelId;
    private EditText networkUsername;

    public NetworkUsernameRetrieverDialog(@NonNull Context context, final int titleResId, final int confirmLabelId,
                                          final int cancelLabelId, final NetworkUsernameRetrieverCallback listener)
    {
        // Starts non-cancellable with no cancel listener; unlike the captcha dialog, onCreate does
        // not call setCancelable again.
        super(context, false, null);

        this.callback = listener;
        this.titleId = titleResId;
        this.confirmLabelId = confirmLabelId;
        this.cancelLabelId = cancelLabelId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_network_username_retriever_dialog);
        // Lets the window take focus so the username field can raise the soft keyboard.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        TextView title;
        Button cancelButton, confirmButton;

        title = (TextView)findViewById(R.id.component_network_username_retriever_dialog_title);
        networkUsername = (EditText)findViewById(R.id.component_network_username_retriever_dialog_username);
        cancelButton = (Button)findViewById(R.id.component_network_username_retriever_dialog_button_cancel);
        confirmButton = (Button) findViewById(R.id.component_network_username_retriever_dialog_button_confirm);

        if (this.titleId != null && this.titleId != 0 && this.titleId != -1 && title != null)
        {
            title.setText(this.titleId.intValue());
        }
        else
        {
            if (title != null) title.setVisibility(View.GONE);
        }

        // A button whose id is 0 or -1 is hidden and never gets a listener.
        if (this.cancelLabelId != null && this.cancelLabelId != 0 && this.cancelLabelId != -1 && cancelButton != null)
        {
            cancelButton.setText(this.cancelLabelId.intValue());
            cancelButton.setOnClickListener(this);
        }
        else
        {
            if (cancelButton != null) cancelButton.setVisibility(View.GONE);
        }

        if (this.confirmLabelId != null && this.confirmLabelId != 0 && this.confirmLabelId != -1 && confirmButton != null)
        {
            confirmButton.setText(this.confirmLabelId.intValue());
            confirmButton.setOnClickListener(this);
        }
        else
        {
            if (confirmButton != null) confirmButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v)
    {
        // With no callback, any click only closes the dialog.
        if (this.callback == null)
        {
            this.dismiss();
            return;
        }

        if (v.getId() == R.id.component_network_username_retriever_dialog_button_confirm)
        {
            String input = networkUsername.getText().toString();

            // Rejects blank input, any "@", and spaces inside the name, while leading and trailing
            // spaces are allowed because they are trimmed. For example, " abc " passes as "abc",
            // but "ab c" and "@abc" fail.
            if (input.trim().isEmpty() || input.contains("@") || input.trim().contains(" "))
            {
                FunctionUtil.showSnakeError(findViewById(R.id.main_layout),
                        R.string.message_dialog_invalid_username);
            }
            else
            {
                // The trimmed text is passed on, not the raw input.
                this.callback.onConfirm(input.trim());
                this.dismiss();
            }
        }
        else
        {
            // Only the cancel button can reach this branch, as it is the only other view with this
            // listener.
            this.callback.onCancel();
            this.dismiss();
        }
    }

    public interface NetworkUsernameRetrieverCallback
    {
        void onConfirm(final String accountName);
        void onCancel();
    }
}
