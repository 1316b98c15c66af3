/*
 * Lists a class's published notices page by page and opens each one in LeaderInfoDetailActivity.
 * loadPage builds a fresh ListTask for every request; the task fills the adapter, copies its page
 * index back, and then infos is re-pointed at the adapter's items. Tapping a row marks it read and
 * opens the detail screen with the notice id. An Info returned with RESULT_OK replaces that row.
 * The list and page index are saved and restored across recreation, so a restored list is not
 * fetched again.
 */
package com.ixsatia.leaderhelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.ui.adapter.InfoAdapter;
import app.net.task.ListTask;
import b.b.a.i.api.HttpClient;
import app.ui.widget.ListListeners;

import com.ixsatia.leaderhelper.base.BaseActivity;
import com.ixsatia.leaderhelper.bean.Info;
import com.ixsatia.leaderhelper.bean.ObjectInfo;
import com.ixsatia.leaderhelper.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已发布通知列表
 */
public class LeaderInfoListActivity extends BaseActivity {
	public ObjectInfo objectInfo;
	public String classId;
	/**
	 * Starts at 1. It is reset to 1 on pull-down refresh and when the detail screen returns
	 * RESULT_OK with no data.
	 */
	public int pageIndex=1;
	public ListView listView;
	public PullToRefreshListView refreshListView;
	public InfoAdapter adapter;
	public List<Info> infos;
	/**
	 * Remembered so onActivityResult knows which row to replace.
	 */
	public int selectedPosition = 0;
	public Info selectedInfo;
	public Map params;

	public ListTask<Info, ListView> listTask;

	/***
	 * 第一次加载和刷新都使用
	 * 
	 * @param refreshCode
	 *            上拉、下拉、第一次
	 */
	public final void loadPage(int refreshCode, boolean isLoading) {
		// A new task is built per call, so its refresh code and page index apply to this request
		// only.
		listTask = new ListTask<Info, ListView>(this, isLoading, refreshListView, adapter, "notification", Info.class) {
			@Override
			public void onAfter(String succ, Exception error) {
				super.onAfter(succ, error);
				// After every request, infos is re-synced to the adapter's items so the two lists stay the
				// same.
				LeaderInfoListActivity.this.infos = LeaderInfoListActivity.this.adapter.getItems();
			}

			@Override
			public void applyItems(Object data) {
				super.applyItems(data);
				// Copies the task's page index back, so the next loadPage sends that value as
				// "pageIndex".
				LeaderInfoListActivity.this.pageIndex = LeaderInfoListActivity.this.listTask.getPageIndex();
			}
		};

		if (params == null) {
			params = new HashMap<>(2);
		}
		params.put("classId", classId);
		params.put("pageIndex", pageIndex);
		// 10022 is used for the first load and for pull-down refresh; 10021 is used for load-more.
		listTask.setRefreshCode(refreshCode);
		listTask.setPageIndex(pageIndex);
		new HttpClient().send(this, "message/client/getCTMessageList_sender.do", params, listTask);
	}

	public final void initViews() {
		refreshListView = (PullToRefreshListView) findViewById(R.id.a_leader_publish_info_lv);
		listView = (ListView) refreshListView.getRefreshableView();
		// infos may be null on first launch, or may hold the list restored in onCreate.
		adapter = new InfoAdapter(this, infos);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectedPosition = position;
				selectedInfo = infos.get(selectedPosition);
				// An unread row (isLook 0) is set to 1 locally, and result code 10002 tells the
				// caller that something was marked read.
				if (selectedInfo.isLook == 0) {
					// 置为已读
					selectedInfo.isLook = 1;
					infos.set(selectedPosition, selectedInfo);
					adapter.notifyDataSetChanged();
					setResult(10002);
				}

				Intent intent = new Intent(LeaderInfoListActivity.this,
						LeaderInfoDetailActivity.class);
				intent.putExtra("arg_type", true);
				intent.putExtra("arg_id", selectedInfo.notificationId);
				intent.putExtra("arg_nid", selectedInfo.notificationObjId);
				// arg_type true makes the detail screen show both sender and receiver; isDelete ==
				// 1 is passed as arg_isSend.
				intent.putExtra("arg_isSend", selectedInfo.isDelete == 1);
				startActivityForResult(intent, 1);
			}
		});
		refreshListView.setOnRefreshListener(new ListListeners.OnRefreshListener() {
			@Override
			public void onRefresh() {
				LeaderInfoListActivity.this.pageIndex = 1;
				loadPage(10022, false);
			}
		});
		refreshListView.setOnMoreListener(new ListListeners.LoadMoreListener() {
			@Override
			public void onLoadMore() {
				loadPage(10021, false);
			}
		});

		// Loads only when nothing was restored, so recreating the activity reuses the saved list.
		if (infos == null || infos.size() == 0) {
			loadPage(10022, true);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With data, the returned Info, read from the "Info" key, replaces the row at
		// selectedPosition and is marked read. Without data, the list reloads from page 1.
		if (resultCode == RESULT_OK) {
			if (data != null) {
				selectedInfo = data.getParcelableExtra(Info.class.getSimpleName());
				selectedInfo.isLook = 1;
				infos.set(selectedPosition, selectedInfo);
				adapter.notifyDataSetChanged();
			} else {
				pageIndex = 1;
				loadPage(10022, true);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.a_leader_publish_info);
		Intent intent = getIntent();
		objectInfo = intent.getParcelableExtra("arg_class");
		if (objectInfo != null) {
			classId = String.valueOf(objectInfo.classId);
			titleView.setText(objectInfo.className);
		} else {
			classId = "0";
			titleView.setText(R.string.inform);
		}
		if (savedInstanceState != null) {
			// Restores the list and page index written by onSaveInstanceState; the page index
			// defaults to 1.
			infos = savedInstanceState.getParcelableArrayList("list");
			pageIndex = savedInstanceState.getInt("index", 1);
		}
		initViews();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			// putParcelableArrayList needs an ArrayList, hence the cast; after the first response
			// infos is the adapter's item list.
			outState.putParcelableArrayList("list", (ArrayList<Info>) infos);
			outState.putInt("index", pageIndex);
		}
	}
}
