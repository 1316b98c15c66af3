/*
 * Shows a text on one ellipsized line with a button that expands it to all lines and collapses it
 * again. setTextViewText sets the text and defers a line count check until after layout; only text
 * that wraps past one line gets the button. The button's tag holds the state: 1 means the next
 * click expands, 2 means it collapses.
 */
package com.ixsatia.leaderhelper.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsatia.leaderhelper.R;

/**
 * 描述：水平方向动态展开收起
 */
public class HorizontalFlexibleView extends LinearLayout implements View.OnClickListener {
    public Context context;
    public TextView textView;
    public Button toggleButton;

    public HorizontalFlexibleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * 初始化展开收乱数据
     */
    public final void initViews() {
        LayoutInflater.from(context).inflate(R.layout.v_flexible_horizontal, this, true);
        textView = (TextView) findViewById(R.id.v_flexible_textView_horizontal);
        toggleButton = (Button) findViewById(R.id.v_flexible_btn);
        toggleButton.setOnClickListener(this);
    }

    /**
     * 判断是否多行
     *
     * @param textView
     * @return
     */
    public final boolean isMultiLine(TextView textView) {
        // Before the first layout getLineCount returns 0, so this is false until the text is laid
        // out.
        return textView.getLineCount() > 1;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.v_flexible_btn) {
            // The cast unboxes the Integer tag set by LineCountChecker, so the button must have
            // gone through that check before it is clicked.
            int tag = (int) v.getTag();
            if (tag == 1) {// 展开
                // Any tag other than 1 takes the collapse branch.
                textView.setMaxLines(Integer.MAX_VALUE);// 不限制最大显示行数
                textView.requestLayout();
                toggleButton.setText(R.string.shrink);
                toggleButton.setTag(2);// 标记收乱
            } else {// 收乱
                textView.setMaxLines(1);// 只显示一行
                textView.requestLayout();
                toggleButton.setText(R.string.spread2);
                toggleButton.setTag(1);// 标记展开
            }
        }
    }

    /**
     * 设置文字
     *
     * @param text
     */
    public void setTextViewText(String text) {
        textView.setText(text);
        // Posting runs the check after the pending layout pass, when getLineCount reflects the new
        // text.
        textView.post(new LineCountChecker());
    }

    public class LineCountChecker implements Runnable {
        @Override
        public void run() {
            // Multi-line text starts collapsed with the expand label; one-line text hides the
            // button completely.
            if (isMultiLine(textView)) {
                textView.setMaxLines(1);// 只显示一行
                textView.setEllipsize(TextUtils.TruncateAt.END);
                toggleButton.setVisibility(View.VISIBLE); // 显示展开收乱按钮
                toggleButton.setTag(1); // 标记展开
                toggleButton.setText(R.string.spread2);// 设置展开标记文字
            } else {
                toggleButton.setVisibility(View.GONE); // 隐藏展开收乱按钮
            }
        }
    }
}
