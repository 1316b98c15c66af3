/*
 * Makes a span of text clickable and coloured. A tap hands the listener the isUser flag, so one
 * listener can tell the user-agreement link from the privacy-policy one.
 */
package app.common.core.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ixsatia.leaderhelper.R;

/**
 * A clickable part of a text (user agreement or privacy policy link).
 */
public class LinkSpan extends ClickableSpan {
    public Context context;
    public boolean isUser;
    public OnLinkClickListener listener;

    public LinkSpan(Context context, boolean isUser, OnLinkClickListener listener) {
        this.context = context;
        this.isUser = isUser;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onLinkClick(isUser);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the standard link look, colour and underline, and the next line then
        // replaces only the colour.
        super.updateDrawState(ds);
        ds.setColor(context.getResources().getColor(R.color.app_top_bg));
    }

    public interface OnLinkClickListener {
        void onLinkClick(boolean isUser);
    }
}
