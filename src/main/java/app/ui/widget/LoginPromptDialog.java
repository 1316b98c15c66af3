/*
 * Shows one message with a single confirm button in a dialog styled warn_window_dialog. Pressing
 * the button runs the caller's listener and then closes the dialog. The layout is inflated in the
 * constructor, so setMessage can be called before show, which sizes and centers the window.
 */
package app.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.util.CommonUtils;

import com.ixsatia.leaderhelper.R;

/**
 * error message dialog
 */
public class LoginPromptDialog extends Dialog implements View.OnClickListener {
    public TextView messageView;
    public Button confirmButton;
    public View.OnClickListener clickListener;

    public LoginPromptDialog(Context context, View.OnClickListener clickListener) {
        super(context, R.style.warn_window_dialog);
        this.clickListener = clickListener;
        initView();
    }

    public final void initView() {
        setContentView(R.layout.d_error);
        messageView = (TextView) findViewById(R.id.d_error_tv);
        confirmButton = (Button) findViewById(R.id.d_error_btn);
        confirmButton.setOnClickListener(this);
    }

    public void setMessage(String message) {
        // Null or empty text is ignored, so the view keeps whatever the layout or an earlier call
        // set.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
    }

    public void setWindowPosition(int x, int y) {
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is 75% of the x value from CommonUtils.getScreenPoint; with CENTER gravity, x
        // and y are offsets from the center.
        lp.width = (int) (CommonUtils.getScreenPoint(getContext()).x * 0.75);
        lp.x = x;
        lp.y = y;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the confirm button reacts. The listener runs before dismiss, and a null listener
        // still closes the dialog.
        if (id == R.id.d_error_btn) {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
            dismiss();
        }
    }

    @Override
    public void show() {
        setWindowPosition(0, 0);
        super.show();
    }
}
