/*
 * Lists saved search history with a trailing "clear history" row. getCount adds that row only when
 * there are entries, and getView treats the position equal to the list size as the clear row. Each
 * entry's delete icon carries the entry id as its tag and uses the one listener passed in, which
 * can read that tag to know which entry to delete.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.base.BaseListAdapter;
import app.util.CommonUtils;

import com.ixsatia.leaderhelper.R;
import com.ixsatia.leaderhelper.bean.HKSearchHistory;

import java.util.ArrayList;
import java.util.List;

/*
 * the adapter show the search history
 */
public class SearchHistoryAdapter extends BaseListAdapter<HKSearchHistory> {
    /**
     * Shared by every row's delete icon; rows are told apart only by the view tag set in getView.
     */
    public View.OnClickListener deleteClickListener;

    public SearchHistoryAdapter(Context context, List<HKSearchHistory> items, View.OnClickListener deleteClickListener) {
        super(context, items);
        this.deleteClickListener = deleteClickListener;
    }

    // set the data
    public void setData(List<HKSearchHistory> items) {
        this.items = items == null ? new ArrayList<HKSearchHistory>() : items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Three entries give four rows, positions 0 to 2 for entries and 3 for the clear row; no
        // entries give no rows, so no clear row either.
        if (this.items != null && !this.items.isEmpty()) {
            return this.items.size() + 1;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchHistoryViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.i_hk_search_history, null);
            holder = new SearchHistoryViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.i_hk_search_tv);
            holder.deleteView = (ImageView) convertView.findViewById(R.id.i_hk_search_del);
            convertView.setTag(holder);
        } else {
            holder = (SearchHistoryViewHolder) convertView.getTag();
        }
        // Only the last position equals the list size; every earlier position is a valid index
        // into items.
        if (position != items.size()) {
            // content
            HKSearchHistory searchHistory = items.get(position);
            holder.textView.setText(searchHistory.getContent());
            holder.deleteView.setTag(searchHistory.getId());
            holder.deleteView.setOnClickListener(deleteClickListener);
            // Gravity, colour and delete visibility are reset for entries because a recycled view
            // may last have been the centred clear row.
            holder.textView.setGravity(Gravity.LEFT);
            holder.textView.setTextColor(CommonUtils.getColorCompat(context, R.color.text_color_default));
            holder.deleteView.setVisibility(View.VISIBLE);
        } else {
            // 清空
            holder.textView.setText(R.string.clear_history);
            holder.textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            holder.textView.setTextColor(CommonUtils.getColorCompat(context, R.color.text_gray_color_default));
            holder.deleteView.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class SearchHistoryViewHolder {
        public TextView textView;
        public ImageView deleteView;
    }
}
