package app.common.ui.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.ViewClickCallback;
import app.ui.widget.ListListeners;

import com.ixsatia.leaderhelper.R;

/**
 * Holds a scrollable view under a header. Pulling the view down from its top past the header's
 * height starts a refresh; scrolling an AbsListView to its last item asks for more. Both end with
 * onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout implements ListListeners<T> {
    private static final int STATE_IDLE = 0, STATE_PULLING = 1, STATE_REFRESHING = 2;

    private final T refreshableView;
    private final TextView headerView;
    private final int headerHeight;
    private final int touchSlop;
    private ListListeners.OnRefreshListener refreshListener;
    private ListListeners.LoadMoreListener moreListener;
    private int state = STATE_IDLE;
    private boolean loadingMore;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (48 * getResources().getDisplayMetrics().density);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setText(R.string.ptr_pull);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        setHeaderOffset(0);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (refreshableView instanceof AbsListView) {
            ((AbsListView) refreshableView).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    if (total > 0 && first + visible >= total && first > 0) {
                        loadMore();
                    }
                }
            });
        }
    }

    public abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(ListListeners.OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnMoreListener(ListListeners.LoadMoreListener listener) {
        moreListener = listener;
    }

    /** Hands the empty view to the list itself. */
    public void setEmptyView(View emptyView) {
        if (refreshableView instanceof ViewClickCallback) {
            ((ViewClickCallback) refreshableView).onClick(emptyView);
        }
    }

    @Override
    public void onRefreshComplete() {
        state = STATE_IDLE;
        loadingMore = false;
        headerView.setText(R.string.ptr_pull);
        setHeaderOffset(0);
    }

    private void loadMore() {
        if (!loadingMore && state == STATE_IDLE && moreListener != null) {
            loadingMore = true;
            moreListener.onLoadMore();
        }
    }

    private boolean isAtTop() {
        if (refreshableView instanceof AbsListView) {
            AbsListView list = (AbsListView) refreshableView;
            return list.getChildCount() == 0
                    || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
        }
        return refreshableView.getScrollY() == 0;
    }

    /** Shows the bottom `offset` pixels of the header (0 hides it). */
    private void setHeaderOffset(int offset) {
        headerView.setVisibility(offset > 0 ? VISIBLE : GONE);
        LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
        lp.topMargin = Math.min(offset, headerHeight) - headerHeight;
        headerView.setLayoutParams(lp);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (state == STATE_REFRESHING) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop && isAtTop()) {
            state = STATE_PULLING;
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state != STATE_PULLING) {
            return super.onTouchEvent(ev);
        }
        int distance = (int) (ev.getY() - downY) / 2;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                setHeaderOffset(distance);
                headerView.setText(distance >= headerHeight ? R.string.ptr_release : R.string.ptr_pull);
                return true;
            case MotionEvent.ACTION_UP:
                if (distance >= headerHeight && refreshListener != null) {
                    state = STATE_REFRESHING;
                    headerView.setText(R.string.ptr_refreshing);
                    setHeaderOffset(headerHeight);
                    refreshListener.onRefresh();
                } else {
                    onRefreshComplete();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                onRefreshComplete();
                return true;
            default:
                return true;
        }
    }
}
