/*
 * Puts a ProgressBar header above a view the subclass makes and tracks one state: IDLE; PULLING
 * while a downward drag is taken from the inner view; REFRESHING after a long enough release;
 * LOADING_MORE once the list's end shows. A pull only starts from IDLE or PULLING, and load-more
 * only from IDLE. After either listener fires, the caller must call onRefreshComplete before
 * anything else can start.
 */
package app.common.ui.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import app.callback.ViewClickCallback;
import app.ui.widget.ListListeners;

/**
 * A vertical layout holding a refresh indicator above a scrollable view (made by the subclass).
 * Pulling down while the view is at its top shows the indicator; releasing it far enough starts a
 * refresh (OnRefreshListener). A list whose last row comes into view asks for more rows
 * (LoadMoreListener), once per list size. onRefreshComplete ends either.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout implements ListListeners<T> {
    private static final int IDLE = 0, PULLING = 1, REFRESHING = 2, LOADING_MORE = 3;

    private final T refreshableView;
    private final ProgressBar headerView;
    private final int touchSlop;
    private final int refreshHeight;
    private int state = IDLE;
    private float downY;
    private int lastLoadTotal = -1;
    private OnRefreshListener refreshListener;
    private LoadMoreListener moreListener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60dp in pixels, used both as the header height and as the release threshold; at density
        // 2 it is 120px.
        refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        headerView = new ProgressBar(context);
        headerView.setVisibility(GONE);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, refreshHeight));
        // Called from this constructor, so the subclass's own field initializers have not yet run
        // when it executes.
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        if (refreshableView instanceof AbsListView) {
            ((AbsListView) refreshableView).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    // Header and footer rows are not data; total > extra means at least one data
                    // row exists.
                    int extra = view instanceof ListView ? ((ListView) view).getHeaderViewsCount() + ((ListView) view).getFooterViewsCount() : 0;
                    // For example, 21 rows with one footer, first 15 and 6 visible: 15 + 6 >= 21,
                    // and 21 differs from lastLoadTotal, so it loads once. Further scrolls at 21
                    // rows do nothing until the list grows or a refresh resets lastLoadTotal.
                    if (moreListener != null && state == IDLE && total > extra && first + visible >= total && total != lastLoadTotal) {
                        lastLoadTotal = total;
                        state = LOADING_MORE;
                        moreListener.onLoadMore();
                    }
                }
            });
        }
    }

    public abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnMoreListener(LoadMoreListener listener) {
        moreListener = listener;
    }

    /** The empty view belongs to the inner view; a subclass's view takes it through ViewClickCallback. */
    public void setEmptyView(View emptyView) {
        if (refreshableView instanceof ViewClickCallback) {
            ((ViewClickCallback) refreshableView).onClick(emptyView);
        }
    }

    @Override
    public void onRefreshComplete() {
        state = IDLE;
        headerView.setVisibility(GONE);
    }

    private boolean isAtTop() {
        return !refreshableView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing or loading more, touches go straight to the inner view.
        if (state != IDLE && state != PULLING) return false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop && isAtTop()) {
            state = PULLING;
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state != PULLING) return false;
        // Only half the finger's travel counts, so a refresh needs twice refreshHeight, e.g. 240px
        // of finger movement at density 2.
        int pulled = (int) ((ev.getY() - downY) / 2);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                headerView.setVisibility(pulled > 0 ? VISIBLE : GONE);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulled >= refreshHeight && refreshListener != null) {
                    state = REFRESHING;
                    // Reset so load-more can fire again for a reloaded list of the same size.
                    lastLoadTotal = -1;
                    headerView.setVisibility(VISIBLE);
                    refreshListener.onRefresh();
                } else {
                    // A short pull, or one with no refresh listener, returns to IDLE and hides the
                    // header.
                    onRefreshComplete();
                }
                return true;
        }
        return true;
    }
}
