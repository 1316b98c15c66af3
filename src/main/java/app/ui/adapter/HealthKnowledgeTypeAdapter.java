/*
 * Lists knowledge types behind a leading "all" entry and marks one row as selected. Position 0 is
 * the "all" row and position n shows item n - 1; selectedPosition uses the same numbering, so 0
 * selects "all". setSelectedPosition stores the choice and refreshes, and getView colours the
 * selected row either by background in grid mode or by text colour otherwise.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.base.BaseListAdapter;
import app.util.CommonUtils;

import com.ixsatia.leaderhelper.R;
import com.ixsatia.leaderhelper.bean.HealthKnowledgeType;

import java.util.List;

/**
 * 知识类型适配器
 */
public class HealthKnowledgeTypeAdapter extends BaseListAdapter<HealthKnowledgeType> {
    // 选中位置
    public int selectedPosition = -1;
    // 为true时以背景色标示选中项，否则以文字颜色标示
    public boolean gridMode;

    public HealthKnowledgeTypeAdapter(Context context, List<HealthKnowledgeType> items, boolean gridMode) {
        super(context, items);
        this.gridMode = gridMode;
    }

    public void setSelectedPosition(int position) {
        // -1 is refused, so once a row is chosen the selection cannot be cleared through this
        // method; repeating the current position skips a needless refresh.
        if (position == -1 || selectedPosition == position) {
            return;
        }
        selectedPosition = position;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives no rows; an empty list still gives one row, the "all" entry.
        return items == null ? 0 : items.size() + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HealthKnowledgeTypeViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.i_hk_type, null);
            holder = new HealthKnowledgeTypeViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.i_hk_type);
            convertView.setTag(holder);
        } else {
            holder = (HealthKnowledgeTypeViewHolder) convertView.getTag();
        }
        if (position == 0) {
            holder.nameView.setText(R.string.all_);
        } else {
            HealthKnowledgeType type = items.get(position - 1);
            holder.nameView.setText(type.getName());
        }
        // Both the selected and unselected colours are set on every bind, since a recycled view
        // would otherwise keep the highlight of the row it last showed.
        if (gridMode) {
            convertView.setBackgroundColor(position == selectedPosition ? CommonUtils.getColorCompat(context, R.color.white) :
                    CommonUtils.getColorCompat(context, R.color.gray_bg));
        } else {
            holder.nameView.setTextColor(position == selectedPosition ? CommonUtils.getColorCompat(context, R.color.app_top_bg) :
                    CommonUtils.getColorCompat(context, R.color.text_color_default));
        }
        return convertView;
    }

    public class HealthKnowledgeTypeViewHolder {
        public TextView nameView;
    }
}
