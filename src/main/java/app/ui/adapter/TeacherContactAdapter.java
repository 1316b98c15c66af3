/*
 * Shows teacher contacts with a letter header, photo, name, class and phone. The list is expected
 * to be sorted by sortLetters. getView calls getSectionForPosition and then getPositionForSection
 * for every row, and shows the header only on the first row whose upper-cased first letter
 * matches. updateData swaps the list and redraws. Head pictures load through the shared image
 * loader with this adapter's own options and the shared fade-in listener.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import app.ui.base.BaseListAdapter;
import app.util.ImageConfig;

import com.ixsatia.leaderhelper.R;
import com.ixsatia.leaderhelper.bean.SortModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Contact list sorted by sortLetters. A catalog header appears above the first row of each letter.
 */
public class TeacherContactAdapter extends BaseListAdapter<SortModel> implements SectionIndexer {

    /**
     * Static holder of one row's views, cached in the row's tag.
     */
    public static class ViewHolder {
        public TextView nameText;
        public TextView phoneText;
        public TextView classNameText;
        public TextView catalogText;
        public ViewGroup telLayout;
        public ViewGroup contentLayout;
        public ImageView headPicView;
    }

    /**
     * One set of options per adapter. Every loading, empty or failed head picture shows the same
     * contact_default drawable.
     */
    public DisplayImageOptions headPicOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.contact_default)          //设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.drawable.contact_default)  //设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.contact_default)       //设置图片加载或解码过程中发生错误显示的图片
            .cacheInMemory(true)                                        //设置下载的图片是否缓存在内存中
            .cacheOnDisc(true)                                          //设置下载的图片是否缓存在SD卡中
            .build();

    public TeacherContactAdapter(Context context, List<SortModel> items) {
        super(context, items);
    }
    /**
     * 更新数据源的方法
     */
    public void updateData(List<SortModel> list){
        // A null list becomes an empty one, so item lookups never see a null list.
        items = list == null ? new ArrayList<SortModel>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getPositionForSection(int section) {
        // This is a linear scan, and getView calls it for every row. It throws if any sortLetters
        // is null or empty.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = items.get(i).sortLetters;
            // Locale.CHINESE fixes the upper-case mapping, so the match does not depend on the
            // device locale.
            char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        // No row starts with that letter. A valid position is never -1, so no header is shown.
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the char code of the first letter as stored, for example 'A' gives 65. A
        // header shows only when this equals the upper-cased letter matched in
        // getPositionForSection.
        return items.get(position).sortLetters.charAt(0);
    }

    @Override
    public Object[] getSections() {
        // No section array is supplied; only the two position lookups carry data.
        return null;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SortModel item = items.get(position);
        ViewHolder holder;
        // The view is inflated once and the holder is cached in its tag, so recycled rows skip the
        // findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.i_leader_teacher_contacts, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.i_leader_teacher_contacts_name);
            holder.telLayout = (ViewGroup) convertView.findViewById(R.id.i_leader_teacher_lay_contacts_tel);
            holder.phoneText = (TextView) convertView.findViewById(R.id.i_leader_teacher_contacts_tel);
            holder.catalogText = (TextView) convertView.findViewById(R.id.i_leader_teacher_contacts_catalog);
            holder.classNameText = (TextView) convertView.findViewById(R.id.i_leader_teacher_contacts_class);
            holder.contentLayout = (ViewGroup) convertView.findViewById(R.id.i_leader_teacher_contacts_lay_content);
            holder.headPicView = (ImageView) convertView.findViewById(R.id.i_leader_teacher_contacts_head_portrait);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Example for sortLetters B, B, C: row 1 has section 66, but the first B row is 0, so it
        // gets no header. Row 2 has section 67, and the first C row is 2, so it shows "C".
        int section = getSectionForPosition(position);
        // Both branches set visibility because convertView may be a recycled row that still shows
        // another row's header.
        if (position == getPositionForSection(section)) {
            holder.catalogText.setVisibility(View.VISIBLE);
            // The header shows the whole sortLetters string, not only its first character.
            holder.catalogText.setText(item.sortLetters);
        } else {
            holder.catalogText.setVisibility(View.GONE);
        }

        // All three texts are set on every bind, so recycled rows never keep another contact's
        // name, class or phone.
        String name = item.name;
        holder.nameText.setText(name);
        holder.classNameText.setText(item.className);
        holder.phoneText.setText(item.phone);
        // The phone layout is shown or hidden explicitly for the same reason: recycled rows keep
        // the previous row's state.
        if (TextUtils.isEmpty(item.phone)) {
            holder.telLayout.setVisibility(View.GONE);
        } else {
            holder.telLayout.setVisibility(View.VISIBLE);
        }
        // Replaces any picture left on a recycled row. The fade-in runs only the first time each
        // URI is shown.
        ImageConfig.imageLoader.displayImage(item.headPic, holder.headPicView, headPicOptions, ImageConfig.fadeInListener);
        return convertView;
    }
}
