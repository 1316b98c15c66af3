/*
 * Holds the shared image loader, display options and listeners. init() must run before any field
 * is read, because all of them stay null until then. Every options set comes from options(), which
 * sets the empty and failure drawables, memory and disc caching, and RGB_565 bitmaps. Presets then
 * add their own scale type or displayer.
 */
package app.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.ixsatia.leaderhelper.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** 图片加载器与显示选项 */
public class ImageConfig {
	public static ImageLoader imageLoader;
	/** 列表图片 */
	public static DisplayImageOptions imageOptions;
	/** 默认（缩略图） */
	public static DisplayImageOptions defaultOptions;
	/** 大图 */
	public static DisplayImageOptions displayOptions;
	/** 图文格子 */
	public static DisplayImageOptions imageTextOptions;
	/** 头像 */
	public static DisplayImageOptions headPicOptions;
	/** 首页轮播 */
	public static DisplayImageOptions bannerOptions;
	/** 首次显示时淡入 */
	public static ImageLoadingListener fadeInListener;
	/** 列表滑动时暂停加载 */
	public static AbsListView.OnScrollListener scrollListener;

	/**
	 * Calling init again replaces every field, including the fade listener, whose set of shown
	 * URIs then starts empty.
	 */
	public static void init() {
		imageLoader = ImageLoader.getInstance();
		imageOptions = options(R.drawable.error_loading).build();
		// IN_SAMPLE_INT decodes downscaled by an integer factor, which saves memory for
		// thumbnails.
		defaultOptions = options(R.drawable.error_loading).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		displayOptions = options(R.drawable.error_loading).imageScaleType(ImageScaleType.EXACTLY).build();
		imageTextOptions = options(R.drawable.error_loading).build();
		// Head pictures use the head_img_default drawable and a rounded displayer.
		headPicOptions = options(R.drawable.head_img_default).displayer(new RoundedBitmapDisplayer(90)).build();
		bannerOptions = options(R.drawable.error_loading).imageScaleType(ImageScaleType.EXACTLY).build();
		fadeInListener = new FirstDisplayListener();
		// Pauses loading while a list is scrolled or flung, and resumes when it stops.
		scrollListener = new PauseOnScrollListener(imageLoader, true, true);
	}

	private static DisplayImageOptions.Builder options(int errorRes) {
		// RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha channel.
		return new DisplayImageOptions.Builder().showImageForEmptyUri(errorRes).showImageOnFail(errorRes)
				.cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565);
	}

	private static class FirstDisplayListener extends SimpleImageLoadingListener {
		/**
		 * URIs that have already faded in once. The set is synchronized, so loader callbacks from
		 * different threads can add to it.
		 */
		final Set<String> displayed = Collections.synchronizedSet(new HashSet<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// add returns false for a URI already in the set, so each image fades in only the
			// first time it is shown.
			if (loadedImage != null && view instanceof ImageView && displayed.add(imageUri)) {
				FadeInBitmapDisplayer.animate((ImageView) view, 500);
			}
		}
	}
}
