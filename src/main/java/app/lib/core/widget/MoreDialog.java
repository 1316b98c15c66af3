/*
 * Reuses ConfirmDialog with the delete question and the given listener, relabelling its two
 * buttons as delete and cancel.
 */
package app.lib.core.widget;

import android.app.Activity;
import android.view.View;

import app.ui.widget.ConfirmDialog;

import com.ixsatia.leaderhelper.R;

/**
 * Bottom sheet for one's own post; the listener runs on "delete".
 */
public class MoreDialog extends ConfirmDialog {
    public MoreDialog(Activity activity, View.OnClickListener deleteListener) {
        super(activity, R.string.album_delete_ask, deleteListener);
        setButton1Text(R.string.album_delete);
        setButton2Text(R.string.cancel);
    }
}
