/*
 * Holds the item list, inflater and context that list adapters build on, and leaves getView to
 * subclasses; a null list counts as empty.
 */
package app.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * adapter基类
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    public LayoutInflater inflater;

    public List<T> items;

    public Context context;

    public BaseListAdapter(Context context, List<T> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public List<T> getItems() {
        return this.items;
    }

    public void setItems(List<T> items) {
        // Does not notify the view, so callers must call notifyDataSetChanged afterwards for the
        // list to redraw.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items are inserted or removed.
        return position;
    }

}
