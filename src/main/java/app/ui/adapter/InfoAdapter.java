/*
 * Binds announcement rows from Info items, one per position with no header. Each row shows title,
 * content, recipients, time and a comment count, plus up to three attachment thumbnails built on
 * the fly into attachLayout. Titles already read are greyed, and visibility and colours are set on
 * each bind because rows are recycled.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.base.BaseListAdapter;
import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.ImageConfig;

import com.ixsatia.leaderhelper.R;
import com.ixsatia.leaderhelper.bean.Info;

import java.util.List;

public class InfoAdapter extends BaseListAdapter<Info> {
    public InfoAdapter(Context context, List<Info> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InfoViewHolder holder;
        if (convertView == null) {
            holder = new InfoViewHolder();
            convertView = inflater.inflate(R.layout.i_leader_info, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.i_leader_publish_info_tv_title);
            holder.contentView = (TextView) convertView.findViewById(R.id.i_leader_publish_info_tv_content);
            holder.sendToView = (TextView) convertView.findViewById(R.id.i_leader_publish_info_tv_send_to);
            holder.discussView = (TextView) convertView.findViewById(R.id.i_leader_publish_info_tv_discuss);
            holder.timeView = (TextView) convertView.findViewById(R.id.i_leader_publish_info_tv_time);
            holder.attachLayout = (ViewGroup) convertView.findViewById(R.id.i_leader_publish_info_lay_attach);
            holder.attachView = (ImageView) convertView.findViewById(R.id.i_leader_publish_info_iv_attach);
            convertView.setTag(holder);
        } else {
            holder = (InfoViewHolder) convertView.getTag();
        }
        Info info = items.get(position);

        // With no send object the recipient text is set to empty rather than left over from a
        // recycled row.
        holder.sendToView.setText(!TextUtils.isEmpty((info.sendObject)) ? String.format(context.getString(R.string.send_user_format), info.sendObject) : "");
        holder.titleView.setText(info.title);
        // An isLook of 0 keeps the default colour; any other value greys the title.
        holder.titleView.setTextColor(info.isLook == 0 ? CommonUtils.getColorCompat(context, R.color.text_color_default) : CommonUtils.getColorCompat(context, R.color.gray));
        holder.contentView.setText(info.contents);
        if (TextUtils.isEmpty(info.attachment)) {
            holder.attachLayout.setVisibility(View.GONE);
            holder.attachView.setVisibility(View.GONE);
        } else {
            // The attachment field is read as a comma-separated list of image addresses, one
            // thumbnail each.
            String[] attachFiles = info.attachment.split(",");
            if (attachFiles != null) {
                holder.attachLayout.setVisibility(View.VISIBLE);
                holder.attachView.setVisibility(View.VISIBLE);
                // Thumbnails from the row this view last showed are removed before new ones are
                // added, otherwise they would pile up across recycles.
                holder.attachLayout.removeAllViews();

                // Only the first three addresses are kept; "a,b,c,d,e" shows a, b and c.
                if (attachFiles.length > 3) {
                    String[] result = new String[3];
                    for (int i = 0; i < 3; i++) {
                        result[i] = attachFiles[i];
                    }
                    attachFiles = result;
                }
                for (int i = 0; i < attachFiles.length; i++) {
                    ImageView imageView = new ImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageConfig.imageLoader.displayImage(attachFiles[i], imageView, ImageConfig.imageTextOptions, ImageConfig.fadeInListener);
                    // Each thumbnail is a fixed 75 dp square, cropped to fill, with an 8 dp gap on
                    // its left.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CommonUtils.dpToPx(context, 75.0F), CommonUtils.dpToPx(context, 75.0F));
                    layoutParams.leftMargin = CommonUtils.dpToPx(context, 8.0F);
                    holder.attachLayout.addView(imageView, layoutParams);
                }
            } else {
                holder.contentView.setVisibility(View.VISIBLE);
                holder.attachLayout.setVisibility(View.GONE);
                holder.attachView.setVisibility(View.GONE);
                holder.contentView.setText(info.contents);
            }
        }
        holder.timeView.setText(DateUtils.formatTime(info.createDate));
        // Counts above 99 are capped: 42 shows "42" and 150 shows "99+", both passed through the
        // num_format pattern.
        if (info.commentsNum <= 99) {
            holder.discussView.setText(String.format(context.getResources().getString(R.string.num_format), String.valueOf(info.commentsNum)));
        } else {
            holder.discussView.setText(String.format(context.getResources().getString(R.string.num_format), "99+"));
        }
        return convertView;
    }

    public class InfoViewHolder {
        // 公告附件图标
        public ImageView attachView;
        public TextView titleView;
        // 内容
        public TextView contentView;
        // 发给谁
        public TextView sendToView;
        // 讨论数量
        public TextView discussView;
        // 添加时间
        public TextView timeView;
        // 公告附件
        public ViewGroup attachLayout;
    }
}
