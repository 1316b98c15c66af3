/*
 * Fills the update layout from an UpdateInfo and routes both buttons through onClick: download
 * calls the caller's listener and leaves the dialog open, while cancel dismisses it. Every
 * dismissal, including one the caller makes after a download starts, runs the dismiss listener and
 * so calls cancelListener. A forced update hides cancel and blocks back and outside taps, so only
 * the caller can close the dialog.
 */
package app.common.core.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.ui.base.BaseDialog;

import com.ixsatia.leaderhelper.R;
import com.ixsatia.leaderhelper.bean.UpdateInfo;

/**
 * Offers a new version. The download button carries the UpdateInfo as its tag. However the dialog
 * closes (cancel, back, or dismissed by the caller), the cancel listener is told once, so the caller
 * can go on.
 */
public class UpdateDialog extends BaseDialog {
    public TextView messageView;
    public Button downloadButton, cancelButton;
    public View.OnClickListener downloadListener;

    public UpdateDialog(Activity activity, View.OnClickListener downloadListener,
                        final OnCancelListener cancelListener, UpdateInfo info) {
        super(activity, R.style.warn_window_dialog);
        this.downloadListener = downloadListener;
        setContentView(R.layout.d_update);
        TextView versionView = findViewById(R.id.d_update_tv_version);
        messageView = findViewById(R.id.d_update_tv_message);
        downloadButton = findViewById(R.id.d_update_btn_download);
        cancelButton = findViewById(R.id.d_update_btn_cancel);
        // A null or empty version shows as an empty label.
        versionView.setText(TextUtils.isEmpty(info.versionNum) ? "" : info.versionNum);
        messageView.setText(info.description);
        // The download listener only receives the clicked view, so it reads the UpdateInfo back
        // from this tag.
        downloadButton.setTag(info);
        downloadButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // 2 = forced upgrade: no way to skip it
        boolean forced = info.type == 2;
        cancelButton.setVisibility(forced ? View.GONE : View.VISIBLE);
        setCancelable(!forced);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
    }

    public void setMessage(int msgRes) {
        messageView.setText(msgRes);
    }

    @Override
    public void onClick(View v) {
        // A click on cancel dismisses the dialog, and the dismiss listener then calls
        // cancelListener.
        if (v == downloadButton) {
            if (downloadListener != null) {
                downloadListener.onClick(v);
            }
        } else {
            dismiss();
        }
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
