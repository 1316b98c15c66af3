/*
 * Binds each Album to a recycled feed row: date, author, a collapsible description, praise and
 * comment counts and lists, and either a video cover or photos. All rows share the click listeners
 * given to the constructor. getView stores the row position as the clicked view's tag so a
 * listener can tell which item was hit; for video, the tag is the video URL instead. Long
 * descriptions are measured after layout by a posted ExpandRunnable. It caps them at six lines and
 * shows a toggle button whose tag records the expanded or collapsed state.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.base.BaseListAdapter;
import app.ui.widget.CommentView;
import app.util.ImageConfig;
import app.util.LogUtils;

import com.ixsatia.leaderhelper.R;
import com.ixsatia.leaderhelper.bean.Album;
import com.ixsatia.leaderhelper.bean.Discuss;
import com.ixsatia.leaderhelper.bean.Photo;

import java.util.List;

public class AlbumAdapter extends BaseListAdapter<Album> {
    /**
     * The listeners are stored as given and attached during getView. onPraiseClick and
     * onDiscussClick are bound only when non-null; the others are passed to setOnClickListener as
     * they are.
     */
    public View.OnClickListener onPraiseClick;
    public View.OnClickListener onDiscussClick;
    public AdapterView.OnItemClickListener onItemClick;
    public View.OnClickListener onPhotoClick;
    public View.OnClickListener onVideoClick;
    public View.OnClickListener onCommentClick;
    public View.OnClickListener onDeleteClick;

    public AlbumAdapter(Context parentContext, List<Album> list, View.OnClickListener onPraiseClick, View.OnClickListener onDiscussClick, AdapterView.OnItemClickListener onItemClick, View.OnClickListener onCommentClick, View.OnClickListener onPhotoClick, View.OnClickListener onDeleteClick, View.OnClickListener onVideoClick) {
        super(parentContext, list);
        this.onPraiseClick = onPraiseClick;
        this.onDiscussClick = onDiscussClick;
        this.onItemClick = onItemClick;
        this.onCommentClick = onCommentClick;
        this.onPhotoClick = onPhotoClick;
        this.onDeleteClick = onDeleteClick;
        this.onVideoClick = onVideoClick;
    }

    /**
     * Caches a row's child views so a recycled row skips findViewById. Each row keeps its own
     * holder in its tag.
     */
    public static class AlbumViewHolder {
        public TextView dateDay;
        public TextView dateMonth;
        public TextView title;
        public TextView time;
        public TextView zanCount;
        public TextView discussCount;
        public TextView zanContent;
        public TextView deleteButton;
        public ViewGroup zanLayout;
        public ViewGroup discussLayout;
        public ImageView singlePhoto;
        public GridView photoGrid;
        public ImageView zanIcon;
        public ImageView discussIcon;
        public ViewGroup zanAndDiscussLayout;
        public ViewGroup discussContentLayout;
        public ViewGroup videoImageLayout;
        public ImageView videoImage;
        public ViewGroup photoLayout;

        public TextView contentText;
        public TextView contentMoreButton;
        public View zanDiscussDivider;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        final AlbumViewHolder holder;
        // A null contentView means there is no row to recycle, so the row is inflated and every
        // child is looked up once. Otherwise the holder is read back from the tag. Because rows
        // are reused, each branch below must reset every view it touches, or the previous item's
        // values would remain.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.i_leader_school_photo_lv, null);
            holder = new AlbumViewHolder();

            holder.dateDay = (TextView) contentView.findViewById(R.id.i_leader_sp_tv_date);
            holder.dateMonth = (TextView) contentView.findViewById(R.id.i_leader_sp_tv_month);
            holder.title = (TextView) contentView.findViewById(R.id.i_leader_sp_tv_title);
            holder.deleteButton = (TextView) contentView.findViewById(R.id.i_leader_sp_tv_del);
            holder.singlePhoto = (ImageView) contentView.findViewById(R.id.i_leader_photo_single_iv);
            holder.zanContent = (TextView) contentView.findViewById(R.id.i_leader_tv_zan_content);
            holder.zanDiscussDivider = contentView.findViewById(R.id.i_leader_zan_discuss_divider);
            holder.zanAndDiscussLayout = (ViewGroup) contentView.findViewById(R.id.i_leader_lay_zan_and_discuss);
            holder.discussContentLayout = (ViewGroup) contentView.findViewById(R.id.i_leader_lay_discuss_content);

            View timeLayout = contentView.findViewById(R.id.i_leader_sp_lay_time);
            holder.time = (TextView) timeLayout.findViewById(R.id.in_leader_sp_tv_time);
            holder.zanLayout = (ViewGroup) timeLayout.findViewById(R.id.in_leader_sp_zan);
            holder.zanCount = (TextView) timeLayout.findViewById(R.id.in_leader_sp_tv_zan);
            holder.zanIcon = (ImageView) timeLayout.findViewById(R.id.in_leader_sp_iv_zan);
            holder.discussLayout = (ViewGroup) timeLayout.findViewById(R.id.in_leader_sp_discuss);
            holder.discussCount = (TextView) timeLayout.findViewById(R.id.in_leader_sp_tv_discuss);
            holder.discussIcon = (ImageView) timeLayout.findViewById(R.id.in_leader_sp_iv_discuss);

            holder.photoGrid = (GridView) contentView.findViewById(R.id.i_leader_sp_gridview);

            holder.photoLayout = (ViewGroup) contentView.findViewById(R.id.i_leader_school_video_lay_photo);
            holder.videoImageLayout = (ViewGroup) contentView.findViewById(R.id.i_leader_school_video_lay_video_img);
            holder.videoImage = (ImageView) contentView.findViewById(R.id.i_leader_school_video_image);

            holder.contentText = (TextView) contentView.findViewById(R.id.i_leader_sp_tv_content);
            holder.contentMoreButton = (TextView) contentView.findViewById(R.id.i_leader_sp_tv_content_more);

            contentView.setTag(holder);
        } else {
            holder = (AlbumViewHolder) contentView.getTag();
        }

        final Album item = items.get(position);

        // date
        try {
            if (!TextUtils.isEmpty(item.createDate)) {
                holder.dateMonth.setText(item.createDate.substring(5, 7));
                holder.dateDay.setText(item.createDate.substring(8, 10));
            } else {
                holder.dateDay.setText("");
                holder.dateMonth.setText("");
            }
        } catch (Exception e) {
            holder.dateDay.setText("");
            holder.dateMonth.setText("");
        }
        // title
        holder.title.setText(item.author);
        // content
        if (TextUtils.isEmpty(item.desc)) {
            holder.contentText.setVisibility(View.GONE);
            holder.contentMoreButton.setVisibility(View.GONE);
        }
        else {
            holder.contentText.setVisibility(View.VISIBLE);
            // Lifts any six-line cap left by a recycled row so the posted ExpandRunnable measures
            // the full line count.
            holder.contentText.setMaxLines(Integer.MAX_VALUE);
            setDescription(holder, item.desc);
        }
        // Toggles between expanded and collapsed. The Integer tag is set by ExpandRunnable: 1
        // means currently collapsed, 2 means expanded. The listener captures this call's holder,
        // so it is rebound on every bind.
        holder.contentMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type = (Integer) v.getTag();
                if (type == 1) {
                    holder.contentText.setMaxLines(Integer.MAX_VALUE);
                    holder.contentText.requestLayout();
                    holder.contentMoreButton.setText(R.string.shrink);
                    v.setTag(2);
                } else {
                    holder.contentText.setMaxLines(6);
                    holder.contentText.requestLayout();
                    holder.contentMoreButton.setText(R.string.spread);
                    v.setTag(1);
                }
            }
        });

        // time
        holder.time.setText(item.createDate);
        // del
        if (item.isAuthor == 1) {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setTag(position);
            holder.deleteButton.setOnClickListener(onDeleteClick);
        } else {
            holder.deleteButton.setVisibility(View.INVISIBLE);
            holder.deleteButton.setOnClickListener(null);
        }

        // Counts above 99 are shown as 99+. For example, 150 praises give "99+" and 42 give "42".
        // The praise count then goes through one of two format strings, depending on whether the
        // user has already praised.
        String zan;
        if (item.pariseNum <= 99) {
            zan = String.valueOf(item.pariseNum);
        } else {
            zan = "99+";
        }

        if (item.commentNum > 99) {
            holder.discussCount.setText(String.format(context.getString(R.string.discuss_format), "99+"));
        } else {
            holder.discussCount.setText(String.format(context.getString(R.string.discuss_format), String.valueOf(item.commentNum)));
        }
        // zan icon
        if (item.isParised == 1) {
            holder.zanCount.setText(String.format(context.getString(R.string.unZan_format), zan));
            holder.zanIcon.setImageResource(R.drawable.zan_icon_orange);
        } else {
            holder.zanCount.setText(String.format(context.getString(R.string.zan_format2), zan));
            holder.zanIcon.setImageResource(R.drawable.zan_icon_gray);
        }
        // zan content
        if (TextUtils.isEmpty(item.praiseUserInfos)) {
            holder.zanContent.setVisibility(View.GONE);
            holder.zanDiscussDivider.setVisibility(View.GONE);
        } else {
            holder.zanContent.setVisibility(View.VISIBLE);
            setPraiseText(item.praiseUserInfos, holder.zanContent);
            if (item.commentList != null && item.commentList.size() != 0) {
                holder.zanDiscussDivider.setVisibility(View.VISIBLE);
            } else {
                holder.zanDiscussDivider.setVisibility(View.GONE);
            }
        }
        // discuss content
        List<Discuss> discussList = item.commentList;
        // removeAllViews drops CommentViews left over from the item this row showed before. Each
        // new CommentView gets the row position and onCommentClick.
        if (discussList != null && discussList.size() != 0) {
            holder.discussContentLayout.setVisibility(View.VISIBLE);
            holder.discussContentLayout.removeAllViews();
            for (int i = 0; i < item.commentList.size(); i++) {
                CommentView view = new CommentView(context, item.commentList.get(i), position, onCommentClick);
                holder.discussContentLayout.addView(view);
            }
        } else {
            holder.discussContentLayout.setVisibility(View.GONE);
        }

        // This block follows the counts, not the lists. It hides only when both pariseNum and
        // commentNum are zero, even if praiseUserInfos or commentList hold entries.
        if (item.pariseNum == 0 && item.commentNum == 0) {
            holder.zanAndDiscussLayout.setVisibility(View.GONE);
        } else {
            holder.zanAndDiscussLayout.setVisibility(View.VISIBLE);
        }

        // zan click
        if (onPraiseClick != null) {
            holder.zanLayout.setTag(position);
            holder.zanLayout.setOnClickListener(onPraiseClick);
        }

        // discuss icon
        if (item.isCommented == 1) {
            holder.discussIcon.setImageResource(R.drawable.app_discuss_icon_red);
        } else {
            holder.discussIcon.setImageResource(R.drawable.app_discuss_icon_gray);
        }
        // discuss click
        if (onDiscussClick != null) {
            holder.discussLayout.setTag(position);
            holder.discussLayout.setOnClickListener(onDiscussClick);
        }

        // Type 2 marks a video. Its cover replaces the photo area, and the layout's tag is the
        // video URL rather than the position, so onVideoClick receives the URL directly.
        if (item.type == 2) {
            holder.videoImageLayout.setVisibility(View.VISIBLE);
            holder.photoLayout.setVisibility(View.GONE);

            holder.videoImageLayout.setTag(item.videoUrl);
            holder.videoImageLayout.setOnClickListener(onVideoClick);
            ImageConfig.imageLoader.displayImage(item.videoCover, holder.videoImage, ImageConfig.imageOptions);

        } else {

            holder.videoImageLayout.setVisibility(View.GONE);
            holder.photoLayout.setVisibility(View.VISIBLE);

            // photos
            List<Photo> photoList = item.photoList;
            // No photos hides the whole photo area. One photo uses the single ImageView. Two or
            // more fill the grid through a new PhotoAdapter on each bind, with the row position as
            // the grid's tag for onItemClick.
            if (photoList == null || photoList.size() == 0) {
                holder.photoLayout.setVisibility(View.GONE);
            } else if (photoList.size() == 1) {

                holder.singlePhoto.setVisibility(View.VISIBLE);
                holder.photoGrid.setVisibility(View.GONE);

                // A single photo loads its small path, faded in when first shown. Its tag holds the
                // row position for onPhotoClick.
                ImageConfig.imageLoader.displayImage(photoList.get(0).smallPath, holder.singlePhoto, ImageConfig.imageOptions, ImageConfig.fadeInListener);
                holder.singlePhoto.setOnClickListener(onPhotoClick);
                holder.singlePhoto.setTag(position);
            } else {
                holder.photoGrid.setVisibility(View.VISIBLE);
                holder.singlePhoto.setVisibility(View.GONE);

                holder.photoGrid.setAdapter(new PhotoAdapter(context, photoList));
                holder.photoGrid.setOnItemClickListener(onItemClick);
                holder.photoGrid.setTag(position);
            }

        }

        return contentView;
    }

    /**
     * The text is set first and the line check is posted, because getLineCount reports 0 until the
     * TextView has been laid out. The posted runnable runs after that pass.
     */
    public final void setDescription(final AlbumViewHolder holder, final String desc) {
        holder.contentText.setText(desc);
        holder.contentText.post(new ExpandRunnable(holder));
    }

    /**
     * If the laid-out text needs more than six lines, this caps it at six with an end ellipsis and
     * shows the toggle in its collapsed state: tag 1, "spread" text. Otherwise it hides the
     * toggle.
     */
    public class ExpandRunnable implements Runnable {
        public AlbumViewHolder holder;

        public ExpandRunnable(AlbumViewHolder holder){
            this.holder = holder;
        }

        @Override
        public void run() {
            if (canExpand(AlbumAdapter.this, holder.contentText)) {
                holder.contentText.setMaxLines(6);
                holder.contentText.setEllipsize(TextUtils.TruncateAt.END);
                holder.contentMoreButton.setVisibility(View.VISIBLE);
                holder.contentMoreButton.setTag(1);
                holder.contentMoreButton.setText(R.string.spread);
            } else {
                holder.contentMoreButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Static entry used by ExpandRunnable; it forwards to the instance check on self.
     */
    public static boolean canExpand(AlbumAdapter self, TextView tv) {
        return self.exceedsLineLimit(tv);
    }

    /**
     * Returns true only when the text needs seven or more lines. Exactly six lines still fit, so
     * no toggle is shown.
     */
    public final boolean exceedsLineLimit(TextView tv) {
        int line = tv.getLineCount();
        LogUtils.info("lines =" + line);
        if (line > 6) {
            return true;
        }
        return false;
    }

    /**
     * Builds the praise line. An ImageSpan of the zan drawable covers the four placeholder
     * characters of "icon", so they draw as the bitmap, and the names are appended after it. The
     * bitmap is decoded again on every call.
     */
    public final void setPraiseText(String zanContent, TextView zanTextView) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.zan);
        ImageSpan imageSpan = new ImageSpan(context, bitmap);
        SpannableString text = new SpannableString("icon");
        text.setSpan(imageSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        zanTextView.setText(text);
        zanTextView.append(zanContent);
    }

}
