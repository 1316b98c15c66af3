/*
 * Shows interaction counts and scores per job in a table with a header row at position 0 and one
 * row per Interaction after it. getCount adds the header slot when there is data, getItemAt maps
 * position p to index p - 1, and getView chooses bindHeader or the data branch by position. Header
 * and data rows share one layout, so each branch sets the contribute column's text colour itself.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.base.BaseListAdapter;

import com.ixsatia.leaderhelper.R;
import com.ixsatia.leaderhelper.bean.Interaction;

import java.util.ArrayList;
import java.util.List;

public class InteractionDetailAdapter extends BaseListAdapter<Interaction> {
    public InteractionDetailAdapter(Context context, List<Interaction> items) {
        super(context, items);
    }

    // 获取某个位置的数据
    public final Interaction getItemAt(int position) {
        // The header slot has no item behind it.
        if (position == 0) {
            return null;
        }
        // Position p reads index p - 1, so any p above the list size returns null; with 2 items,
        // only positions 1 and 2 give items.
        if (!isNotEmpty(items) || !(items.size() >= position)) {
            return null;
        }
        return items.get(position - 1);
    }

    // 判断集合是否为空
    public final boolean isNotEmpty(List<?> items) {
        return items != null && !items.isEmpty();
    }

    // 绑定标题数据
    public final void bindHeader(View convertView, InteractionViewHolder holder) {
        // Black here and green in the data branch; without both, a recycled view would keep the
        // other kind of row's colour.
        holder.contributeView.setTextColor(Color.BLACK);
        holder.jobView.setText(R.string.job);
        holder.contributeView.setText(R.string.contribute);
        holder.numView.setText(R.string.num);
    }

    // 设置数据
    public void setData(List<Interaction> items) {
        // Null becomes an empty list so later reads of items need no null check.
        this.items = items == null ? new ArrayList<Interaction>() : items;
        this.notifyDataSetChanged();
    }

    // 获取数量
    @Override
    public int getCount() {
        int count = super.getCount();
        // The header row is counted only when there is data, so an empty list shows nothing.
        if (items != null && !items.isEmpty()) {
            count++;
        }
        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InteractionViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.i_leader_interaction_detail, parent, false);
            holder = new InteractionViewHolder();
            holder.jobView = (TextView) convertView.findViewById(R.id.i_leader_interaction_tv_job);
            holder.numView = (TextView) convertView.findViewById(R.id.i_leader_interaction_tv_num);
            holder.contributeView = (TextView) convertView.findViewById(R.id.i_leader_interaction_tv_contribute);
            convertView.setTag(holder);
        } else {
            holder = (InteractionViewHolder) convertView.getTag();
        }
        if (position == 0) {
            // 设置标题
            if (isNotEmpty(items)) {
                bindHeader(convertView, holder);
            }
        } else {
            // 设置数据
            Interaction interaction = getItemAt(position);
            holder.contributeView.setTextColor(Color.parseColor("#22AD6A"));
            holder.jobView.setText(interaction.workName);
            holder.numView.setText(String.valueOf(interaction.num));
            holder.contributeView.setText(String.valueOf(interaction.score));
        }
        return convertView;
    }

    public class InteractionViewHolder {
        public TextView jobView;
        public TextView numView;
        public TextView contributeView;
    }
}
