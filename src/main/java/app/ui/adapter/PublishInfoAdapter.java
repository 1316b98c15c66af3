/*
 * Builds rows for a list of published notices. Each row shows a title, a time, a comment count, an
 * attachment icon and one line naming either the recipient or the sender. Rows with isDelete set
 * to 1 show a delete button wired to the listener given at construction. setInfos swaps the whole
 * list and redraws. The view holder cached in each row's tag keeps recycling cheap.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatia.leaderhelper.R;
import com.ixsatia.leaderhelper.bean.Info;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseListAdapter;
import app.util.CommonUtils;
import app.util.DateUtils;

public class PublishInfoAdapter extends BaseListAdapter<Info> {

	/**
	 * One listener shared by every row's delete button. Rows tell themselves apart through the
	 * position stored in the button's tag.
	 */
	public View.OnClickListener clickListener;

	public PublishInfoAdapter(Context context, List<Info> items, View.OnClickListener clickListener) {
		super(context, items);
		this.clickListener = clickListener;
	}

	/**
	 * A null list is replaced by an empty one, so getView and the base count never work on a null
	 * list.
	 */
	public void setInfos(List<Info> infos) {
		this.items = infos == null ? new ArrayList<Info>() : infos;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InfoViewHolder holder = null;
		View view = null;
		// Only a freshly inflated row pays for the findViewById calls. A recycled row gets its
		// holder back from the tag.
		if(convertView == null) {
			holder = new InfoViewHolder();
			view = inflater.inflate(R.layout.i_leader_publish_info, null);
			holder.iconView = (ImageView) view.findViewById(R.id.i_leader_publish_info_iv_icon);
			holder.titleView = (TextView) view.findViewById(R.id.i_leader_publish_info_tv_title);
			holder.sendToView = (TextView) view.findViewById(R.id.i_leader_publish_info_tv_send_to);
			holder.sendFromView = (TextView) view.findViewById(R.id.i_leader_publish_info_tv_send_from);
			holder.discussView = (TextView) view.findViewById(R.id.i_leader_publish_info_tv_discuss);
			holder.timeView = (TextView) view.findViewById(R.id.i_leader_publish_info_tv_time);
			holder.deleteButton = (Button) view.findViewById(R.id.i_leader_publish_info_btn_del);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (InfoViewHolder) view.getTag();
		}

		// 可删除时显示收件人，否则显示发件人
		final Info info = items.get(position);
		// sendFromView is always hidden; both the recipient and the sender text go into
		// sendToView.
		holder.sendFromView.setVisibility(View.GONE);
		// Only the value 1 shows the delete button and the recipient text. Every other value hides
		// the button and shows the sender.
		if (info.isDelete == 1) {
			holder.deleteButton.setVisibility(View.VISIBLE);
			if (clickListener != null) {
				holder.deleteButton.setOnClickListener(clickListener);
				// The position in the button's tag lets the one shared listener tell which row was
				// tapped. Without a listener, neither the listener nor the tag is set.
				holder.deleteButton.setTag(position);
			}
			// An empty recipient gives empty text instead of a half-filled format, and it also
			// clears text left by a recycled row.
			if (TextUtils.isEmpty(info.receiveObject))
				holder.sendToView.setText("");
			else
				holder.sendToView.setText(String.format(context.getString(R.string.send_to_format), info.receiveObject));
		} else {
			// GONE removes the button's space, so rows without it lay out as if it were absent.
			holder.deleteButton.setVisibility(View.GONE);
			if (TextUtils.isEmpty(info.sendObject))
				holder.sendToView.setText("");
			else
				holder.sendToView.setText(String.format(context.getString(R.string.send_from_format), info.sendObject));
		}
		
		// The title and its colour are set on every bind, so a recycled row never keeps the
		// previous notice's read state.
		holder.titleView.setText(info.title);
		// Unread items (isLook 0) use the default colour; read items are grey.
		holder.titleView.setTextColor(CommonUtils.getColorCompat(context, info.isLook == 0 ? R.color.text_color_default : R.color.gray));
        // INVISIBLE keeps the icon's space, so the row layout is the same with or without an
        // attachment.
        if (TextUtils.isEmpty(info.attachment))
		    holder.iconView.setVisibility(View.INVISIBLE);
        else
            holder.iconView.setVisibility(View.VISIBLE);

		// The creation time is turned into display text by DateUtils.formatTime on each bind.
		holder.timeView.setText(DateUtils.formatTime(info.createDate));
		// More than 99 comments shows "99+": 150 gives "99+", while 99 is shown as "99".
		if (info.commentsNum > 99)
			holder.discussView.setText(String.format(context.getString(R.string.num_format), "99+"));
		else 
			holder.discussView.setText(String.format(context.getString(R.string.num_format), String.valueOf(info.commentsNum)));
		
		// The same view object is returned whether it was inflated here or recycled.
		return view;
	}

	public class InfoViewHolder {
		public ImageView iconView;
		public TextView titleView;
		public TextView sendFromView;
		public TextView sendToView;
		public TextView discussView;
		public TextView timeView;
		public Button deleteButton;
	}
}
