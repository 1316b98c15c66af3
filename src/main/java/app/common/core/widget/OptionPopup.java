/*
 * Shows the options in a single-choice ListView inside a popup, with the given index already
 * checked. The click listener only receives the tap; to mark that row and close the popup, the
 * caller then calls select with the same position.
 */
package app.common.core.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * A drop-down list of options with one of them marked; a tap on an option goes to the listener.
 */
public class OptionPopup extends PopupWindow {
    private final ListView listView;

    public OptionPopup(Activity activity, List<String> options, AdapterView.OnItemClickListener listener, int selection) {
        super(activity);
        listView = new ListView(activity);
        // Choice mode must be set before setItemChecked below, because a ListView with no choice
        // mode ignores checked state.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, options));
        listView.setOnItemClickListener(listener);
        listView.setItemChecked(selection, true);
        setContentView(listView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is what lets the popup close on outside taps.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /** Marks the option as the chosen one and closes the list. */
    public void select(int position) {
        listView.setItemChecked(position, true);
        dismiss();
    }
}
