/*
 * Shows a dialog that reports confirmation only after the user types text equal to a given string
 * resource. The constructor takes resource ids for the title, message, expected text and button
 * labels. onCreate fills the layout and hides any title, message or button whose id is 0 or -1. A
 * click dismisses the dialog at once when there is no callback; otherwise it checks the typed text
 * on confirm, or reports cancel.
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

public class DeleteAccountCaptchaDialog extends AlertDialog implements View.OnClickListener
{
    private Integer messageId;
    private CaptchaDialogCallback callback;
    private Integer titleId;
    private Integer confirmLabelId;
    /**
     * String resource whose text the user must type; onClick compares against it.
     */
    private Integer captchaId;
    private Integer cancelLabelId;
    private EditText captcha;

    public DeleteAccountCaptchaDialog(@NonNull Context context, final int titleResId, final int textResId,
                                      final int captchaId, final int confirmLabelId,
                                      final int cancelLabelId, final CaptchaDialogCallback listener)
    {
        // Passing false makes the dialog non-cancellable from the start, and no cancel listener is
        // attached.
        super(context, false, null);

        this.messageId = textResId;
        this.callback = listener;
        this.titleId = titleResId;
        this.captchaId = captchaId;
        this.confirmLabelId = confirmLabelId;
        this.cancelLabelId = cancelLabelId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_captcha_dialog);
        // Clearing these flags lets the dialog window take focus so the EditText can bring up the
        // soft keyboard.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        TextView title, text;
        Button cancelButton, confirmButton;

        title = (TextView)findViewById(R.id.component_captcha_dialog_title);
        text = (TextView)findViewById(R.id.component_captcha_dialog_text);
        this.captcha = (EditText)findViewById(R.id.component_captcha_dialog_captcha);
        cancelButton = (Button)findViewById(R.id.component_captcha_dialog_button_cancel);
        confirmButton = (Button) findViewById(R.id.component_captcha_dialog_button_confirm);

        // Both 0 and -1 mean no resource, so the view is hidden instead; for example, titleResId 0
        // leaves the title GONE.
        if (this.titleId != null && this.titleId != 0 && this.titleId != -1 && title != null)
        {
            title.setText(this.titleId.intValue());
        }
        else
        {
            if (title != null) title.setVisibility(View.GONE);
        }

        if (this.messageId != null && this.messageId != 0 && this.messageId != -1 && text != null)
        {
            text.setText(this.messageId.intValue());
        }
        else
        {
            if (text != null) text.setVisibility(View.GONE);
        }

        // A hidden button gets no click listener, so it can never reach onClick.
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

        // Keeps back presses and outside touches from closing the dialog, so the user must use a
        // button.
        setCancelable(false);
    }

    @Override
    public void onClick(View v)
    {
        // Without a callback, any click only closes the dialog.
        if (this.callback == null)
        {
            this.dismiss();
            return;
        }

        if (v.getId() == R.id.component_captcha_dialog_button_confirm)
        {
            // The comparison is exact and case-sensitive, with no trimming. If the resource holds
            // "ABC", then "abc" or "ABC " fails and the dialog stays open.
            if (captcha.getText().toString().equals(getContext().getString(this.captchaId)))
            {
                this.callback.onConfirm();
                this.dismiss();
            }
            else
            {
                // The error is shown inside the dialog's main_layout, and the dialog stays open
                // for another try.
                FunctionUtil.showSnakeError(findViewById(R.id.main_layout), R.string.message_dialog_wrong_captcha);
            }
        }
        else
        {
            // Only the cancel button can reach this branch, since it is the only other view with
            // this listener.
            this.callback.onCancel();
            this.dismiss();
        }
    }

    public interface CaptchaDialogCallback
    {
        void onConfirm();
        void onCancel();
    }
}
