package app.ui.widget;

/**
 * A list that can be refreshed by pulling down and extended by scrolling to its end.
 *
 * @param <V> the view holding the items
 */
public interface ListListeners<V> {
    /** Ends the refresh or load-more in progress. */
    void onRefreshComplete();

    interface OnRefreshListener {
        void onRefresh();
    }

    interface LoadMoreListener {
        void onLoadMore();
    }
}
