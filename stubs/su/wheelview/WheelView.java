/*
 * Stand-in for the wheel view library's WheelView (no registry serves that library): a column of
 * the adapter's rows with the current one in the middle. Dragging it up or down moves the current
 * item a row at a time and tells the changing listeners. Only the members that the app calls.
 */
package su.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import widget.wheel.WheelAdapter;

public class WheelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private WheelAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private float dragStartY;
    private int dragStartItem;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** Adds a listener told of each change of the current item. */
    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /** The current item stays, within the new adapter's rows. */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = Math.max(0, Math.min(currentItem, count() - 1));
        invalidate();
    }

    /** An index past either end wraps on a cyclic wheel and stops at that end on another. */
    public void setCurrentItem(int index) {
        int count = count();
        if (count == 0) {
            return;
        }
        index = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            invalidate();
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private int visibleRows() {
        return adapter == null ? 5 : Math.max(1, adapter.getVisibleItemCount());
    }

    private float rowHeight() {
        return getHeight() > 0 ? (float) getHeight() / visibleRows() : paint.getTextSize() * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        float row = rowHeight();
        int half = visibleRows() / 2;
        for (int offset = -half; offset <= half; offset++) {
            int index = currentItem + offset;
            if (cyclic && count > 0) {
                index = ((index % count) + count) % count;
            }
            if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            paint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
            float y = getHeight() / 2f + offset * row - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(text == null ? "" : text, getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragStartY = event.getY();
                dragStartItem = currentItem;
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // a drag upwards brings the following rows to the middle
                setCurrentItem(dragStartItem + Math.round((dragStartY - event.getY()) / rowHeight()));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
