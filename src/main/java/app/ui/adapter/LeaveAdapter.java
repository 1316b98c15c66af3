/*
 * Lists absence records under a header row. getCount adds one extra row when there is data, and
 * position 0 is drawn as a coloured header by bindHeader. getLeaveAt shifts every later position
 * down by one to read the list.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsatia.leaderhelper.R;
import com.ixsatia.leaderhelper.bean.Leave;

import java.util.List;

import app.ui.base.BaseListAdapter;
import app.util.CommonUtils;

public class LeaveAdapter extends BaseListAdapter<Leave> {

	public LeaveAdapter(Context context, List<Leave> items) {
		super(context, items);
	}

	// 第 0 行是表头，数据从第 1 行开始
	public final Leave getLeaveAt(int itemPosition) {
		if (itemPosition == 0)
			return null;
		return hasItems(items) ? (items.size() >= itemPosition ? items.get(itemPosition - 1) : null) : null;
	}

	public final boolean hasItems(List<?> items) {
		return items != null && !items.isEmpty();
	}
	
	/**
	 * Restyles a row as the header: top-bar background, white text, and fixed name and reason
	 * labels from string resources.
	 */
	public final void bindHeader(View view, LeaveViewHolder holder){
		view.setBackgroundResource(R.color.app_top_bg);
		holder.nameView.setTextColor(Color.WHITE);
		holder.reasonView.setTextColor(Color.WHITE);
		holder.nameView.setText(R.string.name);
		holder.reasonView.setText(R.string.absenteeism_reason);
	}

	/**
	 * Three leaves give four rows. An empty or null list adds no header row.
	 */
	@Override
	public int getCount() {
		int count = super.getCount();
		return items != null && !items.isEmpty() ? count + 1 : count;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LeaveViewHolder holder = null;
		View view = null;
		if(convertView == null) {
			view = inflater.inflate(R.layout.i_leader_leave_info, parent, false);
			holder = new LeaveViewHolder();
			holder.reasonView = (TextView) view.findViewById(R.id.i_leader_leave_info_tv_info);
			holder.nameView = (TextView) view.findViewById(R.id.i_leader_leave_info_tv_name);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (LeaveViewHolder) view.getTag();
		}
		// Header and data rows share one layout, so each branch sets its own background and text
		// colour over whatever a recycled view carried.
		if(position == 0) {
			if(hasItems(items))
				bindHeader(view, holder);
		} else {
			// A recycled view may have been the header, so data rows reset the background and both
			// text colours before binding.
			view.setBackgroundResource(R.color.white);
			holder.nameView.setTextColor(CommonUtils.getColorCompat(context, R.color.text_color_default));
			holder.reasonView.setTextColor(CommonUtils.getColorCompat(context, R.color.text_color_default));
			Leave leave = getLeaveAt(position);
			if (leave != null) {
				holder.nameView.setText(leave.name);
				// Type 2 with a non-empty reason shows the written reason; every other case shows
				// the type name.
				if (leave.type == 2 && !TextUtils.isEmpty(leave.reason))
					holder.reasonView.setText(leave.reason);
				else 
					holder.reasonView.setText(leave.typeName);
			}
		}
		return view;
	}
	
	public class LeaveViewHolder {
		public TextView nameView;
		public TextView reasonView;
	}
}
