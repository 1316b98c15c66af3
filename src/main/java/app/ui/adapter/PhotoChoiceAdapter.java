/*
 * Shows chosen photos in up to nine cells, each with a delete icon that is visible only while
 * editable is true. setItems replaces the list, addPhoto appends a photo not already present and
 * marks it chosen, and getItems hands out a fresh list. Delete taps go to the listener given to
 * the constructor, with the cell position stored as an Integer tag on the icon.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.ui.base.BaseListAdapter;
import app.util.ImageConfig;

import com.ixsatia.leaderhelper.R;
import com.ixsatia.leaderhelper.bean.Photo;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择适配器
 * 
 */
public class PhotoChoiceAdapter extends BaseListAdapter<Photo> {

	public boolean editable;

	public View.OnClickListener deleteClickListener;

	public PhotoChoiceAdapter(Context context, List<Photo> items,
			View.OnClickListener deleteClickListener) {

		super(context, items);
		this.deleteClickListener = deleteClickListener;

	}

	@Override
	public void setItems(List<Photo> items) {
		// Null becomes an empty list; any other list is kept, not copied.
		this.items = (items == null) ? new ArrayList<Photo>() : items;
		notifyDataSetChanged();
	}

	/**
	 * 添加照片
	 * 
	 * @param model
	 */
	public void addPhoto(Photo model) {

		if (null == items) {
			items = new ArrayList<Photo>();
		}

		// Presence uses Photo's equals; a photo that is already present is left unchanged, but the
		// adapter is still notified.
		if (items.contains(model)) {
			// NO-OP
		} else {
			model.isChoice = true;
			items.add(model);
		}

		notifyDataSetChanged();
	}

	@Override
	public ArrayList<Photo> getItems() {
		// Shallow copy: changing the returned list leaves the adapter alone, but the Photo objects
		// are shared.
		ArrayList<Photo> arrayList = new ArrayList<Photo>();

		if (null != items) {
			for (Photo photo : items) {
				arrayList.add(photo);
			}
		}

		return arrayList;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (items == null) {
			return 0;
		}
		// Example: 12 items give 9 cells; items 9 to 11 stay in the list and in getItems but are
		// never drawn.
		if (items.size() <= 9) {
			return items.size();
		} else {
			return 9;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoChoiceViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_uploading_photo_choice_photo, null);

			holder = new PhotoChoiceViewHolder();

			holder.photoView = (ImageView) convertView
					.findViewById(R.id.item_uploading_photo_choice_photo_iv_img);

			holder.deleteView = (ImageView) convertView
					.findViewById(R.id.item_uploading_photo_choice_photo_iv_del);

			convertView.setTag(holder);
		} else {
			holder = (PhotoChoiceViewHolder) convertView.getTag();
		}

		ImageConfig.imageLoader.displayImage(items.get(position).path,
				holder.photoView, ImageConfig.imageOptions,
				ImageConfig.fadeInListener);

		// Set on every bind because a recycled cell may now stand for a different position.
		holder.deleteView.setTag(Integer.valueOf(position));
		holder.deleteView.setOnClickListener(deleteClickListener);

		if (editable) {
			holder.deleteView.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the icon's space, so cells have the same layout in
			// both modes.
			holder.deleteView.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	public class PhotoChoiceViewHolder {

		public ImageView photoView;
		public ImageView deleteView;
	}

}
