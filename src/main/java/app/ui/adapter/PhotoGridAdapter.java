/*
 * Shows photos at full screen width, with a height scaled from the width and height embedded in
 * each path. getView sets the image view's layout height from computeImageHeight before starting
 * the load. It also tags the view with its position for the shared click listener and keeps the
 * image view itself as the row tag.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixsatia.leaderhelper.R;
import com.ixsatia.leaderhelper.bean.Photo;

import java.util.List;

import app.ui.base.BaseListAdapter;
import app.util.ImageConfig;

public class PhotoGridAdapter extends BaseListAdapter<Photo> {
    public View.OnClickListener clickListener;
    /**
     * Read once at construction, in pixels.
     */
    public float screenWidth;

    public PhotoGridAdapter(Context context, List<Photo> items, View.OnClickListener clickListener) {
        super(context, items);
        this.clickListener = clickListener;
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    // 从路径中 "...-宽-高-..." 的部分按屏幕宽度计算图片高度
    public final int computeImageHeight(String path) {
        int index = path.lastIndexOf('-');
        if (index < 0)
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        int start = index;
        for (int cut = 0; cut < 2; cut++) {
            index = path.lastIndexOf('-', index - 1);
            if (index < 0) {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
        if (index >= 0 && start >= 0) {
            String[] whs = path.substring(index + 1, start).split("-");
            if (whs.length != 2)
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            int height;
            int width;
            try {
                height = Integer.valueOf(whs[1]);
                width = Integer.valueOf(whs[0]);
            } catch (NumberFormatException e) {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            // Float division, so a photo wider than the screen scales down and a narrower one
            // scales up.
            float scale = screenWidth / width;
            return (int) (scale * height);
        } else {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.i_lv_recipe_info, parent, false);
            if (convertView != null) {
                imageView = (ImageView) convertView.findViewById(R.id.i_lv_recipe_info_iv_iv);
                // The click listener is attached once, when the view is created; recycled views
                // keep it.
                imageView.setOnClickListener(clickListener);
                convertView.setTag(imageView);
            }
        } else
            imageView = (ImageView) convertView.getTag();

        if (imageView != null) {
            Photo photo = items.get(position);
            // Photos with an empty path skip the whole bind, including the height and position
            // tag.
            if (!TextUtils.isEmpty(photo.path)) {
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.height = computeImageHeight(photo.path);
                imageView.setLayoutParams(layoutParams);
                // Rewritten on every bind, so a recycled view carries the index of the photo it
                // now shows.
                imageView.setTag(R.id.POSITION, position);
                ImageConfig.imageLoader.displayImage(items.get(position).path, imageView, ImageConfig.imageOptions);
            }
        }

        return convertView;
    }
}
