/*
 * Lists parents grouped by grade under sticky headers for multi-selection. Rows and headers
 * inflate the same layout; a header differs by its background and text colour and shows the grade
 * name. A row's check image follows its own isChosed flag. A header shows checked only when every
 * item with that grade's gradeId is chosen.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.base.BaseListAdapter;
import app.util.CommonUtils;

import com.ixsatia.leaderhelper.R;
import com.ixsatia.leaderhelper.bean.ParentInfo;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ParentAdapter extends BaseListAdapter<ParentInfo> implements StickyListHeadersAdapter {

    public ParentAdapter(Context parentContext, List<ParentInfo> list) {
        super(parentContext, list);
    }

    @Override
    public long getHeaderId(int position) {
        // The grade id groups rows under one header; rows of the same grade should sit next to
        // each other in items.
        return items.get(position).gradeId;
    }

    public class ParentViewHolder {
        public TextView nameText;
        public ImageView checkBox;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ParentViewHolder holder;
        if (contentView == null) {
            holder = new ParentViewHolder();
            contentView = inflater.inflate(R.layout.i_leader_chose, null);
            holder.nameText = (TextView) contentView.findViewById(R.id.i_leader_chose_tv);
            holder.checkBox = (ImageView) contentView.findViewById(R.id.i_leader_chose_cb);
            contentView.setTag(holder);
        } else {
            holder = (ParentViewHolder) contentView.getTag();
        }

        // Row text colour is set on each bind, because headers inflate the same layout with a
        // different colour.
        holder.nameText.setTextColor(CommonUtils.getColorCompat(context, R.color.text_color_default));
        holder.nameText.setText(items.get(position).name);
        // The check image is set in both branches, so a recycled row never keeps another parent's
        // state.
        if (items.get(position).isChosed) holder.checkBox.setImageResource(R.drawable.chose_checked);
        else holder.checkBox.setImageResource(R.drawable.chose_uncheck);

        return contentView;
    }

    @Override
    public View getHeaderView(int position, View headerView, ViewGroup parent) {
        ParentViewHolder holder;
        if (headerView == null) {
            holder = new ParentViewHolder();
            headerView = inflater.inflate(R.layout.i_leader_chose, null);
            // The header background is applied once at inflation and kept across rebinding.
            headerView.setBackgroundColor(CommonUtils.getColorCompat(context, R.color.leader_level_2));
            holder.nameText = (TextView) headerView.findViewById(R.id.i_leader_chose_tv);
            holder.checkBox = (ImageView) headerView.findViewById(R.id.i_leader_chose_cb);
            headerView.setTag(holder);
        } else {
            holder = (ParentViewHolder) headerView.getTag();
        }

        holder.nameText.setTextColor(CommonUtils.getColorCompat(context, R.color.leader_read));
        holder.nameText.setText(items.get(position).gradeName);

        // Scans the whole list for this header's gradeId, so each header bind costs one pass over
        // items. One unchosen member makes the header unchecked. The row at position belongs to
        // the grade itself, so the loop finds at least one match.
        boolean hasChosed = true;
        for (ParentInfo p : items) {
            if (getHeaderId(position) == p.gradeId) {
                if (p.isChosed == false) {
                    hasChosed = false;
                    break;
                }
            }
        }
        if (hasChosed) holder.checkBox.setImageResource(R.drawable.chose_checked);
        else holder.checkBox.setImageResource(R.drawable.chose_uncheck);

        return headerView;
    }
}
