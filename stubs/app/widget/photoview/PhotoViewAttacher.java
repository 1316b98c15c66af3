/*
 * Stand-in for the photo view library's PhotoViewAttacher (not served with the members the app calls): it only reports single taps.
 */
package app.widget.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Reports single taps on an image view; its own click and long-click handling stay as they are.
 */
public class PhotoViewAttacher implements View.OnTouchListener {
    public final ImageView imageView;
    public final GestureDetector gestureDetector;
    public OnSingleClickListener singleClickListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (singleClickListener != null) {
                    singleClickListener.onClick(PhotoViewAttacher.this.imageView);
                }
                return true;
            }
        });
        imageView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return false;
    }

    public interface OnSingleClickListener {
        void onClick(View view);
    }
}
