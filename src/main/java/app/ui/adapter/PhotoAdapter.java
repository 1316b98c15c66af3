/*
 * Shows photo thumbnails, capped at nine, loading each item's smallPath through the shared image
 * loader into a recycled image view.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixsatia.leaderhelper.R;
import com.ixsatia.leaderhelper.bean.Photo;

import java.util.List;

import app.ui.base.BaseListAdapter;
import app.util.ImageConfig;

public class PhotoAdapter extends BaseListAdapter<Photo> {

	public PhotoAdapter(Context context, List<Photo> items) {
		super(context, items);
	}

	// 最多显示 9 张
	@Override
	public int getCount() {
		// Ten photos give 9 cells; nine or fewer fall through to the base count.
		return items != null && items.size() > 9 ? 9 : super.getCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoViewHolder holder = null;
		View view = null;
		// A new cell inflates the layout and stores its ImageView in a holder as the tag for
		// reuse.
		if (convertView == null) {
			view = inflater.inflate(R.layout.i_leader_photo, null);
			holder = new PhotoViewHolder();
			holder.imageView = (ImageView) view.findViewById(R.id.i_leader_photo_iv);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (PhotoViewHolder) view.getTag();
		}
		// Only non-null entries start an image load.
		if (items != null && items.get(position) != null) {
			ImageConfig.imageLoader.displayImage(items.get(position).smallPath, holder.imageView, ImageConfig.defaultOptions, ImageConfig.fadeInListener);
		}

		return view;
	}

	public class PhotoViewHolder {
		public ImageView imageView;
	}
}
