/*
 * Shows a message above two buttons in a BaseDialog styled warn_window_dialog. The constructor
 * inflates the layout at once, so the text setters work right after construction. Both buttons
 * send their clicks to this dialog's onClick, which passes only the first button on to the stored
 * listener and then dismisses on any click.
 */
package app.ui.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.ui.base.BaseDialog;

import com.ixsatia.leaderhelper.R;

/**
 * dialog with a message and two buttons
 */
public class ConfirmDialog extends BaseDialog {
    public Activity activity;
    public TextView messageView;
    public Button button1, button2;
    public View.OnClickListener clickListener;

    public ConfirmDialog(Activity activity) {
        super(activity, R.style.warn_window_dialog);
        this.activity = activity;
        initViews();
    }

    /**
     * Chains to the one-argument constructor first because setMessageText needs messageView, which
     * exists only after initViews has run.
     */
    public ConfirmDialog(Activity activity, int messageRes, View.OnClickListener clickListener) {
        this(activity);
        setMessageText(messageRes);
        setClickListener(clickListener);
    }

    public void initViews() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_bottom_2, null);
        setContentView(view);
        messageView = (TextView) findViewById(R.id.dialog_bottom_2_tv_text);
        button1 = (Button) findViewById(R.id.dialog_bottom_2_btn_1);
        // Passing this requires BaseDialog to be a View.OnClickListener; both buttons share the
        // single onClick below.
        button1.setOnClickListener(this);
        button2 = (Button) findViewById(R.id.dialog_bottom_2_btn_2);
        button2.setOnClickListener(this);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setMessageText(int messId) {
        this.messageView.setText(messId);
    }

    public void setButton1Text(int btn_1_TextId) {
        button1.setText(btn_1_TextId);
    }

    public void setButton2Text(int btn_2_TextId) {
        button2.setText(btn_2_TextId);
    }

    @Override
    public void onClick(View v) {
        // Only button1 reaches clickListener; button2, or a null listener, just closes the dialog.
        int id = v.getId();
        if (id == R.id.dialog_bottom_2_btn_1) {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }
        dismiss();
    }

}
