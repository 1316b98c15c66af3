/*
 * Binds photos to rows with a check mark, treating the selectedPhotos list as the record of what
 * is chosen. getView redraws each mark from that list and copies the result into the photo's
 * isChoice flag. toggleSelection flips membership for one tapped row and repaints its mark in
 * place, without notifying the adapter.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.ui.base.BaseListAdapter;
import app.util.ImageConfig;

import com.ixsatia.leaderhelper.R;
import com.ixsatia.leaderhelper.bean.Photo;

import java.util.ArrayList;
import java.util.List;

public class PhotoAddAdapter extends BaseListAdapter<Photo> {

	public ArrayList<Photo> selectedPhotos;

	public PhotoAddAdapter(Context context,
			List<Photo> list, ArrayList<Photo> selectedPhotos) {
		super(context, list);
		// The caller's list is kept as is, not copied, so selections made here are visible to the
		// caller; null is swapped for an empty list.
		this.selectedPhotos = selectedPhotos;
		if (selectedPhotos == null) {
			this.selectedPhotos = new ArrayList<Photo>();
		}
	}

	public void toggleSelection(int position, View view) {

		Photo model = items.get(position);
		// Membership uses Photo's equals; remove drops only the first equal entry.
		boolean choiced = selectedPhotos.contains(model);

		// view must be a row produced by getView, whose default tag holds the holder.
		PhotoAddViewHolder holder = (PhotoAddViewHolder) view.getTag();
		if (choiced) {
			selectedPhotos.remove(model);
			holder.choiceView.setBackgroundResource(R.drawable.chose_uncheck);
		} else {
			selectedPhotos.add(model);
			holder.choiceView.setBackgroundResource(R.drawable.chose_checked);
		}
		model.isChoice = !choiced;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PhotoAddViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_add_photo, parent,
					false);

			holder = new PhotoAddViewHolder();
			holder.photoView = (ImageView) convertView
					.findViewById(R.id.item_add_photo_iv_img);

			holder.choiceView = (ImageView) convertView
					.findViewById(R.id.item_add_photo_tv_choice);

			// The choice view is also stored under the R.id.CHOICE key, apart from the default tag
			// that holds the holder.
			convertView.setTag(R.id.CHOICE, holder.choiceView);
			convertView.setTag(holder);
		} else {
			holder = (PhotoAddViewHolder) convertView.getTag();
		}

		Photo model = items.get(position);

		boolean choiced = selectedPhotos.contains(model);
		if (choiced) {
			holder.choiceView
					.setBackgroundResource(R.drawable.chose_checked);
			model.isChoice = true;
		} else {
			holder.choiceView
					.setBackgroundResource(R.drawable.chose_uncheck);
			model.isChoice = false;
		}

		ImageConfig.imageLoader.displayImage(model.path,
				holder.photoView, ImageConfig.imageOptions);

		return convertView;
	}

	public class PhotoAddViewHolder {

		public ImageView photoView;
		public ImageView choiceView;
	}

}
