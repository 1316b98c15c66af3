/*
 * Lists classes under sticky grade headers. getHeaderId groups rows by gradeId, and getHeaderView
 * titles each group with the gradeName of the row at that position. In absence mode each row also
 * shows an absentee count built from a format string, with part of the text coloured.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.base.BaseListAdapter;
import app.util.CommonUtils;

import com.ixsatia.leaderhelper.R;
import com.ixsatia.leaderhelper.bean.ObjectInfo;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ClassAdapter extends BaseListAdapter<ObjectInfo> implements StickyListHeadersAdapter {
    /**
     * Set from the constructor's primitive argument, so it starts non-null. getView unboxes it on
     * every bind.
     */
    public Boolean absenceMode;

    public ClassAdapter(Context parentContext, List<ObjectInfo> list, boolean isAbsence) {
        super(parentContext, list);
        absenceMode = isAbsence;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows sharing a gradeId share one header. StickyListHeaders starts a new header whenever
        // this id changes between neighbouring rows, so each grade's rows should be contiguous.
        return items.get(position).gradeId;
    }

    public class ClassViewHolder {
        public TextView className;
        public TextView absentCount;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        ClassViewHolder holder;
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.i_leader_chose_class_content, null);
            holder = new ClassViewHolder();
            holder.className = (TextView) contentView.findViewById(R.id.i_leader_chose_tv_class);
            holder.absentCount = (TextView) contentView.findViewById(R.id.i_leader_chose_tv_num);
            contentView.setTag(holder);
        } else {
            holder = (ClassViewHolder) contentView.getTag();
        }

        ObjectInfo info = items.get(position);
        if(absenceMode){
            holder.absentCount.setVisibility(View.VISIBLE);
            // The colour span runs from index 2 up to, but not including, the last character. For
            // a formatted string of length 6, characters 2–4 take the leader_read colour.
            SpannableString sp = new SpannableString(String.format(context.getString(R.string.absenteeism_format), info.confirmNum));
            sp.setSpan(new ForegroundColorSpan(CommonUtils.getColorCompat(context, R.color.leader_read)), 2, sp.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            holder.absentCount.setText(sp);
        }
        else{
            // The count is hidden or shown on every bind because rows are recycled between modes'
            // items.
            holder.absentCount.setVisibility(View.GONE);
        }
        holder.className.setText(info.className);

        return contentView;
    }

    public class HeaderViewHolder {
        public TextView headerText;
    }

    @Override
    public View getHeaderView(int position, View headerView, ViewGroup parent) {
        HeaderViewHolder holder;
        // Headers use their own holder type, cached in the header view's tag like rows.
        if (headerView == null) {
            holder = new HeaderViewHolder();
            headerView = inflater.inflate(R.layout.i_leader_chose_class_header, null);
            holder.headerText = (TextView) headerView.findViewById(R.id.i_leader_chose_head_tv);
            headerView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) headerView.getTag();
        }

        holder.headerText.setText(items.get(position).gradeName);
        return headerView;
    }
}
