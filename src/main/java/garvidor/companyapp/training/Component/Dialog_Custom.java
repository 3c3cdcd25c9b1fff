/*
 * Inflates its layout in the constructor and wires both buttons there, so callers only set the
 * texts before show. Neither button dismisses the dialog on its own, so a listener has to call
 * dismiss if the dialog should close.
 */
package garvidor.companyapp.training.Component;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import garvidor.companyapp.training.R;

/** A confirm dialog: title, message, and an ok and a cancel button with their listeners. */
public class Dialog_Custom extends Dialog {
    private final TextView tvTitle;
    private final TextView tvMessage;
    private final TextView tvOk;
    private final TextView tvCancel;

    public Dialog_Custom(Context context, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        super(context);
        // The content view must be set before the findViewById calls, which would otherwise return
        // null.
        setContentView(R.layout.dialog_custom);
        tvTitle = findViewById(R.id.tv_title);
        tvMessage = findViewById(R.id.tv_message);
        tvOk = findViewById(R.id.tv_ok);
        tvCancel = findViewById(R.id.tv_cancel);
        tvOk.setOnClickListener(okListener);
        tvCancel.setOnClickListener(cancelListener);
    }

    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setMessag(String message) {
        tvMessage.setText(message);
    }

    public void setOkText(String text) {
        tvOk.setText(text);
    }

    public void setCancelText(String text) {
        tvCancel.setText(text);
    }
}
