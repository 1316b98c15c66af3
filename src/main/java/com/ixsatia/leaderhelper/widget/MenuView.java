/*
 * Centred menu item showing an icon and a label from the Menu styleable attributes; the
 * constructor inflates view_menu and onFinishInflate binds the children.
 */
package com.ixsatia.leaderhelper.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.AttrStyleables;

import com.ixsatia.leaderhelper.R;

/**
 * Description: 菜单控件view
 */

public class MenuView extends RelativeLayout {
    public TextView textView;
    public ImageView imageView;
    public String label;
    public int iconRes;

    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, AttrStyleables.Menu);
        label = a.getString(1);
        // Index 0 is the icon, falling back to a transparent colour resource; index 1 is the
        // label, null when absent.
        iconRes = a.getResourceId(0, android.R.color.transparent);
        a.recycle();
        initView();
    }

    /**
     * 初始化view
     */
    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_menu, this, true);
        setGravity(Gravity.CENTER);
    }

    /**
     * Both getters return null until onFinishInflate has run.
     */
    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTextView() {
        return textView;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Runs only after XML inflation; the setText methods need textView, so they work only
        // after this.
        textView = (TextView) findViewById(R.id.view_menu_tv_text);
        textView.setText(label);
        imageView = (ImageView) findViewById(R.id.view_menu_iv_img);
        imageView.setImageResource(iconRes);
    }

    /**
     * The int is a string resource id, not a number to display.
     */
    public void setText(int text) {
        textView.setText(text);
    }

    public void setText(CharSequence charSequence) {
        textView.setText(charSequence);
    }
}
