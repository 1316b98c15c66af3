/*
 * Pull-to-refresh wrapper whose refreshable child is a RefreshableListView, created in
 * createRefreshableView with the fixed id R.id.listview.
 */
package com.ixsatia.leaderhelper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

import app.callback.ViewClickCallback;
import app.common.ui.refresh.PullToRefreshBase;

import com.ixsatia.leaderhelper.R;

/**
 * Description: 可下拉刷新的ListView
 */

public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    public PullToRefreshListView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        // The cast holds as long as getRefreshableView returns the list built by
        // createRefreshableView.
        return ((RefreshableListView) getRefreshableView()).getContextMenuInfo();
    }

    @Override
    public final ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView lv;
        lv = new RefreshableListView(context, attrs);
        lv.setId(R.id.listview);
        return lv;
    }

    /**
     * Description:实现下拉刷新的ListView
     */
    public class RefreshableListView extends ListView implements ViewClickCallback {

        public RefreshableListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void onClick(View emptyView) {
            // Hands the view directly to ListView's own setEmptyView, skipping the redirect below.
            super.setEmptyView(emptyView);
        }

        @Override
        public ContextMenu.ContextMenuInfo getContextMenuInfo() {
            // Makes View's protected getContextMenuInfo public so the outer class can call it.
            return super.getContextMenuInfo();
        }

        @Override
        public void setEmptyView(View emptyView) {
            // Empty views set on the inner list go to the outer view instead.
            PullToRefreshListView.this.setEmptyView(emptyView);
        }
    }

}
