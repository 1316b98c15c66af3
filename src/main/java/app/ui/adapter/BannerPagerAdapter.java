/*
 * Feeds a ViewPager banner from a list of page configs, adding one extra page at each end: page 0
 * repeats the last config and the final page repeats the first. destroyItem detaches pages into a
 * pool of weak references. instantiateItem rebinds a pooled page through the holder in its tag, or
 * inflates a new page when none is available. Each page loads its image with the shared image
 * loader and shows a play icon when the config's request type is 4.
 */
package app.ui.adapter;

import androidx.viewpager.widget.PagerAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.util.ImageConfig;

import com.ixsatia.leaderhelper.R;
import com.ixsatia.leaderhelper.bean.MyPageConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

	public List<MyPageConfig> photoConfigs;
	public Context context;

	public LayoutInflater inflater = null;
	/**
	 * Detached pages waiting for reuse; weak references let the garbage collector reclaim them,
	 * and instantiateItem always takes the entry at index 0.
	 */
	public List<WeakReference<FrameLayout>> recycledViews;

	public View.OnClickListener clickListener;

	public BannerPagerAdapter(Context context,
			List<MyPageConfig> photoConfigs, View.OnClickListener clickListener) {

		this.photoConfigs = photoConfigs;
		this.context = context;
		inflater = LayoutInflater.from(context);
		recycledViews = new ArrayList<WeakReference<FrameLayout>>();
		this.clickListener = clickListener;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		FrameLayout view = (FrameLayout) object;
		view.setOnClickListener(null);

		container.removeView(view);
		recycledViews.add(new WeakReference<FrameLayout>(view));
	}

	@Override
	public int getCount() {
		if (null == photoConfigs || photoConfigs.isEmpty()) {
			return 0;
		} else {
			// Example: 3 configs give 5 pages; page 0 shows config 2, pages 1 to 3 show configs 0
			// to 2, and page 4 shows config 0.
			return photoConfigs.size() + 2;
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		View view;
		// Only the reference object is checked; if its page was collected, get() yields null,
		// createPageView inflates a new page, and the stale entry is still removed.
		if (recycledViews.isEmpty()
				|| null == recycledViews.get(0)) {
			view = createPageView(null, position);
		} else {
			view = createPageView(recycledViews.get(0).get(),
					position);
			recycledViews.remove(0);
		}

		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public final View createPageView(FrameLayout view, int position) {

		BannerViewHolder holder;
		if (null == view) {
			view = (FrameLayout) inflater.inflate(R.layout.i_ad,
					null);
			holder = new BannerViewHolder();

			holder.imageView = (ImageView) view
					.findViewById(R.id.i_ad_iv);
			holder.playIconView = (ImageView) view
					.findViewById(R.id.i_ad_iv_play);
			view.setTag(holder);
		} else {
			holder = (BannerViewHolder) view.getTag();
		}

		MyPageConfig model;
		if (position == 0) {
			model = photoConfigs.get(photoConfigs.size() - 1);
		} else if (position == (getCount() - 1)) {
			model = photoConfigs.get(0);
		} else {
			model = photoConfigs.get(position - 1);
		}

		// The model is put in the image's tag so the shared listener can tell which config was
		// tapped.
		if (null != clickListener) {
			holder.imageView.setTag(model);
			holder.imageView.setOnClickListener(clickListener);
		}
		ImageConfig.imageLoader.displayImage(
				model.getImage(), holder.imageView,
				ImageConfig.bannerOptions);

		// 视频类型 要加播放的按钮
		if (model.getReqType().longValue() == 4L) {
			// Both branches set visibility, so a reused page never keeps the play icon of its
			// previous config.
			holder.playIconView.setVisibility(View.VISIBLE);
		} else {
			holder.playIconView.setVisibility(View.GONE);
		}

		return view;
	}

	public class BannerViewHolder {

		public ImageView imageView;
		public ImageView playIconView;
	}// end of class

}// end of class
