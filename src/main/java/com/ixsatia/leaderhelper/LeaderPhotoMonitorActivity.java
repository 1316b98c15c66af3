/*
 * Shows one class's photo and video albums in a pull-to-refresh list. Albums are fetched page by
 * page for the classId from the launching intent, and the user can like, comment on, delete, view
 * and play album items. Most row listeners read the album's index from a view tag into
 * albumPosition and set currentAlbum. The later callbacks (like, comment, delete, returning image
 * screen) write their results back into albumList at that shared index and then call
 * notifyDataSetChanged. The reply box and keyboard are hidden on most other interactions, and
 * loadAlbums re-points albumList to the adapter's items after every load.
 */
package com.ixsatia.leaderhelper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import app.ui.adapter.AlbumAdapter;
import app.ui.adapter.PhotoAdapter;
import app.callback.ParseCallback;
import app.util.CommonUtils;
import app.util.ResponseParser;
import app.util.ToastUtils;
import app.util.UserInfoStore;
import b.b.a.i.api.CommentPoster;
import b.b.a.i.api.HttpClient;
import b.b.a.i.api.JsonCallback;
import b.b.a.i.api.LikeRequest;
import app.net.task.ListTask;
import app.net.task.Result;
import app.ui.widget.ListListeners;
import app.lib.core.widget.MoreDialog;

import com.ixsatia.leaderhelper.base.BaseActivity;
import com.ixsatia.leaderhelper.bean.Album;
import com.ixsatia.leaderhelper.bean.Discuss;
import com.ixsatia.leaderhelper.bean.Photo;
import com.ixsatia.leaderhelper.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * setView, titleView, the error view helpers and the base onClick that unhandled ids fall through
 * to are all inherited from BaseActivity.
 */
public class LeaderPhotoMonitorActivity extends BaseActivity {
    /**
     * 刷新布局
     */
    public PullToRefreshListView refreshListView;
    /**
     * 列表
     */
    public ListView listView;
    /**
     * 页码
     */
    public int page = 1;
    /**
     * 班级Id
     */
    public int classId;
    /**
     * 相册列表
     */
    public ArrayList<Album> albumList;
    /**
     * Backs listView. After each load, albumList is reassigned from this adapter's getItems(), so
     * the listeners index into the adapter's data.
     */
    public AlbumAdapter adapter;
    /**
     * 当前操作的相册对象
     */
    public Album currentAlbum;
    /**
     * 当前操作的班级相册对象在数组中的下标
     */
    public int albumPosition = 0;
    /**
     * 评论布局
     */
    public ViewGroup replyLayout;
    /**
     * Input inside replyLayout. onClick reads it to reject empty comments, and fillDiscussParams
     * reads it again as the comment body.
     */
    public EditText replyEdit;
    /**
     * Created on the first More click and reused afterwards; its single action deletes whatever
     * currentAlbum is at that moment.
     */
    public MoreDialog moreDialog;
    /**
     * Built once in deleteAlbum and reused for every delete, so its handlers read albumPosition
     * when the response arrives, not when the request was sent.
     */
    public JsonCallback deleteCallback;
    /**
     * 点赞监听器
     */
    public View.OnClickListener praiseListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            hideReplyLayout();
            CommonUtils.hideKeyboard(LeaderPhotoMonitorActivity.this);
            // The button's tag holds the album's Integer index in albumList; sendPraise checks it
            // against the list size before use.
            albumPosition = (Integer) v.getTag();
            sendPraise();
        }
    };
    /**
     * 回复监听器，回复相册内容
     */
    public View.OnClickListener replyListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            albumPosition = (Integer) v.getTag();
            currentAlbum = albumList.get(albumPosition);
            // Clearing replyTarget makes the comment go to the album itself. showReplyBox and
            // fillDiscussParams both branch on this field.
            replyTarget = null;
            if (currentAlbum != null) {
                showReplyBox();
            }
        }
    };
    public View.OnClickListener playVideoListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            hideReplyLayout();
            CommonUtils.hideKeyboard(LeaderPhotoMonitorActivity.this);
            String url = v.getTag().toString();
            // The MIME type comes from the URL's extension, e.g. a URL ending in .mp4 gives mp4
            // and then video/mp4. An unknown extension leaves mimeType null.
            String extension = MimeTypeMap.getFileExtensionFromUrl(url);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            Intent intent = new Intent(LeaderPhotoMonitorActivity.this, VideoViewPlayingActivity.class);
            intent.setDataAndType(Uri.parse(url), mimeType);
            startActivity(intent);
        }
    };
    public View.OnClickListener moreListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            hideReplyLayout();
            CommonUtils.hideKeyboard(LeaderPhotoMonitorActivity.this);
            albumPosition = (Integer) v.getTag();
            currentAlbum = albumList.get(albumPosition);
            if (currentAlbum != null) {
                // The dialog is created lazily so that its delete action is bound only once.
                if (moreDialog == null) {
                    moreDialog = new MoreDialog(LeaderPhotoMonitorActivity.this, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            deleteAlbum();
                        }
                    });
                }
                moreDialog.show();
            }
        }
    };

    /**
     * Sends the delete request for currentAlbum.id. On success the row at albumPosition is removed
     * locally if it is still in range; otherwise page 1 is reloaded with the list cleared.
     */
    public final void deleteAlbum() {
        if (deleteCallback == null) {
            deleteCallback = new JsonCallback(this, true, true) {

                @Override
                public void onError(Call c, Response r, Exception e) {
                    super.onError(c, r, e);
                    ToastUtils.showToastRes(LeaderPhotoMonitorActivity.this, R.string.delete_fail);
                }

                @Override
                public void onSuccess(String result, Call c, Response r) {
                    super.onSuccess(result, c, r);
                    Result res = ResponseParser.parseJsonResult(result);
                    // 10000 is treated as success here. Any other code, or a body that parses to
                    // null, shows the failure toast.
                    if (res != null && res.code == 10000) {
                        ToastUtils.showToastRes(LeaderPhotoMonitorActivity.this, R.string.delete_success);
                        // With 5 albums, positions 0 to 4 are removed in place, while -1 or 5
                        // falls back to a full reload using the same refresh code as
                        // pull-to-refresh.
                        if (albumPosition != -1 && albumPosition <= albumList.size() - 1) {
                            albumList.remove(albumPosition);
                            adapter.notifyDataSetChanged();
                        } else {
                            page = 1;
                            loadAlbums(10022, true);
                        }
                    } else {
                        ToastUtils.showToastRes(LeaderPhotoMonitorActivity.this, R.string.delete_fail);
                    }
                }
            };
        }
        // The capacity of 1 matches the single id parameter.
        Map<String, Object> params = new HashMap<String, Object>(1);
        params.put("id", currentAlbum.id);
        new HttpClient().send(this, "photoVideo/client/deletePhotoVideo.do", params, deleteCallback);
    }

    /**
     * 图片点击时监听器
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            hideReplyLayout();
            CommonUtils.hideKeyboard(LeaderPhotoMonitorActivity.this);
            PhotoAdapter adapter = (PhotoAdapter) parent.getAdapter();
            // The album index is read from the photo grid's own tag, not the cell's. position is
            // the photo's index within that album.
            albumPosition = (Integer) parent.getTag();
            currentAlbum = albumList.get(albumPosition);
            ArrayList<Photo> photoList = (ArrayList<Photo>) adapter.getItems();
            Intent intent = new Intent(LeaderPhotoMonitorActivity.this, ImageActivity.class);
            intent.putExtra("image_list", photoList);
            intent.putExtra("is_show_original", true);
            intent.putExtra("current", position);
            // Request code 1. The viewer's result is handled in onActivityResult, which writes
            // into albumList at albumPosition.
            startActivityForResult(intent, 1);
        }
    };
    /**
     * 图片点击时监听器，此Listener对应只有一张图片的情况
     */
    public View.OnClickListener imageClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            hideReplyLayout();
            CommonUtils.hideKeyboard(LeaderPhotoMonitorActivity.this);
            albumPosition = (Integer) v.getTag();
            currentAlbum = albumList.get(albumPosition);
            Intent intent = new Intent(LeaderPhotoMonitorActivity.this, ImageActivity.class);
            // Only the first photo is passed, so this path requires a non-empty photoList.
            intent.putExtra("arg_image_one", currentAlbum.photoList.get(0));
            intent.putExtra("is_show_original", true);
            startActivityForResult(intent, 1);
        }
    };
    /**
     * 当前回复的评论对象
     */
    public Discuss replyTarget;
    /**
     * 点击评论时的监听器
     */
    public View.OnClickListener discussClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Comment views carry two keyed tags: the Discuss object and the index of the album it
            // belongs to.
            replyTarget = (Discuss) v.getTag(R.id.tag_discuss);
            albumPosition = (Integer) v.getTag(R.id.tag_album_position);
            currentAlbum = albumList.get(albumPosition);
            if (replyTarget != null) {
                // Tapping someone else's comment opens a reply to it; tapping one's own only hides
                // the box.
                if (!replyTarget.authorId.equals(UserInfoStore.userId)) {// 自己回复自己无需回复
                    showReplyBox();
                } else {// 点击自己评论则隐藏输入栏
                    hideReplyLayout();
                }
            }
        }
    };
    public ListTask<Album, ListView> albumLoader;
    public Map param;

    /**
     * 加载相册列表
     *
     * @param refreshCode 刷新动作代码
     * @param clearList   是否要清空列表
     */
    public final void loadAlbums(final int refreshCode, boolean clearList) {
        // A fresh ListTask is created on each call and kept in albumLoader so that applyItems can
        // read its page index back into page.
        albumLoader = new ListTask<Album, ListView>(this, clearList, refreshListView, adapter, "list", Album.class) {

            @Override
            public void onError(Call c, Response r, Exception e) {
                super.onError(c, r, e);
                setErrorVisible(true);
                showError(2);
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
                setErrorVisible(true);
                showError(1);
            }

            @Override
            public void onAfter(String res, Exception e) {
                super.onAfter(res, e);
                // Runs after every response. Re-pointing albumList keeps the position-based
                // listeners in step with what the adapter shows.
                albumList = (ArrayList<Album>) LeaderPhotoMonitorActivity.this.adapter.getItems();
            }

            @Override
            public void applyItems(Object obj) {
                super.applyItems(obj);
                // The page field follows the loader's page index, so the next load-more call sends
                // whatever page the loader reports after applying items.
                page = albumLoader.getPageIndex();
            }
        };
        // The map is reused across calls; both keys are overwritten each time, so no stale values
        // remain.
        if (param == null) {
            param = new HashMap(2);
        }
        param.put("classId", classId);
        param.put("page", page);
        // 10022 is used together with clearing the list (pull-to-refresh, error retry, delete
        // fallback), and 10021 is used for load-more without clearing.
        albumLoader.setRefreshCode(refreshCode);
        albumLoader.setPageIndex(page);
        new HttpClient().send(this, "photoVideo/client/getKindPhotoVideoList.do", param, albumLoader);
    }

    /**
     * 处理回复按钮的点击
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.in_reply_btn:
                String content = replyEdit.getText().toString();
                // Empty input only shows a toast; nothing is sent.
                if (TextUtils.isEmpty(content)) {// 没有输入内容
                    ToastUtils.showToastRes(this, R.string.error_discuss);
                } else {
                    submitDiscuss();
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * 提交评论，回复相册或评论
     */
    public final void submitDiscuss() {
        // The parameters must be filled before posting, because the request reads discussParams as
        // it stands at that point.
        fillDiscussParams();
        new CommentPoster(this, new ParseCallback() {

            @Override
            public void onParsed(Result res) {
                // res.data is taken as the album's updated comment list, and commentNum is taken
                // from its size, e.g. 3 returned comments give commentNum 3.
                if (res != null && res.data != null) {
                    ToastUtils.showToastRes(LeaderPhotoMonitorActivity.this, R.string.discuss_success);
                    // 隐藏回复框
                    hideReplyLayout();
                    // 刷新数据
                    currentAlbum.commentList = (ArrayList<Discuss>) res.data;
                    currentAlbum.commentNum = currentAlbum.commentList.size();
                    // Marks the album as commented by the current user after any successful post.
                    currentAlbum.isCommented = 1;
                    albumList.set(albumPosition, currentAlbum);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToastRes(LeaderPhotoMonitorActivity.this, R.string.error_discuss_fail);
                }
            }
        }).addComment(discussParams);
        CommonUtils.hideKeyboard(this);
    }

    /**
     * 让评论框隐藏
     */
    public final void hideReplyLayout() {
        // replyLayout is assigned in onCreate, so this method must not run before it.
        if (replyLayout.getVisibility() == View.VISIBLE) {
            replyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示评论框
     */
    public final void showReplyBox() {
        replyLayout.setVisibility(View.VISIBLE);
        if (replyTarget != null) {
            // The prompt is formatted from the current user's name and the target comment's
            // authorIdentity.
            CommonUtils.showInput(String.format(getString(R.string.answer_sb), UserInfoStore.userName, replyTarget.authorIdentity), replyEdit, this);
        } else {
            CommonUtils.showInput("", replyEdit, this);
        }
    }

    /**
     * 评论使用的参数，0.相册ID 1.评论ID 2.评论人ID 3.评论人电话 4.孩子Id 5.评论内容 6.操作类型
     */
    public Object[] discussParams;

    /**
     * 填充评论对象所需参数
     */
    public final void fillDiscussParams() {
        // The array is allocated once and reused, and every call rewrites all seven slots.
        if (discussParams == null) {
            discussParams = new Object[7];
        }
        if (replyTarget != null) {
            discussParams[0] = currentAlbum.id;
            // If the tapped comment has a replyId other than empty or "0", slot 1 takes that
            // replyId; otherwise slot 1 takes the comment's own id.
            if (TextUtils.isEmpty(replyTarget.replyId) || "0".equals(replyTarget.replyId)) {
                discussParams[1] = replyTarget.id;
            } else {
                discussParams[1] = replyTarget.replyId;
            }
            discussParams[2] = replyTarget.authorId;
            discussParams[3] = replyTarget.authorPhone;
            discussParams[4] = replyTarget.childId;
            discussParams[5] = replyEdit.getText().toString();
            // An album of type 1 sends operation type 9; any other type sends 10.
            discussParams[6] = currentAlbum.type == 1 ? 9 : 10;
        } else {
            discussParams[0] = currentAlbum.id;
            // For a comment on the album itself, the comment, author and child ids are 0 and the
            // phone is empty.
            discussParams[1] = 0;
            discussParams[2] = 0;
            discussParams[3] = "";
            discussParams[4] = 0;
            discussParams[5] = replyEdit.getText().toString();
            discussParams[6] = currentAlbum.type == 1 ? 9 : 10;
        }
    }

    /**
     * 点赞操作
     */
    public final void sendPraise() {
        // A position at or beyond the list size, or a null list, means no request is sent.
        if (albumList != null && albumPosition < albumList.size()) {
            currentAlbum = albumList.get(albumPosition);
            if (currentAlbum != null) {
                // The like type is 0 for albums of type 1 and 2 for all other types.
                new LikeRequest(this, currentAlbum.id, currentAlbum.type == 1 ? 0
                        : 2, new ParseCallback() {

                    @Override
                    public void onParsed(Result result) {
                        if (result != null) {
                            ToastUtils.showToastRes(LeaderPhotoMonitorActivity.this,
                                    R.string.operation_success);
                            // Null data is replaced with an empty string so that toString works,
                            // which leaves praiseUserInfos empty.
                            if (result.data == null) {
                                result.data = "";
                            }
                            currentAlbum.praiseUserInfos = result.data.toString();
                            // The new like count is read from the result's errorType field.
                            currentAlbum.pariseNum = result.errorType;
                            // Toggles the liked flag: 1 becomes 0, and any other value becomes 1.
                            currentAlbum.isParised = currentAlbum.isParised == 1 ? 0
                                    : 1;
                            albumList.set(albumPosition, currentAlbum);
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showToastRes(LeaderPhotoMonitorActivity.this,
                                    R.string.operation_fail);
                        }
                    }
                }).praise();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK with an Album extra replaces the whole album. Result code 10002 with a List
        // extra replaces only its photos.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                currentAlbum = data.getParcelableExtra("Album");
                if (albumList != null && albumPosition < albumList.size()) {
                    albumList.set(albumPosition, currentAlbum);
                    adapter.notifyDataSetChanged();
                }
            } else {
                return;
            }
        } else if (resultCode == 10002) {
            if (data != null) {
                List<Photo> list = data.getParcelableArrayListExtra("List");
                currentAlbum.photoList = list;
                // photoNum follows the returned list, e.g. 4 photos give 4, and a missing list
                // gives 0.
                currentAlbum.photoNum = currentAlbum.photoList == null ? 0 : currentAlbum.photoList.size();
                albumList.set(albumPosition, currentAlbum);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.a_leader_school_photo);
        titleView.setText(R.string.photo_video);
        // classId defaults to 0 when the intent has no such extra.
        classId = getIntent().getIntExtra("classId", 0);
        replyLayout = (ViewGroup) findViewById(R.id.a_leader_sp_reply);
        replyEdit = (EditText) replyLayout.findViewById(R.id.in_reply_edt);
        replyLayout.findViewById(R.id.in_reply_btn).setOnClickListener(this);
        // The reply box starts hidden and is shown only through showReplyBox.
        replyLayout.setVisibility(View.GONE);
        refreshListView = (PullToRefreshListView) findViewById(R.id.a_leader_school_photo_lv);
        listView = refreshListView.getRefreshableView();
        // 底部加载更多监听器
        refreshListView.setOnMoreListener(new ListListeners.LoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Load-more keeps the current rows and requests the page currently stored in page.
                loadAlbums(10021, false);
            }
        });
        // 下拉刷新监听器
        refreshListView.setOnRefreshListener(new ListListeners.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // 清空数据后，在开始刷新
                page = 1;
                // page is reset before the call because loadAlbums puts the current page into the
                // request.
                loadAlbums(10022, true);
            }
        });
        // albumList is still null at this point; it is first set by the onAfter of the initial
        // load.
        adapter = new AlbumAdapter(this, albumList, praiseListener, replyListener, itemClickListener,
                discussClickListener, imageClickListener, moreListener, playVideoListener);
        listView.setAdapter(adapter);
        listView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideReplyLayout();
                CommonUtils.hideKeyboard(LeaderPhotoMonitorActivity.this);
                // Returning false leaves the touch for the list to handle, so scrolling still
                // works while the box closes.
                return false;
            }
        });
        // The first load is triggered through the error-retry path so that the network check runs
        // first.
        onErrorClick();
    }

    @Override
    public void onErrorClick() {
        super.onErrorClick();
        // Without a network, the same error state as onNoNetwork (type 1) is shown and no request
        // is made.
        if (CommonUtils.isNetworkAvailable(this)) {
            page = 1;
            loadAlbums(10022, true);
        } else {
            setErrorVisible(true);
            showError(1);
        }
    }
}
