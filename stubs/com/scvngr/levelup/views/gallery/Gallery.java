/*
 * Stand-in for the left-locked gallery library's Gallery (no registry serves that library): the
 * adapter's items in a row from the left, scrolled sideways, built again when the adapter's data
 * changes; a tap on an item goes to the item click listener. Only the members that the app calls.
 */
package com.scvngr.levelup.views.gallery;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;

import app.gallery.view.widget.base.GalleryAdapterView;

public class Gallery extends GalleryAdapterView<Adapter> {
    private final LinearLayout row;
    private Adapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    public Gallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        populate();
    }

    private void populate() {
        row.removeAllViews();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            final int position = i;
            // Every item is built at once and no view is ever passed for reuse, unlike the gallery
            // derived from Android's Gallery, which makes only the visible children and recycles
            // views.
            View item = adapter.getView(i, null, row);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performItemClick(v, position, adapter.getItemId(position));
                }
            });
            row.addView(item);
        }
    }
}
