/*
 * Shows health-knowledge articles as rows with a cover image, a title, an author and three
 * counters. getView reuses a view holder, falls back to a category image when an article has none,
 * and formats each counter through setCountText. setKnowledgeList swaps the backing list and
 * redraws.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatia.leaderhelper.R;
import com.ixsatia.leaderhelper.bean.Knowledge;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseListAdapter;
import app.util.CategoryImages;
import app.util.ImageConfig;

public class KnowledgeAdapter extends BaseListAdapter<Knowledge> {
	public KnowledgeAdapter(Context context, List<Knowledge> items) {
		super(context, items);
	}

	/**
	 * Counts below 100000 are shown as plain digits. Larger counts are divided by 10000 with
	 * integer division and passed to the number_format string, so 250000 becomes 25 and 123456
	 * becomes 12.
	 */
	public final void setCountText(TextView view, long count) {
		view.setText(count>=100000 ? String.format(context.getString(R.string.number_format), count/10000) : String.valueOf(count));
	}

	/**
	 * After the redraw, rows are read from the list passed in here.
	 */
	public void setKnowledgeList(List<Knowledge> items) {
		if (this.items == null)
			this.items = new ArrayList<Knowledge>();
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		KnowledgeViewHolder holder = null;
		View view = null;
		// A new row inflates the layout and caches its views in a holder stored as the tag.
		// Recycled rows read that holder back instead of looking the views up again.
		if (convertView == null) {
			view = inflater.inflate(R.layout.i_health_knowledge, null);
			holder = new KnowledgeViewHolder();
			holder.coverView = (ImageView) view.findViewById(R.id.i_health_knowledge_iv);
			holder.titleView = (TextView) view.findViewById(R.id.i_health_knowledge_tv_title);
			holder.authorView = (TextView) view.findViewById(R.id.i_health_knowledge_author);
			holder.readingView = (TextView) view.findViewById(R.id.text_reading_number);
			holder.collectionView = (TextView) view.findViewById(R.id.text_collection_number);
			holder.forwardView = (TextView) view.findViewById(R.id.text_forward_number);
			holder.authorLabelView = (TextView) view.findViewById(R.id.i_health_knowledge_author);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (KnowledgeViewHolder) view.getTag();
		}
		
		Knowledge knowledge = items.get(position);
		final String image = knowledge.getImage();
		// When the article's image URL is null or empty, the CategoryImages singleton supplies the
		// picture for the article's category id.
		String imageUrl = TextUtils.isEmpty(image) ? CategoryImages.getInstance().getCategoryImage(knowledge.getCateId()) : image;
		ImageConfig.imageLoader.displayImage(imageUrl, holder.coverView, ImageConfig.defaultOptions);
		holder.authorLabelView.setText(knowledge.getAuthor());
		setCountText(holder.readingView, knowledge.getReadNum());
		setCountText(holder.collectionView, knowledge.getCollectNum());
		// The forward counter view displays the praise number.
		setCountText(holder.forwardView, knowledge.getPraiseNum());
		holder.titleView.setText(knowledge.getTitle());
		holder.authorView.setText(knowledge.getAuthor());
		return view;
	}

	public class KnowledgeViewHolder {
		public ImageView coverView;
		public TextView titleView;
		public TextView authorView;
		public TextView readingView;
		public TextView collectionView;
		public TextView forwardView;
		public TextView authorLabelView;
	}
}
