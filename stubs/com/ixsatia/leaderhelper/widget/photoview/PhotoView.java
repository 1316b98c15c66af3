/*
 * Stand-in for the photo view library's PhotoView (not served with the members the app calls): an ImageView that reports single taps, without zoom.
 */
package com.ixsatia.leaderhelper.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.widget.photoview.PhotoViewAttacher;

/**
 * An image view for the photo pager that reports single taps.
 */
public class PhotoView extends ImageView {
    public final PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attacher = new PhotoViewAttacher(this);
    }

    public void setOnSingleClickListener(PhotoViewAttacher.OnSingleClickListener listener) {
        attacher.singleClickListener = listener;
    }
}
