/*
 * Declares the completion call of a pull-to-refresh list and the listener types for its refresh
 * and load-more events.
 */
package app.ui.widget;

import android.view.View;

/**
 * A list that can be refreshed by pulling and extended by scrolling to its end (PullToRefreshBase).
 */
public interface ListListeners<V extends View> {

    /** Ends a refresh or a load-more and hides the indicator. */
    void onRefreshComplete();

    interface OnRefreshListener {
        void onRefresh();
    }

    interface LoadMoreListener {
        void onLoadMore();
    }
}
