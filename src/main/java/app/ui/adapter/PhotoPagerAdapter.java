/*
 * Backs a ViewPager that shows a list of photos, one zoomable PhotoView per page. instantiateItem
 * inflates the page, picks the original or mid-size URL for that photo, and wires the click,
 * long-click and look-original listeners. It then starts an asynchronous image load that toggles
 * the page's spinner. updatePhotos swaps the list, and because getItemPosition always reports
 * POSITION_NONE, the pager discards and rebuilds every page instead of keeping stale ones.
 */
package app.ui.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.ImageConfig;
import app.widget.photoview.PhotoViewAttacher;

import com.ixsatia.leaderhelper.R;
import com.ixsatia.leaderhelper.bean.Photo;
import com.ixsatia.leaderhelper.widget.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {
    public List<Photo> imageList;
    public LayoutInflater inflater;
    /**
     * Static, so it is rebuilt by each constructor, and all instances share the options of the
     * most recently created adapter.
     */
    public static DisplayImageOptions displayOptions;
    public View.OnClickListener clickListener;
    public View.OnLongClickListener longClickListener;
    public View.OnClickListener lookOriginalListener;
    public boolean showOriginal; // 缩略图部分是否显示查看原图

    public PhotoPagerAdapter(Context context, List<Photo> photos, boolean showOriginal, View.OnClickListener clickListener,
                             View.OnLongClickListener longClickListener, View.OnClickListener lookOriginalListener) {
        // Empty or failed URLs show image_fail_empty. RGB_565 uses two bytes per pixel instead of
        // four, which halves bitmap memory for large photos, and resetViewBeforeLoading clears the
        // view before the new image arrives.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.image_fail_empty)
                .showImageOnFail(R.drawable.image_fail_empty)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
        inflater = LayoutInflater.from(context);
        this.imageList = photos;
        this.showOriginal = showOriginal;
        this.longClickListener = longClickListener;
        this.clickListener = clickListener;
        this.lookOriginalListener = lookOriginalListener;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object instantiateItem returns for a page is the page view itself, so an identity check is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is always the layout that instantiateItem added, so it can be cast and removed directly.
        container.removeView((View) object);
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        View imageLayout = inflater.inflate(R.layout.item_pager_image, container, false);
        PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
        final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
        TextView imageTvLookOriginal = (TextView) imageLayout.findViewById(R.id.i_image_tv_look_original);
        final Photo photo = imageList.get(position);
        // The look-original button shows only when the adapter allows it and this photo is still
        // on its mid-size image. For example, showOriginal true and photo.isShowOriginal false
        // gives VISIBLE; either other case gives GONE.
        if (photo.isShowOriginal || !showOriginal) {
            imageTvLookOriginal.setVisibility(View.GONE);
        } else {
            imageTvLookOriginal.setVisibility(View.VISIBLE);
            imageTvLookOriginal.setOnClickListener(lookOriginalListener); // 查看原图点击事件
            // The position tag lets the shared lookOriginalListener tell which photo was tapped.
            imageTvLookOriginal.setTag(position);
        }
        // The same flag drives both the button and the URL, so a page never offers the original
        // while it is already showing it.
        String url = photo.isShowOriginal ? photo.path : photo.midPath;

        if (longClickListener != null) {
            // 图片长点击
            if (!TextUtils.isEmpty(url)) {
                imageView.setOnLongClickListener(longClickListener);
                imageView.setTag(url);
            }
        }

        // 单击
        imageView.setOnSingleClickListener(new PhotoViewAttacher.OnSingleClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read at click time, so a listener set after the page was built
                // still applies, and a null one makes taps do nothing.
                if (PhotoPagerAdapter.this.clickListener != null) {
                    PhotoPagerAdapter.this.clickListener.onClick(view);
                }
            }
        });

        // The spinner is shown when loading starts and hidden once the load fails or completes.
        ImageConfig.imageLoader.displayImage(url, imageView, displayOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                spinner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                spinner.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                spinner.setVisibility(View.GONE);
            }
        });
        container.addView(imageLayout, 0);
        // The returned layout is the key object that the pager later passes to isViewFromObject
        // and destroyItem.
        return imageLayout;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    /**
     * adapter刷新就将view全部刷新
     */
    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged destroy and recreate all
        // existing pages, so new photo data or flags appear even when the count is unchanged.
        return POSITION_NONE;
    }

    public void updatePhotos(List<Photo> list) {
        // A null list becomes an empty one, so getCount() never dereferences null.
        imageList = list == null ? new ArrayList<Photo>() : list;
        notifyDataSetChanged();
    }

}
