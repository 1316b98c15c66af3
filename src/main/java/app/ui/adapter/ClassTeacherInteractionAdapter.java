/*
 * Lists teachers' interaction scores under a title row, both built from the same item layout and
 * ViewHolder. getCount adds the title row, getView binds the title at position 0 and data rows at
 * other positions, and getItemAt maps those later positions back to items. Recycled views move
 * between the title row and data rows, so each branch sets every property the other changes:
 * background, contribution text colour, and which of the avatar image and avatar label is visible.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.base.BaseListAdapter;
import app.util.CommonUtils;
import app.util.ImageConfig;

import com.ixsatia.leaderhelper.R;
import com.ixsatia.leaderhelper.bean.TeacherInteraction;

import java.util.ArrayList;
import java.util.List;

/**
 * Row 0 is a column-title row and data rows are shifted by one, so list position p shows
 * items.get(p - 1).
 */
public class ClassTeacherInteractionAdapter extends BaseListAdapter<TeacherInteraction> {
    public ClassTeacherInteractionAdapter(Context context, List<TeacherInteraction> items) {
        super(context, items);
    }

    // 获取某个位置的数据
    public final TeacherInteraction getItemAt(int position) {
        if (position == 0) {
            return null;
        }
        // Position p maps to index p - 1, so p is valid up to items.size(); position 0 and
        // anything past the end give null.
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
    public final void bindHeader(View convertView, TeacherInteractionViewHolder holder) {
        // The title background and black text overwrite the data-row look a recycled view may
        // still carry.
        convertView.setBackgroundColor(CommonUtils.getColorCompat(context, R.color.content_bg));
        holder.contributeView.setTextColor(Color.BLACK);
        // 隐藏用户头像
        holder.headPicView.setVisibility(View.GONE);
        // 显示用户头像对应的TextView
        holder.headPicTextView.setVisibility(View.VISIBLE);
        // Column titles come from string resources, set in the same views that show values on data
        // rows.
        holder.headPicTextView.setText(R.string.headpic);
        holder.nameView.setText(R.string.name);
        holder.contributeView.setText(R.string.contribute);
        holder.classNameView.setText(R.string.class1);
    }

    // 设置数据
    public void setData(List<TeacherInteraction> items) {
        // Null becomes an empty list, so getCount and getView never see a null list from here; the
        // list given is kept, not copied.
        this.items = items == null ? new ArrayList<TeacherInteraction>() : items;
        this.notifyDataSetChanged();
    }

    // 获取数量
    @Override
    public int getCount() {
        // The title row is counted only when there is at least one item, so an empty list shows no
        // rows.
        int count = super.getCount();
        if (items != null && !items.isEmpty()) {
            count++;
        }
        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TeacherInteractionViewHolder holder;
        // A new row inflates the layout and caches its views in a holder on the tag; a recycled
        // row reuses that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.i_leader_class_teacher_interaction_count, parent, false);
            holder = new TeacherInteractionViewHolder();
            holder.headPicView = (ImageView) convertView.findViewById(R.id.i_leader_class_teacher_interaction_iv_headpic);
            holder.headPicTextView = (TextView) convertView.findViewById(R.id.i_leader_class_teacher_interaction_tv_headpic);
            holder.nameView = (TextView) convertView.findViewById(R.id.i_leader_class_teacher_interaction_tv_name);
            holder.contributeView = (TextView) convertView.findViewById(R.id.i_leader_class_teacher_interaction_tv_contribute);
            holder.classNameView = (TextView) convertView.findViewById(R.id.i_leader_class_teacher_interaction_tv_class);
            convertView.setTag(holder);
        } else {
            holder = (TeacherInteractionViewHolder) convertView.getTag();
        }
        if (position == 0) {
            // 设置标题
            if (isNotEmpty(items)) {
                bindHeader(convertView, holder);
            }
        } else {
            // 设置数据
            convertView.setBackgroundResource(R.drawable.s_listview_item);
            TeacherInteraction interaction = getItemAt(position);
            // Data rows use a fixed contribution colour, undoing the black that the title row
            // sets.
            holder.contributeView.setTextColor(Color.parseColor("#22AD6A"));
            // 显示用户头像
            holder.headPicView.setVisibility(View.VISIBLE);
            // 隐藏用户头像对应的TextView
            holder.headPicTextView.setVisibility(View.GONE);
            // A null or empty avatar URL gets the default image, which also clears an avatar left
            // on a recycled view.
            if (!TextUtils.isEmpty(interaction.headPic)) {
                ImageConfig.imageLoader.displayImage(interaction.headPic, holder.headPicView, ImageConfig.headPicOptions);
            } else {
                holder.headPicView.setImageResource(R.drawable.head_img_default);
            }
            holder.classNameView.setText(interaction.className);
            holder.nameView.setText(interaction.teacherName);
            // The score is converted to text first; passed as an int, setText would take it as a
            // string resource id.
            holder.contributeView.setText(String.valueOf(interaction.score));
        }
        return convertView;
    }

    /**
     * Holds the row's views so getView finds them without repeated lookups.
     */
    public class TeacherInteractionViewHolder {
        public ImageView headPicView;
        public TextView nameView;
        public TextView contributeView;
        public TextView classNameView;
        public TextView headPicTextView;
    }
}
