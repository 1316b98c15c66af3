/*
 * Shows a pull-to-refresh list of child health knowledge articles that can be filtered by a
 * two-level category picked from a dropdown popup. Refresh and load-more go through
 * loadKnowledgePage, which fetches from the server when the network is up and from KnowledgeCache
 * when it is not. Both sources put their page into fetchedKnowledge and then call showKnowledge.
 * showKnowledge replaces the list on page 1, appends on later pages, and writes server pages of
 * the all-types category back to the cache. Tapping an article opens a web detail screen, and that
 * screen's result updates the praise and collect counts of the tapped row.
 */
package com.ixsatia.leaderhelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.ui.adapter.KnowledgeAdapter;
import app.util.CommonUtils;
import app.util.KnowledgeCache;
import app.util.LogUtils;
import app.util.ResponseParser;
import app.util.ToastUtils;
import app.util.UserInfoStore;
import b.b.a.i.api.HttpClient;
import b.b.a.i.api.JsonCallback;
import app.net.task.LoadingTask;
import app.net.task.Result;
import app.ui.widget.ListListeners;
import app.shared.core.widget.TypeSelectorPopup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixsatia.leaderhelper.base.BaseActivity;
import com.ixsatia.leaderhelper.bean.HealthKnowledgeType;
import com.ixsatia.leaderhelper.bean.Knowledge;
import com.ixsatia.leaderhelper.bean.KnowledgeForWeb;
import com.ixsatia.leaderhelper.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 育儿知识 —— 儿童健康
 *
 */
public class HealthKnowledgeActivity extends BaseActivity {
	public View alphaBar;
	public TextView orderText;
	public ImageView typeArrow;
	public TextView typeText;
	public View typeLine;
	public ImageView orderArrow;
	public View orderLine;
	public KnowledgeAdapter knowledgeAdapter;
	public List<Knowledge> knowledgeList;
	public PullToRefreshListView refreshListView;
	public ListView listView;
	/**
	 * 1-based page number. It is always changed before a request is made: reset to 1 for a
	 * refresh, or advanced by one for load-more, which a failed request takes back.
	 */
	public int pageNo = 1;
	public View emptyView;
	public String emptyHint;
	public HealthKnowledgeType selectedType;
	public HealthKnowledgeType selectedSubType;
	public JsonCallback listCallback;
	public List<Knowledge> fetchedKnowledge;
	public TypeSelectorPopup selectionPopup;
	public int clickedIndex = -1;

	/**
	 * Inflates the header row holding the type filter, the search entry and the empty view. It
	 * keeps those views in fields that showTypeSelector, showKnowledge and the server callback use
	 * later, so it must run in onCreate before any load can finish.
	 */
	public final View createHeaderView() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.v_hk_selection_head, null);
		typeArrow = (ImageView) view
				.findViewById(R.id.a_health_knowledge_iv_all_type);
		orderArrow = (ImageView) view
				.findViewById(R.id.a_health_knowledge_iv_order_by);
		typeText = (TextView) view
				.findViewById(R.id.a_health_knowledge_tv_all_type);
		orderText = (TextView) view
				.findViewById(R.id.a_health_knowledge_tv_order_by);
		typeLine = view.findViewById(R.id.a_health_knowledge_all_type_line);
		orderLine = view.findViewById(R.id.a_health_knowledge_order_by_line);
		emptyView = view.findViewById(R.id.a_empty_tv);
		view.findViewById(R.id.a_health_knowledge_all_type).setOnClickListener(
				this);
		view.findViewById(R.id.a_health_knowledge_search).setOnClickListener(
				this);
		return view;
	}

	/**
	 * Refresh (10022) resets to page 1, and any other id moves one page on. For example, load-more
	 * on page 3 requests page 4. The chosen hint makes an empty refresh say there is no data and
	 * an empty load-more say there is no more data.
	 */
	public final void loadKnowledgePage(int operationId, boolean isShowDialog) {

		int hintId;
		// 10022 为刷新，其他为加载更多
		if (10022 == operationId) {
			pageNo = 1;
			hintId = R.string.no_data;
		} else {
			++pageNo;
			hintId = R.string.no_more_data;
		}

		emptyHint = getString(hintId);

		// When offline, the same pageNo is read from the local cache instead.
		if (CommonUtils.isNetworkAvailable(this)) {
			loadKnowledgeFromServer(isShowDialog);
		} else {
			loadKnowledgeFromCache(isShowDialog);
		}
	}

	/**
	 * Reads the page for the current pageNo from KnowledgeCache on a background thread. It passes
	 * true to showKnowledge so that cached rows are not written back into the cache.
	 */
	public final void loadKnowledgeFromCache(boolean showDialog) {
		new LoadingTask(this, showDialog, false) {

			@Override
			public void onPostExecute(Result result) {
				super.onPostExecute(result);
				refreshListView.onRefreshComplete();
				showKnowledge(true);
			}

			@Override
			public Result doInBackground(Object... params) {
				fetchedKnowledge = KnowledgeCache.getInstance().loadKnowledge(
						pageNo);
				return new Result();
			}
		}.execute();
	}

	public final void loadKnowledgeFromServer(boolean isShowDialog) {
		// The callback is built once and then reused, so the dialog flags given to JsonCallback
		// come from the first call; later isShowDialog values do not change them.
		if (null == listCallback) {
			listCallback = new JsonCallback(this, isShowDialog, isShowDialog) {

				@Override
				public void onError(Call call, Response response, Exception e) {
					super.onError(call, response, e);
					// A failed load-more takes its page back.
					if (pageNo > 1) {
						--pageNo;
					}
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
				public void onAfter(String body, Exception e) {
					super.onAfter(body, e);
					// Stops the pull or load-more spinner that started this request.
					refreshListView.onRefreshComplete();
				}

				@Override
				public void onSuccess(String body, Call call, Response response) {
					super.onSuccess(body, call, response);
					// 成功
					if (!TextUtils.isEmpty(body)) {
						Result result = ResponseParser.parseJsonResult(body);
						// Only result code 10000 with non-null data is parsed. An empty body, a
						// failed parse or any other code falls through to the empty state below
						// without going through showKnowledge.
						if (null != result && 10000 == result.code
								&& null != result.data) {
							parseKnowledgeJson(result.data);
							return;
						}
					}
					knowledgeList = null;
					knowledgeAdapter.setKnowledgeList(knowledgeList);
					emptyView.setVisibility(View.VISIBLE);
				}
			};
		}
		// 未选择时默认为全部类型
		if (selectedType == null) {
			// The default cateId of 0 is also the value showKnowledge checks before it caches a
			// page.
			selectedType = new HealthKnowledgeType();
			selectedType.setCateId(0L);
			selectedType.setName(getResources().getString(R.string.all_type));
		}
		if (selectedSubType == null) {
			selectedSubType = new HealthKnowledgeType();
			selectedSubType.setCateId(0L);
			selectedSubType.setName(getResources().getString(R.string.all_type));
		}
		// 构造参数
		Map<String, Object> params = new HashMap<String, Object>(6);
		params.put("page", pageNo);
		params.put("cateId", selectedType.getCateId());
		params.put("cateName", selectedType.getName());
		params.put("subCateId", selectedSubType.getCateId());
		params.put("subCateName", selectedSubType.getName());
		params.put("order", 1);
		// 发起请求
		new HttpClient().send(this, "knowledge/client/getKnowledgeTitleListForTeacher.do",
				params, listCallback);
	}

	/**
	 * Expects a JSONObject whose "list" entry is a JSON array of knowledge items. A missing key or
	 * a non-JSONObject value throws; the exception is caught and logged, and showKnowledge is
	 * skipped, so the list on screen stays unchanged.
	 */
	public final void parseKnowledgeJson(Object data) {
		try {
			String json = ((JSONObject) data).getString("list");
			if (TextUtils.isEmpty(json)) {
				fetchedKnowledge = null;
			} else {
				Gson g = new Gson();
				fetchedKnowledge = g.fromJson(json,
						new TypeToken<List<Knowledge>>() {
						}.getType());
			}
			showKnowledge(false);
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}

	/**
	 * If the page is empty, it shows the hint toast (an empty hint suppresses it) and clears the
	 * list only on page 1, so later pages keep the rows already loaded. Otherwise page 1 replaces
	 * the list and later pages append. For example, 20 rows plus a page 2 of 10 gives 30 rows.
	 */
	public final void showKnowledge(boolean isFromCache) {

		if (null == fetchedKnowledge || fetchedKnowledge.isEmpty()) {
			// 如果获取到空列表则提示用户没有更多数据
			if (!TextUtils.isEmpty(emptyHint)) {
				ToastUtils.showShortToast(this, emptyHint);
			}
			if (1 == pageNo) {
				// 空列表页面
				if (null != knowledgeList) {
					knowledgeList.clear();
					knowledgeAdapter.setKnowledgeList(knowledgeList);
				}
				emptyView.setVisibility(View.VISIBLE);
			}
			return;
		}

		// 否则显示列表
		emptyView.setVisibility(View.GONE);
		if (null == knowledgeList) {
			knowledgeList = new ArrayList<Knowledge>();
		}
		if (1 == pageNo) {
			knowledgeList.clear();
		}
		knowledgeList.addAll(fetchedKnowledge);
		knowledgeAdapter.setKnowledgeList(knowledgeList);

		// Server pages are cached only for the all-types category (cateId 0). Clearing the cache
		// on page 1 makes it hold the pages fetched since the last refresh, in order.
		if (!isFromCache) {
			// 只有加载全部才需要缓存知识
			if (null != selectedType && 0 == selectedType.getCateId()) {
				new LoadingTask(this, false, false) {

					@Override
					public Result doInBackground(Object... params) {
						// pageNo and fetchedKnowledge are read when the background task runs, not
						// when it is created.
						if (1 == pageNo) {
							KnowledgeCache.getInstance().clearCache();
						}
						KnowledgeCache.getInstance().saveKnowledge(
								fetchedKnowledge);
						return null;
					}
				}.execute();
			}
		}
	}

	/**
	 * The popup is created once and kept. Choosing a type reloads from page 1 with a dialog. The
	 * dismiss listener restores the header's gray text, the default arrow and the hidden alpha
	 * bar. Opening the popup highlights the header and sets the popup to the full screen width.
	 */
	public final void showTypeSelector() {

		if (null == selectionPopup) {
			selectionPopup = new TypeSelectorPopup(this,
					new TypeSelectorPopup.OnTypeSelectedListener() {

						@Override
						public void onTypeSelected(HealthKnowledgeType first,
								HealthKnowledgeType second) {
							selectedType = first;
							selectedSubType = second;
							// If no sub type is returned, the text stays as it was, and
							// loadKnowledgeFromServer replaces the null sub type with the
							// all-types default.
							if (null != selectedSubType) {
								typeText.setText(selectedSubType.getName());
							}
							// 拉取数据
							if (CommonUtils.isNetworkAvailable(HealthKnowledgeActivity.this)) {
								// 从第一页开始
								pageNo = 1;
								emptyHint = getString(R.string.no_data);
								loadKnowledgeFromServer(true);
							} else {
								ToastUtils.showToastRes(HealthKnowledgeActivity.this, R.string.err_connect_fail);
							}
						}
					});
		}
		// 当popwindow消失时，恢复标题栏的样式以及图标
		selectionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				alphaBar.setVisibility(View.GONE);
				typeLine.setVisibility(View.INVISIBLE);
				typeText.setTextColor(CommonUtils
						.getColorCompat(HealthKnowledgeActivity.this,
								R.color.gray));
				typeArrow
						.setImageResource(R.drawable.jiantou_default);
			}
		});

		typeLine.setVisibility(View.VISIBLE);
		typeText.setTextColor(CommonUtils.getColorCompat(this,
				R.color.app_top_bg));
		typeArrow
				.setImageResource(R.drawable.jiantou_selected);
		selectionPopup.setWidth(CommonUtils.getScreenPoint(this).x);
		selectionPopup.showAsDropDown(typeLine);
		alphaBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, not the request code. The "shareNum" extra becomes the
		// praise count, and the "isCollected" extra becomes the collect flag. If an extra is
		// missing, the current value is kept.
		if (resultCode == 10005) {
			// 更新知识的点赞次数及收藏状态
			if (data != null) {
				// Skips the update when no row has been tapped (-1) or when the list has shrunk
				// since the tap.
				if (knowledgeList == null
						|| clickedIndex >= knowledgeList.size()
						|| clickedIndex == -1) {
					return;
				}
				Knowledge k = knowledgeList.get(clickedIndex);
				k.setPraiseNum(data.getLongExtra("shareNum",
						k.getPraiseNum()));

				long collectFlag = data.getLongExtra("isCollected",
						k.getIsCollected());
				// The collect count follows the flag change. A row that was collected (1) and
				// comes back 0 loses one, a row that was uncollected and comes back 1 gains one,
				// and an unchanged flag leaves the count as it is.
				if (k.getIsCollected() == 1) {
					if (collectFlag != 1) {
						k.setCollectNum(k.getCollectNum() - 1);
					}
				} else if (collectFlag == 1) {
					k.setCollectNum(k.getCollectNum() + 1);
				}
				k.setIsCollected(collectFlag);
				knowledgeList.set(clickedIndex, k);
				knowledgeAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View view) {

		// Clicks on the filter and search views in the header are handled here, and every other
		// view goes to the base activity.
		switch (view.getId()) {
			case R.id.a_health_knowledge_all_type:
				showTypeSelector();
				break;
			case R.id.a_health_knowledge_search:
				// 启动搜索页面
				startActivity(new Intent(this, HealthKnowledgeSearchActivity.class));
				break;
			default:
				super.onClick(view);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.a_health_knowledge);

		titleView.setText(R.string.child_health_abridge2);
		alphaBar = findViewById(R.id.a_health_knowledge_lv_alpha);
		refreshListView = (PullToRefreshListView) findViewById(R.id.a_health_knowledge_lv);
		listView = refreshListView.getRefreshableView();

		// The header takes list position 0, so data rows are shifted by one in the item click
		// listener.
		View header = createHeaderView();
		if (null != header) {
			listView.addHeaderView(header);
		}

		// knowledgeList is still null here, and the adapter gets real rows later through
		// setKnowledgeList.
		knowledgeAdapter = new KnowledgeAdapter(this, knowledgeList);
		listView.setAdapter(knowledgeAdapter);

		refreshListView.setOnRefreshListener(new ListListeners.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// 10022 selects the refresh branch of loadKnowledgePage.
				loadKnowledgePage(10022, false);
			}
		});
		refreshListView.setOnMoreListener(new ListListeners.LoadMoreListener() {

			@Override
			public void onLoadMore() {
				// Any id other than 10022 is treated as load-more.
				loadKnowledgePage(10021, false);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 没有数据则不处理
				if (null == knowledgeList) {
					return;
				}
				if (knowledgeList.size() == 0) {
					return;
				}
				// 第一项点击不处理
				if (0 == position) {
					return;
				}
				// 更新相应知识的显示
				Knowledge k = knowledgeList.get(position - 1);
				clickedIndex = position - 1;
				// Only items whose reqType is 1 open the detail page.
				if (null != k
						&& k.getReqType().longValue() == 1L) {
					String articleUrl = k.getUrl();
					// A non-empty url gets "?u=" and the user id appended. Otherwise docUrl is
					// used as it is, without the user id.
					if (TextUtils.isEmpty(articleUrl)) {
						articleUrl = k.getDocUrl();
					} else {
						articleUrl += "?u=" + UserInfoStore.userId; // 增加用户id参数
					}
					KnowledgeForWeb web = new KnowledgeForWeb();
					web.setKnowledge(k);
					web.url = articleUrl;
					// 修改知识阅读次数
					k.setReadNum(k.getReadNum() + 1);
					knowledgeAdapter.setKnowledgeList(knowledgeList);
					// 启动详情页面
					startActivityForResult(new Intent(
							HealthKnowledgeActivity.this,
							HealthKnowledgeWebActivity.class).putExtra(
							HealthKnowledgeWebActivity.ARG, web), 3);
				}
			}
		});
	}

	@Override
	public void onFirstFocus() {
		super.onFirstFocus();

		// An empty hint keeps the first loads from showing the no-data toast.
		emptyHint = "";
		// 加载缓存中的知识
		loadKnowledgeFromCache(true);
		// 拉取最新知识
		loadKnowledgeFromServer(false);
	}

	@Override
	public void onErrorClick() {
		super.onErrorClick();
		// 从第一页开始
		pageNo = 1;
		emptyHint = getString(R.string.no_data);
		loadKnowledgeFromServer(true);
	}
}
