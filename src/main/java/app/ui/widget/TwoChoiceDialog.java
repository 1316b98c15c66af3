/*
 * Shows a message with two buttons in the warn_window_dialog style. The dialog is itself the click
 * listener of both buttons. onClick picks the listener for the tapped button, closes the dialog,
 * then runs that listener. Either listener may be null, and then that button only closes the
 * dialog. The message and button texts can be changed after construction.
 */
package app.ui.widget;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.ui.base.BaseDialog;

import com.ixsatia.leaderhelper.R;

/**
 * dialog with a message, a positive and a negative button; each button runs its own listener, then
 * the dialog closes
 */
public class TwoChoiceDialog extends BaseDialog {
    public TextView messageView;
    public Button positiveButton, negativeButton;
    public View.OnClickListener positiveListener, negativeListener;

    public TwoChoiceDialog(Context context, View.OnClickListener negativeListener,
                          View.OnClickListener positiveListener) {
        super(context, R.style.warn_window_dialog);
        this.negativeListener = negativeListener;
        this.positiveListener = positiveListener;
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_bottom_2, null));
        messageView = findViewById(R.id.dialog_bottom_2_tv_text);
        positiveButton = findViewById(R.id.dialog_bottom_2_btn_1);
        negativeButton = findViewById(R.id.dialog_bottom_2_btn_2);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
    }

    public TwoChoiceDialog(Context context, int msgRes, View.OnClickListener confirmListener) {
        // Passes null as the negative listener, so the negative button only closes the dialog.
        this(context, null, confirmListener);
        setMessage(msgRes);
    }

    public void setMessage(int msgRes) {
        messageView.setText(msgRes);
    }

    /** The message may hold clickable spans. */
    public void setMessage(CharSequence message) {
        messageView.setText(message);
        // LinkMovementMethod is what makes clickable spans in the text respond to taps. The
        // resource overload does not set it.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setPositiveText(int textRes) {
        positiveButton.setText(textRes);
    }

    /**
     * Same as setPositiveText; only the name differs.
     */
    public void setConfirmText(int textRes) {
        setPositiveText(textRes);
    }

    public void setNegativeText(int textRes) {
        negativeButton.setText(textRes);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the positive button is treated as the negative one.
        View.OnClickListener listener = v == positiveButton ? positiveListener : negativeListener;
        // The dialog is closed before the listener runs, so a listener that opens another dialog
        // does not have this one left on top.
        dismiss();
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
