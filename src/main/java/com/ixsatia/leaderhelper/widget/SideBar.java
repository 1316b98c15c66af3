/*
 * Draws the 27 entries of LETTERS in equal horizontal bands down the view's height and turns a
 * touch's Y position into one of those bands. The highlighted index lives in chosen, which is
 * written by both touches and setChoseLetter and read by onDraw, so both sources mark the same
 * letter. Touches also update the optional overlay TextView and report the letter to the listener.
 */
package com.ixsatia.leaderhelper.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.util.CommonUtils;

import com.ixsatia.leaderhelper.R;

/**
 * Letter index beside the contact list: touching a letter reports it and shows it in the overlay
 * text view; the letter of the first shown row is marked through setChoseLetter.
 */
public class SideBar extends View {

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public OnTouchingLetterChangedListener listener;
    public TextView textView;
    /**
     * -1 means no letter is highlighted, so onDraw draws every letter in gray.
     */
    public int chosen = -1;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setChoseLetter(String letter) {
        for (int i = 0; i < LETTERS.length; i++) {
            // The chosen != i check skips the redraw when the letter is already marked; a letter
            // not in LETTERS leaves chosen unchanged.
            if (LETTERS[i].equals(letter) && chosen != i) {
                chosen = i;
                invalidate();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? CommonUtils.getColorCompat(getContext(), R.color.app_top_bg)
                    : CommonUtils.getColorCompat(getContext(), R.color.text_gray_color_default));
            // ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down to centre each glyph in its band; at a height of 540 each band is 20 pixels and
            // "A" is centred at y 10.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The Y fraction times 27, truncated: on a 540-pixel view, y 300 gives 15.0, index 15,
        // "P"; the height check avoids dividing by zero before layout.
        int index = getHeight() <= 0 ? -1 : (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }
            return true;
        }
        if (index >= 0 && index < LETTERS.length) {
            if (textView != null) {
                textView.setText(LETTERS[index]);
                textView.setVisibility(View.VISIBLE);
            }
            // Moving within one band does not call the listener again, but a fresh ACTION_DOWN
            // reports even the letter already chosen.
            if (index != chosen || event.getAction() == MotionEvent.ACTION_DOWN) {
                chosen = index;
                invalidate();
                if (listener != null) {
                    listener.onTouchingLetterChanged(LETTERS[index]);
                }
            }
        }
        return true;
    }
}
