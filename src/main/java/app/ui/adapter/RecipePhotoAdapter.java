/*
 * Shows chosen photos in a grid, with an optional trailing "add" tile. The tile is counted and
 * drawn only while hideAdd is false. In that mode the delete icons stay hidden. With hideAdd set,
 * each photo shows a delete icon. Its click removes the photo by the position stored in the icon's
 * tag, redraws, and reports the new count to countListener. addPhoto and removePhoto change the
 * list without redrawing, so callers that use them directly must call notifyDataSetChanged.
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

import java.util.List;

/**
 * Grid of chosen photos, followed by one add tile unless hideAdd is set.
 */
public class RecipePhotoAdapter extends BaseListAdapter<Photo> {
    /**
     * Switches between the two modes: false shows the add tile and hides the delete icons, true
     * hides the tile and shows a delete icon on each photo.
     */
    public boolean hideAdd;

    public RecipePhotoAdapter(Context context, List<Photo> items) {
        super(context, items);
    }

    /**
     * Told the new getCount() after each delete made through the icon. It is not called by
     * addPhoto or removePhoto.
     */
    public CountChangeListener countListener;

    // 添加图片
    public void addPhoto(Photo photo) {
        // contains() uses equals, so a photo already in the list is not added again and not
        // marked. The view is not refreshed here.
        if (!items.contains(photo)) {
            // The photo is marked chosen before it joins the list. A duplicate is neither marked
            // nor added.
            photo.isChoice = true;
            items.add(photo);
        }
    }

    // 移除图片
    public Photo removePhoto(int position) {
        if (items == null) {
            return null;
        }
        // An index that is out of range returns null instead of throwing.
        if (position < 0 || position >= items.size()) {
            return null;
        }
        // Returns the removed photo and shifts later photos down one position. The grid is not
        // redrawn here.
        return items.remove(position);
    }

    // 是否隐藏最后的添加按钮
    public void setHideAdd(boolean hideAdd) {
        // No redraw happens here, so a change shows only after the next notifyDataSetChanged.
        this.hideAdd = hideAdd;
    }

    public void setCountListener(CountChangeListener countListener) {
        this.countListener = countListener;
    }

    @Override
    public int getCount() {
        // The add tile counts as a row only while it is shown.
        if (hideAdd) {
            return super.getCount();
        } else {
            // With 3 photos and the tile shown, the count is 4, and position 3 is the tile.
            return super.getCount() + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        // The add tile's position, items.size(), has no photo and gives null.
        if (position >= items.size()) {
            return null;
        }
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_uploading_photo_choice_photo, parent, false);
            if (convertView != null) {
                holder = new PhotoViewHolder();
                holder.photoView = (ImageView) convertView.findViewById(R.id.item_uploading_photo_choice_photo_iv_img);
                holder.deleteView = (ImageView) convertView.findViewById(R.id.item_uploading_photo_choice_photo_iv_del);

                // CENTER_CROP fills the square cell and cuts off the overflow, so photos of any
                // shape fill their cell.
                holder.photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The listener is attached once per inflated view; the row's position is read from
                // the tag at click time, because views are recycled.
                holder.deleteView.setOnClickListener(deleteClickListener);
                convertView.setTag(holder);
            }
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }
        if (holder != null) {
            // The last position is the add tile only while it is shown; otherwise every position
            // is a photo.
            if (position == getCount() - 1 && !hideAdd) {
                holder.photoView.setBackgroundResource(R.drawable.s_add_photo_bg);
                holder.photoView.setImageResource(R.drawable.s_add_photo);
                holder.deleteView.setVisibility(View.INVISIBLE);
            } else {
                holder.photoView.setBackgroundResource(android.R.color.transparent);
                // Loads the photo's path through the shared image loader with the list options. A
                // recycled cell's old image is replaced by this request.
                ImageConfig.imageLoader.displayImage(items.get(position).path, holder.photoView, ImageConfig.imageOptions);
                // Stores this bind's position for deleteClickListener. It is refreshed on every
                // bind, so a recycled icon never points at its old row.
                holder.deleteView.setTag(R.id.POSITION, position);
                // Delete icons appear only in the mode without the add tile.
                if (hideAdd) {
                    holder.deleteView.setVisibility(View.VISIBLE);
                } else {
                    holder.deleteView.setVisibility(View.INVISIBLE);
                }
            }
        }
        return convertView;
    }

    public View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A null tag means the icon was never bound to a photo, so the click does nothing.
            Integer position = (Integer) v.getTag(R.id.POSITION);
            if (position != null) {
                removePhoto(position);
                // Redrawing after the removal keeps the grid in step with the list, because
                // removePhoto itself does not refresh.
                notifyDataSetChanged();
                if (countListener != null) {
                    // The count includes the add tile: 2 photos with the tile shown reports 3.
                    countListener.onCountChanged(getCount());
                }
            }
        }
    };

    public interface CountChangeListener {
        void onCountChanged(int count);
    }

    public class PhotoViewHolder {
        public ImageView photoView;
        public ImageView deleteView;
    }
}
