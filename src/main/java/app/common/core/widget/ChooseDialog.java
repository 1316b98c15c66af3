/*
 * Builds a two-button dialog from TwoChoiceDialog with fixed texts, then maps the camera listener
 * onto its positive button and the album listener onto its negative one; set both listeners before
 * showing it.
 */
package app.common.core.widget;

import android.content.Context;
import android.view.View;

import app.ui.widget.TwoChoiceDialog;

import com.ixsatia.leaderhelper.R;

/**
 * Asks where a photo comes from: the camera or the album. A tap closes the dialog and runs that
 * source's listener.
 */
public class ChooseDialog extends TwoChoiceDialog {

    public ChooseDialog(Context context) {
        // Null listeners go to super, so the setters below supply the real ones.
        super(context, null, null);
        setMessage(R.string.choose_photo_source);
        setPositiveText(R.string.take_photo);
        setNegativeText(R.string.choose_from_album);
    }

    public void setOnCameraClickListener(View.OnClickListener listener) {
        positiveListener = listener;
    }

    public void setOnAlbumClickListener(View.OnClickListener listener) {
        negativeListener = listener;
    }
}
