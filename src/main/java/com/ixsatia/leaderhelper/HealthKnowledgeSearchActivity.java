/*
 * Search entry screen for knowledge articles: keywords come from the text field, the keyboard's
 * search action or a tapped history row. startSearch saves each search to SearchHistoryCache,
 * reloads the history and opens the result screen. History is loaded on a background thread into
 * historyItems and handed to the adapter, and its container is hidden while the history is empty.
 * Single entries are deleted through a per-row click listener, and tapping the position just past
 * the last entry clears all of them.
 */
package com.ixsatia.leaderhelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.adapter.SearchHistoryAdapter;
import app.util.SearchHistoryCache;
import app.util.ToastUtils;
import app.net.task.LoadingTask;
import app.net.task.Result;

import com.ixsatia.leaderhelper.base.BaseActivity;
import com.ixsatia.leaderhelper.bean.HKSearchHistory;

import java.util.List;

/**
 * 育儿知识搜索
 *
 */
public class HealthKnowledgeSearchActivity extends BaseActivity {
    public HKSearchHistory pendingHistory;
    public EditText searchInput;
    public ListView historyListView;
    public ImageView searchButton;
    public List<HKSearchHistory> historyItems;
    public SearchHistoryAdapter historyAdapter;
    public ViewGroup historyContainer;
    /**
     * Reads the history id from the view's tag, which must hold a Long because the cast unboxes
     * it.
     */
    public View.OnClickListener historyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            long historyId = (long) view.getTag();
            removeHistory(historyId);
        }
    };

    /**
     * An id of 0 is ignored. The entry is removed from the cache first and then from the first
     * matching in-memory item. If nothing in memory matches, the view is left as it is.
     */
    public final void removeHistory(long historyId) {
        if (historyId == 0) {
            return;
        }

        SearchHistoryCache.getInstance().remove(historyId);

        int matchedIndex = -1;
        for (int i = 0; i < historyItems.size(); i++) {
            HKSearchHistory t = historyItems.get(i);
            if (t.getId() == historyId) {
                matchedIndex = i;
                break;
            }
        }

        if (matchedIndex != -1) {
            historyItems.remove(matchedIndex);
            historyAdapter.setData(historyItems);
            updateHistoryVisibility();
        }
    }

    public final void updateHistoryVisibility() {
        historyContainer.setVisibility(null != historyItems && !historyItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * pendingHistory must be set by the caller. An empty keyword is rejected with a toast before
     * anything is saved.
     */
    public final void startSearch() {

        if (null == pendingHistory || TextUtils.isEmpty(pendingHistory.getContent())) {
            ToastUtils.showToastRes(this, R.string.error_input_keywords);
            return;
        }

        // 保存搜索历史
        SearchHistoryCache.getInstance().save(pendingHistory);
        // The history reload runs on a background thread while the result screen opens with
        // request code 1.
        loadHistory();
        // 启动结果显示页面
        startActivityForResult(new Intent(this, HealthKnowledgeSearchResultActivity.class).putExtra("keywords", pendingHistory.getContent()), 1);
    }

    /**
     * Replaces historyItems with whatever the cache returns, and updates the adapter and the
     * container only in onPostExecute.
     */
    public final void loadHistory() {

        new LoadingTask(this, true, false) {

            @Override
            public void onPostExecute(Result result) {
                super.onPostExecute(result);
                historyAdapter.setData(historyItems);
                updateHistoryVisibility();
            }

            @Override
            public Result doInBackground(Object... params) {
                historyItems = SearchHistoryCache.getInstance().load();
                return new Result();
            }
        }.execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result screen's code 10008 triggers a reload so that history changes made there show
        // up.
        if (resultCode == 10008) {
            loadHistory();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.a_health_knowledge_iv_search:
                //保存这次搜索的关键字，同时显示到历史记录列表中，如果关键字为空则提示用户输入关键字再进行搜索
                if (TextUtils.isEmpty(searchInput.getText().toString())) {
                    ToastUtils.showToastRes(this, R.string.error_input_keywords);
                } else {
                    pendingHistory = new HKSearchHistory();
                    pendingHistory.setContent(searchInput.getText().toString());
                    startSearch();
                }
                break;
        }
        // Every click also reaches the base activity, including the search button.
        super.onClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.a_health_knowledge_search);
        titleView.setText(R.string.erbao_search);

        historyContainer = (ViewGroup) findViewById(R.id.a_health_knowledge_search_history_lay);
        searchInput = (EditText) findViewById(R.id.a_health_knowledge_edt_search);
        searchButton = (ImageView) findViewById(R.id.a_health_knowledge_iv_search);
        historyListView = (ListView) findViewById(R.id.a_health_knowledge_search_history_lv);
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A position equal to historyItems.size() is the row one past the last entry, and
                // it clears the whole history.
                if (position == historyItems.size()) {
                    // 清空所有
                    SearchHistoryCache.getInstance().clear();
                    loadHistory();
                    return;
                }
                pendingHistory = historyItems.get(position);
                startSearch();
            }
        });
        searchInput.setOnEditorActionListener(new EditText.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Only the search action is consumed. Empty text is caught later by startSearch.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    pendingHistory = new HKSearchHistory();
                    pendingHistory.setContent(searchInput.getText().toString());
                    startSearch();
                    return true;
                }
                return false;
            }
        });
        searchButton.setOnClickListener(this);
        historyAdapter = new SearchHistoryAdapter(this, historyItems, historyClickListener);
        historyListView.setAdapter(historyAdapter);
        // historyItems is null on a new instance, so the history is loaded once when the screen is
        // created.
        if (null == historyItems) {
            loadHistory();
        }
    }
}
