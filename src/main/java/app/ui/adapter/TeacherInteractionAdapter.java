/*
 * Lists teacher ranking rows below a header row: position 0 shows column titles and each later
 * position n shows items[n - 1]. getCount adds one to the base count only when the list is
 * non-empty, and getInteraction performs the position-to-item shift. getView uses one layout for
 * both kinds of row, so each branch sets its own background, text colors and picture visibility
 * over whatever a recycled view last showed. setData replaces the list and refreshes.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.base.BaseListAdapter;
import app.util.CommonUtils;
import app.util.ImageConfig;

import com.ixsatia.leaderhelper.R;
import com.ixsatia.leaderhelper.bean.TeacherInteraction;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师点赞排行适配器
 * 
 * 
 */
public class TeacherInteractionAdapter extends BaseListAdapter<TeacherInteraction> {

	public TeacherInteractionAdapter(Context context,
			List<TeacherInteraction> items) {
		super(context, items);
	}

	/**
	 * 抽取一个方法从Item获取Model.
	 * 
	 * @param position
	 *            列表的位置.
	 * @return 对应position的Model.
	 */
	public final TeacherInteraction getInteraction(int position) {

		// Example: with 3 items getCount is 4; position 0 is the header and returns null,
		// positions 1 to 3 map to items 0 to 2, and position 4 or more returns null.
		if (position == 0) {
			return null;
		} else {
			if (isNotEmpty(items) && items.size() >= position) {
				return items.get(position - 1);
			} else {
				return null;
			}
		}
	}

	public final boolean isNotEmpty(List<?> items) {
		return (null != items && !items.isEmpty());
	}

	@Override
	public int getCount() {
		int count = super.getCount();
		if (null != items && !items.isEmpty()) {
			count++;
		}
		return count;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		InteractionViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.i_leader_interaction_count, parent, false);
			holder = new InteractionViewHolder();

			holder.headPicView = (ImageView) convertView
					.findViewById(R.id.i_leader_interaction_iv_headpic);

			holder.headPicTextView = (TextView) convertView
					.findViewById(R.id.i_leader_interaction_tv_headpic);

			holder.nameView = (TextView) convertView
					.findViewById(R.id.i_leader_interaction_tv_name);

			holder.contributeView = (TextView) convertView
					.findViewById(R.id.i_leader_interaction_tv_contribute);

			holder.rankView = (TextView) convertView
					.findViewById(R.id.i_leader_interaction_tv_rank);

			convertView.setTag(holder);

		} else {
			holder = (InteractionViewHolder) convertView.getTag();
		}

		// The header is styled only when data exists; otherwise position 0 keeps whatever the view
		// last showed.
		if (position == 0) {
			if (isNotEmpty(items)) {
				styleHeader(convertView, holder);
			}
		} else {
			convertView
					.setBackgroundResource(R.drawable.s_listview_item);
			TeacherInteraction model = getInteraction(position);

			holder.contributeView.setTextColor(Color
					.parseColor("#22AD6A"));

			// Rows 1 to 3 get the highlight color by list position, not by the model's ranking
			// value.
			if (position <= 3) {
				holder.rankView.setTextColor(CommonUtils
						.getColorCompat(context, R.color.app_top_bg));
			} else {
				holder.rankView.setTextColor(CommonUtils
						.getColorCompat(context,
								R.color.text_color_default));
			}

			// Needed because a recycled view may have been the header, which hides the picture and
			// shows the text label.
			holder.headPicView.setVisibility(View.VISIBLE);
			holder.headPicTextView.setVisibility(View.GONE);

			// A null or empty picture URL gets the default image, so a recycled row does not keep
			// an earlier teacher's picture.
			if (!TextUtils.isEmpty(model.headPic)) {
				ImageConfig.imageLoader.displayImage(model.headPic,
						holder.headPicView,
						ImageConfig.headPicOptions);
			} else {
				holder.headPicView
						.setImageResource(R.drawable.head_img_default);
			}
			// Concatenating with "" passes a String, so setText's int resource-id overload is
			// never chosen.
			holder.rankView.setText(model.ranking + "");
			holder.nameView.setText(model.teacherName);

			holder.contributeView.setText(model.score + "");
		}

		return convertView;
	}

	public final void styleHeader(View convertView,
			InteractionViewHolder holder) {
		convertView.setBackgroundColor(CommonUtils.getColorCompat(context,
				R.color.content_bg));
		holder.contributeView.setTextColor(Color.BLACK);
		holder.rankView.setTextColor(Color.BLACK);
		holder.headPicView.setVisibility(View.GONE);
		holder.headPicTextView.setVisibility(View.VISIBLE);
		holder.headPicTextView
				.setText(R.string.headpic);
		holder.nameView.setText(R.string.name);
		holder.contributeView
				.setText(R.string.contribute);
		holder.rankView.setText(R.string.rank);
	}

	/**
	 * 刷新数据
	 * 
	 * @param models
	 */
	public void setData(List<TeacherInteraction> models) {
		// Null becomes an empty list; otherwise the caller's list is kept, not copied.
		items = (null == models) ? new ArrayList<TeacherInteraction>() : models;
		notifyDataSetChanged();
	}

	public class InteractionViewHolder {

		public ImageView headPicView;
		public TextView headPicTextView;
		public TextView nameView;

		public TextView contributeView;
		public TextView rankView;

	}
}
