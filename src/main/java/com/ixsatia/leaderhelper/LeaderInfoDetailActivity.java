/*
 * Shows the detail screen for one notice and lets the user comment on it or reply to a comment.
 * onCreate reads the notice id and two view-mode flags from the launching Intent and binds the
 * views. It then either shows the empty layout, when the id is 0, or calls requestDetail. The
 * response goes through the shared loader into parseNotification, which builds info with Gson and
 * hands it to bindInfo to fill in the title, HTML body, sender and receiver lines, attachments and
 * comments. Tapping the discuss bar or another user's comment opens the reply box. The send button
 * calls submitReply, which fills params from selectedDiscuss and the edit text, posts the comment,
 * redraws the comment list and sets the updated info as the activity result.
 */
package com.ixsatia.leaderhelper;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.adapter.PhotoAdapter;
import app.callback.ParseCallback;
import app.net.task.Result;
import b.b.a.i.api.CommentPoster;
import b.b.a.i.api.HttpClient;
import b.b.a.i.api.JsonCallback;
import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.ImageConfig;
import app.util.LogUtils;
import app.util.ResponseParser;
import app.util.ToastUtils;
import app.util.UserInfoStore;
import app.ui.widget.CommentView;

import com.google.gson.Gson;
import com.ixsatia.leaderhelper.base.BaseActivity;
import com.ixsatia.leaderhelper.bean.Discuss;
import com.ixsatia.leaderhelper.bean.Info;
import com.ixsatia.leaderhelper.bean.Photo;
import com.ixsatia.leaderhelper.widget.HorizontalFlexibleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 通知公告详情
 */
public class LeaderInfoDetailActivity extends BaseActivity {
	/**
	 * Comes from the "arg_type" extra. When true, bindInfo shows sendFromView and fills both the
	 * sender line and the receiver line.
	 */
	public boolean isReceived;
	/**
	 * Comes from the "arg_isSend" extra. It is only consulted when isReceived is false, and then
	 * chooses whether sendToView shows the receiver or the sender.
	 */
	public boolean isSend;
	public ViewGroup emptyLayout, replyLayout, detailLayout, extraLayout,
	/** 评论 */
	commentListLayout;
	public TextView titleText, contentView, timeView, commentCountView;
	public ImageView singleImageView;
	public GridView gridView;
	public WebView webView;
	/**
	 * The comment being replied to; null means a new comment on the notice itself.
	 * replyClickListener sets it, the discuss-bar click clears it, and fillSubmitParams and
	 * showReplyLayout both read it.
	 */
	public Discuss selectedDiscuss;
	public EditText replyEdit;
	/** 通知详情，评论成功后作为结果返回 */
	public Info info;
	public HorizontalFlexibleView sendToView, sendFromView;

	/*** 点击图片 */
	public AdapterView.OnItemClickListener photoItemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			hideReplyLayout();
			CommonUtils.hideKeyboard(LeaderInfoDetailActivity.this);

			// The whole photo list goes to ImageActivity together with the tapped position, so the
			// viewer can open on the chosen image.
			ArrayList<Photo> photos = (ArrayList<Photo>) ((PhotoAdapter) parent.getAdapter()).getItems();
			Intent intent = new Intent(LeaderInfoDetailActivity.this, ImageActivity.class);
			intent.putExtra("image_list", photos);
			intent.putExtra("current", position);
			LeaderInfoDetailActivity.this.startActivityForResult(intent, 1);
		}
	};

	/*** 回复 */
	public View.OnClickListener replyClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Comment views carry their Discuss under R.id.tag_discuss. A view without that tag
			// leaves selectedDiscuss null and nothing happens. Tapping your own comment only hides
			// the reply box; tapping anyone else's opens it.
			selectedDiscuss = (Discuss) v.getTag(R.id.tag_discuss);
			// 是不是自己的评论
			if (selectedDiscuss != null) {
					if (selectedDiscuss.authorId.equals(UserInfoStore.userId)) {
						hideReplyLayout();
					} else {
						showReplyLayout();
					}
				}
		}
	};

	/** 参数 */
	public Object[] params;

	/**通知：id*/
	public int notificationId;

	/**
	 * Taken from the "arg_nid" extra; onCreate stores "0" when the extra is missing or empty.
	 */
	public String notificationObjId;

	/** 初始化webview设置 */
	public final void initWebSettings() {
		WebSettings settings = webView.getSettings();
		/** 自适应屏幕 **/
		settings.setLoadWithOverviewMode(true);
		// JavaScript stays off; the body is rendered as static HTML through loadDataWithBaseURL in
		// bindInfo.
		settings.setJavaScriptEnabled(false);
		settings.setSupportZoom(true);// 支持缩放
		settings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// setMixedContentMode only exists from API 21, so older devices skip it.
		if (Build.VERSION.SDK_INT >= 21)
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
	}

	/**
	 * Created once on the first requestDetail and reused by later calls.
	 */
	public JsonCallback loader;
	public Map detailParams;
	/**获取某一条通知*/
	public final void requestDetail() {
		if(loader==null) {
			loader = new JsonCallback(this, true, true) {
				@Override
				public void onSuccess(String json, Call call, Response response) {
					super.onSuccess(json, call, response);
					Result result = ResponseParser.parseJsonResult(json);
					// A null result, any code other than 10000, or null data all show the empty
					// layout instead of the detail.
					if(result == null || result.code != 10000 || result.data == null) {
						LeaderInfoDetailActivity.this.emptyLayout.setVisibility(View.VISIBLE);
						LeaderInfoDetailActivity.this.detailLayout.setVisibility(View.GONE);
					} else {
						LeaderInfoDetailActivity.this.parseNotification(result.data);
					}
				}
			};
		}

		if (detailParams == null) {
			// The map is reused, so each call overwrites the same three keys. childId 0 and
			// notiType 1 are fixed for this screen.
			detailParams = new HashMap<>(3);
		}
		detailParams.put("notificationId", notificationId);
		detailParams.put("childId", 0);
		detailParams.put("notiType", 1);
		new HttpClient().send(this, "message/client/getMessageDetailById.do", detailParams, loader);
	}

	/**
	 * Expects data to be a JSONObject whose "notification" string holds the Info JSON. A failed
	 * cast, a missing key or a Gson error is only logged, and the layouts stay as they were. An
	 * empty string skips binding.
	 */
	public final void parseNotification(Object data) {
		try {
			JSONObject result = (JSONObject) data;
			String notification = result.getString("notification");
			if (!TextUtils.isEmpty(notification)) {
				info = new Gson().fromJson(notification, Info.class);
				bindInfo();
			}
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}

	/** 隐藏回复框 */
	public final void hideReplyLayout() {
		if (replyLayout.getVisibility() == View.VISIBLE)
			replyLayout.setVisibility(View.GONE);
	}


	/** 新增评论、回复请求参数 */
	public final void fillSubmitParams() {
		if (params == null) {
			params = new Object[7];
		}
		if (selectedDiscuss != null) {
			// 回复某一条评论
			params[0] = notificationId;
			// A selected comment with no replyId, or replyId "0", is itself top level, so its own
			// id becomes the parent. Otherwise the reply is threaded under its replyId. For
			// example, replyId "0" with id "15" gives params[1]="15", while replyId "7" gives "7".
			if (TextUtils.isEmpty(selectedDiscuss.replyId)
					|| "0".equals(selectedDiscuss.replyId)) {
				params[1] = selectedDiscuss.id;
			} else {
				params[1] = selectedDiscuss.replyId;
			}
			params[2] = selectedDiscuss.authorId;
			params[3] = selectedDiscuss.authorPhone;
			params[4] = selectedDiscuss.childId;
			params[5] = replyEdit.getText().toString();
			params[6] = 8;
		} else {
			// 回复消息
			params[0] = notificationId;
			// Zeros and an empty phone mark a comment on the notice itself rather than a reply to
			// a comment.
			params[1] = 0;
			params[2] = 0;
			params[3] = "";
			params[4] = 0;
			params[5] = replyEdit.getText().toString();
			params[6] = 8;
		}
	}


	public final void submitReply() {
		// params must be filled before addComment reads them. The keyboard is hidden right away,
		// without waiting for the response.
		fillSubmitParams();
		new CommentPoster(LeaderInfoDetailActivity.this,
				new ParseCallback() {
					@Override
					public void onParsed(Result result) {
						// On failure a toast is shown, and the reply box and its text are kept so
						// the user can retry.
						if (result == null
								|| result.data == null) {
							ToastUtils.showToastRes(LeaderInfoDetailActivity.this,
									R.string.error_discuss_fail);
						} else {
							ToastUtils.showToastRes(LeaderInfoDetailActivity.this,
									R.string.discuss_success);
							hideReplyLayout();
							// The server returns the full updated comment list, so the count is
							// taken from its size rather than incremented.
							info.commentList = (ArrayList<Discuss>) result.data;
							info.commentsNum = info.commentList.size();
							// The count display is capped: 42 comments shows "42", and 120 shows
							// "99+".
							if (info.commentsNum <= 99) {
								commentCountView.setText(
										String.format(
												getString(R.string.total_num_format),
												String.valueOf(info.commentsNum)));
							} else {
								commentCountView.setText(
										String.format(
												getString(R.string.total_num_format),
												"99+"));
							}
							addCommentViews(info.commentList);
							// The updated Info is returned under the key "Info", its simple class
							// name, which is the key LeaderInfoListActivity reads in
							// onActivityResult.
							LeaderInfoDetailActivity.this.setResult(RESULT_OK,
									new Intent().putExtra(Info.class.getSimpleName(), info));
						}
					}
				}).addComment(params);
		CommonUtils.hideKeyboard(LeaderInfoDetailActivity.this);
	}

	/** 绑定详情 */
	public final void bindInfo() {
		// notificationId is compared as the string "0"; a match is treated the same as having no
		// notice.
		if (info == null
				|| "0".equals(info.notificationId)) {
			emptyLayout.setVisibility(View.VISIBLE);
			detailLayout.setVisibility(View.GONE);
			return;
		} else {
			detailLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		}
		titleText.setText(info.title);
		if (!TextUtils.isEmpty(info.contents) && info.contents.contains("\n")) {
			// Turns newlines into <br/> so the line breaks survive HTML rendering.
			info.contents = info.contents.replaceAll("\n", "<br/>");
		}
		try {
			// The WebView is tried first. If loading throws, the TextView takes over, showing
			// Html.fromHtml output with clickable links.
			contentView.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			webView.loadDataWithBaseURL(null, info.contents, "text/html", "UTF-8", null);
		} catch (Exception e) {
			LogUtils.logException(e);
			contentView.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			contentView.setText(Html.fromHtml(info.contents));
			contentView
					.setMovementMethod(LinkMovementMethod.getInstance());
		}

		if (isReceived) {
			sendFromView.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(info.sendObject))
				sendFromView.setTextViewText(String.format(
						getString(R.string.send_user_format),
						info.sendObject));
			if (!TextUtils.isEmpty(info.receiveObject))
				sendToView.setTextViewText(
						String.format(getString(R.string.send_to_format),
								info.receiveObject));
		} else {
			sendFromView.setVisibility(View.GONE);
			if (isSend) {
				if (!TextUtils.isEmpty(info.receiveObject))
					sendToView.setTextViewText(String.format(
							getString(R.string.send_to_format),
							info.receiveObject));
			} else {
				if (!TextUtils.isEmpty(info.sendObject))
					sendToView.setTextViewText(String.format(
							getString(R.string.send_from_format),
							info.sendObject));
			}
		}

		timeView.setText(DateUtils.formatTime(info.createDate));
		/*** 通知公告附带的图片 */
		if (!TextUtils.isEmpty(info.attachment)) {
			extraLayout.setVisibility(View.VISIBLE);
			// attachment is a comma-separated list of image paths. One path uses the single
			// ImageView; two or more use the grid. For example, "a.jpg,b.jpg" yields two Photo
			// objects. Each Photo uses the same path for all three sizes.
			String[] paths = info.attachment.split(",");
			if (paths != null) {
				if (paths.length == 1) {
					singleImageView.setVisibility(View.VISIBLE);
					gridView.setVisibility(View.GONE);
					final Photo photo = new Photo();
					photo.path = paths[0];
					photo.midPath = paths[0];
					photo.smallPath = paths[0];
					ImageConfig.imageLoader.displayImage(paths[0], singleImageView,
							ImageConfig.defaultOptions, ImageConfig.fadeInListener);
					singleImageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(LeaderInfoDetailActivity.this, ImageActivity.class);
							// A single image is passed under "arg_image_one" instead of as a list
							// with a position.
							intent.putExtra("arg_image_one", photo);
							startActivityForResult(intent, 1);
						}
					});
				} else {
					singleImageView.setVisibility(View.GONE);
					gridView.setVisibility(View.VISIBLE);
					List<Photo> photos = new ArrayList<Photo>();
					for (String p : paths) {
						Photo photo = new Photo();
						photo.smallPath = p;
						photo.path = p;
						photo.midPath = p;
						photos.add(photo);
					}
					PhotoAdapter adapter = new PhotoAdapter(this, photos);
					gridView.setAdapter(adapter);
					gridView.setOnItemClickListener(photoItemListener);
				}
			} else  {
				extraLayout.setVisibility(View.GONE);
			}
		} else {
			extraLayout.setVisibility(View.GONE);
		}

		// Uses the same 99+ cap as submitReply.
		if (info.commentsNum <= 99) {
			commentCountView.setText(
					String.format(getString(R.string.total_num_format),
							String.valueOf(info.commentsNum)));
		} else {
			commentCountView.setText(
					String.format(getString(R.string.total_num_format), "99+"));
		}
		/**评论集合*/
		List<Discuss> discusses = this.info.commentList;
		// An empty or null list hides the comment area; addCommentViews makes it visible
		// otherwise.
		if (discusses == null || discusses.size() == 0) {
			commentListLayout.setVisibility(View.GONE);
		} else {
			addCommentViews(discusses);
		}
	}

	/** 动态增加评论 */
	public final void addCommentViews(List<Discuss> discusses) {
		commentListLayout.setVisibility(View.VISIBLE);
		// Clearing first means a redraw after posting replaces the old rows instead of adding to
		// them. Each CommentView gets replyClickListener, so taps come back to this activity.
		commentListLayout.removeAllViews();
		for (int i = 0; i < discusses.size(); i++) {
			Discuss discuss = discusses.get(i);
			CommentView commentView = new CommentView(
					LeaderInfoDetailActivity.this, discuss, 0, replyClickListener);
			commentListLayout.addView(commentView);
		}
	}

	/** 显示回复框 */
	public final void showReplyLayout() {
		replyLayout.setVisibility(View.VISIBLE);
		if (selectedDiscuss != null) {
			// The prompt is built from answer_sb using the current user's name and the selected
			// comment's authorIdentity. A new top-level comment gets an empty prompt.
			CommonUtils.showInput(
					String.format(getString(R.string.answer_sb),
							UserInfoStore.userName,
							selectedDiscuss.authorIdentity), replyEdit,
					LeaderInfoDetailActivity.this);
		} else {
			CommonUtils.showInput("", replyEdit, LeaderInfoDetailActivity.this);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.a_leader_inform_detail);
		Intent intent = getIntent();
		isReceived = intent.getBooleanExtra("arg_type", false);
		isSend = intent.getBooleanExtra("arg_isSend", false);
		notificationId = intent.getIntExtra("arg_id", 0);
		notificationObjId = intent.getStringExtra("arg_nid");
		if (TextUtils.isEmpty(notificationObjId)) {
			notificationObjId = "0";
		}
		titleView.setText(R.string.inform_detail);
		emptyLayout = (ViewGroup) findViewById(R.id.a_leader_inform_detail_empty);
		emptyLayout.setVisibility(View.GONE);

		replyLayout = (ViewGroup) findViewById(R.id.a_inform_detail_lay_reply);
		replyEdit = (EditText) replyLayout.findViewById(R.id.in_reply_edt);
		// The activity is the click listener for both the send button and the discuss bar; onClick
		// dispatches on the view id.
		replyLayout.findViewById(R.id.in_reply_btn).setOnClickListener(this);
		replyLayout.setVisibility(View.GONE);
		detailLayout = (ViewGroup) findViewById(R.id.a_leader_inform_detail_content);

		// 设置详细布局
		titleText = (TextView) findViewById(R.id.a_leader_infos_detail_tv_title);
		// 详情
		contentView = (TextView) findViewById(R.id.a_leader_infos_detail_tv_content);
		// 网页详情
		webView = (WebView) findViewById(R.id.a_info_detail_web_content);
		sendToView = (HorizontalFlexibleView) findViewById(R.id.a_leader_infos_detail_tv_send_to);
		// 发送人
		sendFromView = (HorizontalFlexibleView) findViewById(R.id.a_leader_infos_detail_tv_send_from);
		// 时间
		timeView = (TextView) findViewById(R.id.a_leader_infos_detail_tv_time);
		// 讨论
		commentCountView = (TextView) findViewById(R.id.a_leader_infos_detail_tv_discuss);
		// 附带的图片
		extraLayout = (ViewGroup) findViewById(R.id.a_leader_infos_detail_lay_extra);
		singleImageView = (ImageView) findViewById(R.id.a_leader_infos_detail_single_iv);
		gridView = (GridView) findViewById(R.id.a_leader_infos_detail_gridview);
		// 讨论列表
		commentListLayout = (ViewGroup) findViewById(R.id.a_leader_infos_detail_vg_discuss);
		findViewById(R.id.a_leader_infos_detail_lay_discuss).setOnClickListener(this);
		//隐藏
		detailLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideReplyLayout();
				CommonUtils.hideKeyboard(LeaderInfoDetailActivity.this);
				return false;
			}
		});
		// Settings are applied before any request is made, so they are in place when bindInfo
		// loads the body.
		initWebSettings();
		// A missing "arg_id" extra reads as 0 and shows the empty layout without any network call.
		if (notificationId == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			detailLayout.setVisibility(View.GONE);
		} else {
			requestDetail();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.a_leader_infos_detail_lay_discuss:
				// Clearing the selection makes the next submission a comment on the notice rather
				// than a reply.
				selectedDiscuss = null;
				showReplyLayout();
				break;
			case R.id.in_reply_btn:
				// Empty text is refused with a toast, and no request is sent.
				if (TextUtils.isEmpty(replyEdit.getText().toString())) {
					ToastUtils.showToastRes(LeaderInfoDetailActivity.this, R.string.error_discuss);
					return;
				}
				submitReply();

				break;
			default:
				super.onClick(v);
		}
	}
}
