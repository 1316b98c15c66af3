/*
 * An activity with no behaviour of its own that exposes one static list of selected photos, shared
 * by all code in the process.
 */
package app.ui;

import com.ixsatia.leaderhelper.base.BaseActivity;
import com.ixsatia.leaderhelper.bean.Photo;

import java.util.ArrayList;

public class PhotoSelectActivity extends BaseActivity {
	public static ArrayList<Photo> selectedPhotos = new ArrayList<Photo>();
}
