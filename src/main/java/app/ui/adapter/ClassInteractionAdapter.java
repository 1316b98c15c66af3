/*
 * Shows a ranked table of classes in a list, with a header row of column titles at position 0
 * followed by one row per ClassInteraction. getCount adds that header slot, getItemAt shifts
 * positions down by one to reach the list, and getView picks bindHeader or the data branch by
 * position. Rows are recycled, so each branch sets its own background, minimum height and text
 * colours rather than relying on what the previous row left in the view.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.base.BaseListAdapter;
import app.util.CommonUtils;

import com.ixsatia.leaderhelper.R;
import com.ixsatia.leaderhelper.bean.ClassInteraction;

import java.util.ArrayList;
import java.util.List;

public class ClassInteractionAdapter extends BaseListAdapter<ClassInteraction> {
    public ClassInteractionAdapter(Context context, List<ClassInteraction> items) {
        super(context, items);
    }

    // 获取某个位置的数据
    public final ClassInteraction getItemAt(int position) {
        // Position 0 is the header slot, so it has no item; data item n sits at position n + 1.
        if (position == 0) {
            return null;
        }
        // Position p reads index p - 1, so p must not exceed the list size; with 5 items, position
        // 5 reads index 4 and position 6 returns null.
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
    public final void bindHeader(View convertView, ClassInteractionViewHolder holder) {
        convertView.setBackgroundColor(CommonUtils.getColorCompat(context, R.color.content_bg));
        convertView.setMinimumHeight((int) context.getResources().getDimension(R.dimen.menu_view_height));
        holder.contributeView.setTextColor(Color.BLACK);
        holder.rankView.setTextColor(Color.BLACK);
        holder.classNameView.setText(R.string.class1);
        holder.contributeView.setText(R.string.contribute);
        holder.rankView.setText(R.string.rank);
    }

    // 设置数据
    public void setData(List<ClassInteraction> items) {
        // A null list is replaced by an empty one so getCount and getView can read items here
        // without a null check.
        this.items = items == null ? new ArrayList<ClassInteraction>() : items;
        this.notifyDataSetChanged();
    }

    // 获取数量
    @Override
    public int getCount() {
        int count = super.getCount();
        // One extra row is counted for the header only when there is data, so an empty list shows
        // no header at all.
        if (items != null && !items.isEmpty()) {
            count++;
        }
        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassInteractionViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.i_leader_interaction_class, parent, false);
            holder = new ClassInteractionViewHolder();
            holder.classNameView = (TextView) convertView.findViewById(R.id.i_leader_interaction_class_tv_class);
            holder.contributeView = (TextView) convertView.findViewById(R.id.i_leader_interaction_class_tv_contribute);
            holder.rankView = (TextView) convertView.findViewById(R.id.i_leader_interaction_class_tv_rank);
            convertView.setTag(holder);
        } else {
            holder = (ClassInteractionViewHolder) convertView.getTag();
        }
        if (position == 0) {
            // 设置标题
            if (isNotEmpty(items)) {
                // Header and data rows share one layout, so this overwrites the background, height
                // and colours a recycled data row may have left behind.
                bindHeader(convertView, holder);
            }
        } else {
            // 设置数据
            convertView.setBackgroundResource(R.drawable.s_listview_item);
            // The data branch resets background and minimum height because the recycled view may
            // last have been the header.
            convertView.setMinimumHeight((int) context.getResources().getDimension(R.dimen.default_large_layout_height));
            ClassInteraction interaction = getItemAt(position);
            holder.contributeView.setTextColor(Color.parseColor("#22AD6A"));
            // Positions 1 to 3 are the first three data items, because of the header offset; their
            // rank text gets the highlight colour and all later rows get the default colour.
            if (position <= 3) {
                // 前3名变色
                holder.rankView.setTextColor(CommonUtils.getColorCompat(context, R.color.app_top_bg));
            } else {
                holder.rankView.setTextColor(CommonUtils.getColorCompat(context, R.color.text_color_default));
            }
            // The rank shown comes from the item's own ranking field, not from its position in the
            // list.
            holder.rankView.setText(String.valueOf(interaction.ranking));
            holder.classNameView.setText(interaction.className);
            holder.contributeView.setText(String.valueOf(interaction.score));
        }
        return convertView;
    }

    public class ClassInteractionViewHolder {
        public TextView classNameView;
        public TextView contributeView;
        public TextView rankView;
    }
}
