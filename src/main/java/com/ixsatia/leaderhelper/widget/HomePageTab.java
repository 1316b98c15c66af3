/*
 * Vertical, centred tab that shows an icon above a label, both read from XML attributes. The
 * constructor reads them and inflates view_home_page_tab; onFinishInflate then finds the image and
 * text children and applies the values.
 */
package com.ixsatia.leaderhelper.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.AttrStyleables;

import com.ixsatia.leaderhelper.R;

public class HomePageTab extends LinearLayout {
    /**
     * tab图标资源
     */
    public int iconRes;
    /**
     * 描述
     */
    public String label;
    public TextView textView;
    public ImageView iconView;

    public HomePageTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, AttrStyleables.HomePageTab);
        // Index 0 is the icon, defaulting to s_home_page_tab_home; index 1 is the label, null when
        // absent.
        iconRes = a.getResourceId(0, R.drawable.s_home_page_tab_home);
        label = a.getString(1);
        // recycle returns the TypedArray to its pool, so the values must be copied out before it.
        a.recycle();
        initView();
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_home_page_tab, this, true);
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
    }

    @Override
    public void onFinishInflate() {
        // The framework calls this after this view is inflated from XML, so icon and label are
        // applied only to tabs created from layout.
        super.onFinishInflate();
        iconView = (ImageView) findViewById(R.id.view_home_page_tab_iv_image);
        textView = (TextView) findViewById(R.id.view_home_page_tab_tv_text);
        iconView.setImageResource(iconRes);
        textView.setText(label);
    }
}
