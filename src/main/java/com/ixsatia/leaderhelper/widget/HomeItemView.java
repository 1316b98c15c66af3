/*
 * A home-screen tile that reads its background, icon, title, title colour, badge background and
 * count from XML attributes, inflates its layout into itself and pushes those values onto the
 * child views. The constructor fills the fields, initView inflates and looks up the three child
 * views, and bindData copies the fields onto them. The fields must therefore be set before
 * bindData runs, and the lookups must be done before setNewsCount is called.
 */
package com.ixsatia.leaderhelper.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.AttrStyleables;
import app.util.CommonUtils;

import com.ixsatia.leaderhelper.R;

public class HomeItemView extends RelativeLayout {
    public Context context;
    public int backgroundRes;
    public int iconRes;
    public String title;
    public int badgeBackgroundRes;
    public int newsCount;
    public int textColor;

    public TextView badgeView;
    public TextView titleView;
    public ImageView iconView;

    public HomeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The indexes below refer to entries of AttrStyleables.HomeItemView. Missing attributes
        // fall back to transparent or black.
        TypedArray a = context.obtainStyledAttributes(attrs, AttrStyleables.HomeItemView, defStyleAttr, 0);
        if (a != null) {
            backgroundRes = a.getResourceId(0, android.R.color.transparent);
            badgeBackgroundRes = a.getResourceId(2, android.R.color.transparent);
            iconRes = a.getResourceId(1, android.R.color.transparent);
            // getString gives null when the attribute is absent, and setText(null) then leaves the
            // title empty.
            title = a.getString(4);
            newsCount = a.getInt(3, 0);
            // This holds a colour resource id, not a colour value; bindData resolves it to a
            // colour.
            textColor = a.getResourceId(5, android.R.color.black);
            a.recycle();
        }
        // Runs after the attributes are read, because bindData applies them to the inflated views.
        initView();
    }

    public final void initView() {
        // Passing this as the root with attachToRoot true adds the layout's views as children
        // here, which is why findViewById below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.v_homeitem2, this, true);
        this.setBackgroundResource(backgroundRes);
        titleView = (TextView) findViewById(R.id.v_homeitem_tv_text);
        iconView = (ImageView) findViewById(R.id.v_homeitem_iv_img);
        badgeView = (TextView) findViewById(R.id.v_homeitem_tv_news);
        bindData();
    }

    public final void bindData() {
        titleView.setText(title);
        titleView.setTextColor(CommonUtils.getColorCompat(context, textColor));
        iconView.setImageResource(iconRes);
        // Going through setNewsCount keeps the badge visibility and "99+" rule in one place, both
        // for the first binding and for later updates.
        setNewsCount(newsCount);
    }

    public void setNewsCount(int newsCount) {
        this.newsCount = newsCount;
        // Counts above 99 show as "99+". Zero or a negative count hides the badge with INVISIBLE,
        // so its space stays reserved in the layout.
        if (this.newsCount > 0) {
            badgeView.setVisibility(VISIBLE);
            // For example, 7 shows "7", 99 shows "99" and 150 shows "99+".
            String news = this.newsCount > 99 ? "99+" : String.valueOf(this.newsCount);
            badgeView.setText(news);
            badgeView.setBackgroundResource(badgeBackgroundRes);
        } else {
            badgeView.setVisibility(INVISIBLE);
        }
    }
}
