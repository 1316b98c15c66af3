/*
 * Builds a text view for one comment, laid out as "author: text" when there is no reply target and
 * through the comment_reply_format string otherwise. It sets its padding, text, tags and click
 * listener once in the constructor.
 */
package app.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.ixsatia.leaderhelper.R;
import com.ixsatia.leaderhelper.bean.Discuss;

/**
 * One comment line: "author: text", or "author reply other: text". Clicking it passes the comment
 * (tag_discuss) and the item's position (tag_album_position) to the listener.
 */
public class CommentView extends TextView {
    public CommentView(Context context, Discuss discuss, int position, OnClickListener clickListener) {
        super(context);
        // Converts 4 dp to pixels for the top and bottom padding; at density 2 this gives 8 px.
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        // A null author becomes an empty string, so the line starts with ": " instead of the word
        // null.
        String author = discuss.authorIdentity == null ? "" : discuss.authorIdentity;
        setText(TextUtils.isEmpty(discuss.replyUserIdentity)
                ? author + ": " + discuss.content
                : context.getString(R.string.comment_reply_format, author, discuss.replyUserIdentity, discuss.content));
        setTag(R.id.tag_discuss, discuss);
        setTag(R.id.tag_album_position, position);
        setOnClickListener(clickListener);
    }
}
