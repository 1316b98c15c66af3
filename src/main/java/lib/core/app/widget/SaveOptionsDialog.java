/*
 * Reuses ConfirmDialog with the save_image text and the caller's listener, and only relabels its
 * two buttons with the save and cancel strings.
 */
package lib.core.app.widget;

import android.app.Activity;
import android.view.View;

import app.ui.widget.ConfirmDialog;

import com.ixsatia.leaderhelper.R;

/**
 * Bottom sheet offering to save the image; the listener runs on "save".
 */
public class SaveOptionsDialog extends ConfirmDialog {
    public SaveOptionsDialog(Activity activity, View.OnClickListener saveListener) {
        super(activity, R.string.save_image, saveListener);
        setButton1Text(R.string.save);
        setButton2Text(R.string.cancel);
    }
}
