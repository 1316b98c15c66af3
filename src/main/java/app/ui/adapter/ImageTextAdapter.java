/*
 * Shows MyPageConfig entries as image-and-title cells, one per position with no header. setData
 * swaps in a new list, an empty one for null, and refreshes; getView binds the title and image or
 * blanks the cell when the title is empty, then sizes the cell from the screen width.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.base.BaseListAdapter;
import app.util.CommonUtils;
import app.util.ImageConfig;

import com.ixsatia.leaderhelper.R;
import com.ixsatia.leaderhelper.bean.MyPageConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文列表适配器
 */
public class ImageTextAdapter extends BaseListAdapter<MyPageConfig> {
    public ImageTextAdapter(Context context, List<MyPageConfig> items) {
        super(context, items);
    }

    // 设置数据
    public void setData(List<MyPageConfig> items) {
        this.items = items == null ? new ArrayList<MyPageConfig>() : items;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageTextViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.include_imagetext, null);
            holder = new ImageTextViewHolder();
            holder.contentLayout = (ViewGroup) convertView.findViewById(R.id.include_imagetext_content);
            holder.imageView = (ImageView) convertView.findViewById(R.id.include_imagetext_view_image);
            holder.alertView = (ImageView) convertView.findViewById(R.id.include_imagetext_textview_alert);
            holder.textView = (TextView) convertView.findViewById(R.id.include_imagetext_textview_text);
            convertView.setTag(holder);
        } else {
            holder = (ImageTextViewHolder) convertView.getTag();
        }
        MyPageConfig config = items.get(position);
        // An entry with no title is shown as an empty cell; the image is made invisible rather
        // than gone, so the cell keeps its place and size.
        if (TextUtils.isEmpty(config.getTitle())) {
            // 标题为空隐藏
            holder.imageView.setVisibility(View.INVISIBLE);
            holder.textView.setText("");
            holder.alertView.setVisibility(View.INVISIBLE);
        } else {
            // 显示之
            ImageConfig.imageLoader.displayImage(config.getImage(), holder.imageView, ImageConfig.imageTextOptions);
            holder.textView.setText(config.getTitle());
            // The alert icon is hidden in both branches, so this adapter never shows it.
            holder.alertView.setVisibility(View.INVISIBLE);
            holder.imageView.setVisibility(View.VISIBLE);
        }

        // 每一项的最小高度为屏幕宽度减去3dp后的四分之一
        int width = (CommonUtils.getScreenPoint(context).x - CommonUtils.dpToPx(context, 3.0F)) / 4;
        holder.contentLayout.setMinimumHeight(width);
        return convertView;
    }

    public class ImageTextViewHolder {
        public ImageView imageView;
        public ImageView alertView;
        public TextView textView;
        public ViewGroup contentLayout;
    }
}
