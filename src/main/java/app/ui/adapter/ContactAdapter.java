/*
 * Binds parent contacts to list rows and lets a fast-scroll index jump to letter groups. getView
 * shows a letter header only on the first row whose sort letter matches its own, found by calling
 * getSectionForPosition and then getPositionForSection. It also loads the head picture through the
 * shared image loader and rebuilds the phone sub-rows on every bind. setContacts replaces the
 * backing list and redraws.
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

import com.ixsatia.leaderhelper.R;
import com.ixsatia.leaderhelper.bean.ParentContact;
import com.ixsatia.leaderhelper.bean.PhoneBook;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.ui.base.BaseListAdapter;
import app.ui.widget.PhoneBookItemView;
import app.util.ImageConfig;

public class ContactAdapter extends BaseListAdapter<ParentContact> implements SectionIndexer {
	public View.OnClickListener clickListener;
	/**
	 * Shared by every row: the contact_default drawable shows while loading, for an empty URI and
	 * on failure, and images are cached in memory and on disk.
	 */
	public DisplayImageOptions imageOptions;

	public ContactAdapter(Context context, List<ParentContact> items, View.OnClickListener clickListener) {
		super(context, items);
		this.clickListener = clickListener;
        imageOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.contact_default)
                .showImageForEmptyUri(R.drawable.contact_default)
                .showImageOnFail(R.drawable.contact_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
	}

	/**
	 * A null list becomes an empty one, so getCount and getView never index into null.
	 */
	public void setContacts(List<ParentContact> contacts) {
        this.items = contacts == null ? new ArrayList<ParentContact>() : contacts;
		notifyDataSetChanged();
	}

	/**
	 * Scans from the top and returns the first index whose upper-cased sort letter equals the
	 * section code. For example, section 66 ('B') matches the first contact whose sortLetters
	 * starts with "b" or "B". Returns -1 when nothing matches or the list is empty.
	 */
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = items.get(i).sortLetters;
			char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}


	/**
	 * The section number is the char code of the first sort letter, so "A" gives 65. sortLetters
	 * must be non-empty.
	 */
	@Override
	public int getSectionForPosition(int position) {
		return items.get(position).sortLetters.charAt(0);
	}

	/**
	 * No section labels are supplied; sections are used only as char codes by the two methods
	 * above.
	 */
	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactViewHolder holder = null;
		final ParentContact contact = items.get(position);
		View view = null;
		// A new row inflates the layout and caches its child views in a holder stored as the tag,
		// so recycled rows skip the findViewById lookups.
		if (convertView == null) {
            holder = new ContactViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.i_leader_parent_contacts, null);
			holder.nameView = (TextView) view.findViewById(R.id.i_leader_parent_contacts_name);
			holder.catalogView = (TextView) view.findViewById(R.id.i_leader_parent_contacts_catalog);
			holder.classView = (TextView) view.findViewById(R.id.i_leader_parent_contacts_class);
			holder.contentLayout = (ViewGroup) view.findViewById(R.id.i_leader_parent_contacts_lay_content);
			holder.phoneLayout = (ViewGroup) view.findViewById(R.id.i_leader_parents_contact_lay);
			holder.headImageView = (ImageView) view.findViewById(R.id.i_leader_parent_contacts_head_portrait);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ContactViewHolder) view.getTag();
		}

		// 获取section
		int section = getSectionForPosition(position);
		// 获取该section中第一条数据
		if (position == getPositionForSection(section)) {
			holder.catalogView.setVisibility(View.VISIBLE);
			holder.catalogView.setText(contact.sortLetters);
		} else {
			holder.catalogView.setVisibility(View.GONE);
		}

        // 头像
        final String pic = contact.headPic;
        ImageConfig.imageLoader.displayImage(pic, holder.headImageView, imageOptions, ImageConfig.fadeInListener);
		// Recycled rows still hold their previous phone sub-views, so these are cleared first. A
		// contact with a null or empty phone list returns early with an empty phone area.
		holder.phoneLayout.removeAllViews();
		holder.nameView.setText(contact.name);
		holder.classView.setText(contact.className);
		List<PhoneBook> phoneBooks = contact.phonebookList;
		if (phoneBooks == null || phoneBooks.size() == 0) {
			return view;
		}
		for (final PhoneBook part : phoneBooks) {
			// Entries with an empty phone are skipped. Each remaining entry gets its own
			// PhoneBookItemView wired to the shared click listener.
			if(!TextUtils.isEmpty(part.phone)) {
				PhoneBookItemView itemView = new PhoneBookItemView(context, part, clickListener);
				holder.phoneLayout.addView(itemView);
			}
		}

		return view;
	}

	public static class ContactViewHolder {
		public TextView nameView;
		public TextView catalogView;
		public TextView classView;
		public ViewGroup phoneLayout;
		public ViewGroup contentLayout;
		public ImageView headImageView;
	}
}
