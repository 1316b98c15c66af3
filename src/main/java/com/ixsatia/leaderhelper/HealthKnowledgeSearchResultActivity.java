/*
 * Searches health knowledge articles by keyword and shows them in a pull-to-refresh list whose
 * header holds the search box and the no-data view. onCreate builds the list, then onErrorClick
 * makes the first request. Search actions, pull-down refresh and load-more all go through
 * fetchPage, whose callback passes the response to parseResponse and then updateList, which merges
 * pages into knowledgeList. The shared page counter decides both which page is requested and
 * whether updateList replaces or appends. Tapping a web-type item opens
 * HealthKnowledgeWebActivity, and its result is written back to the tapped row through
 * selectedIndex.
 */
package com.ixsatia.leaderhelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.adapter.KnowledgeAdapter;
import app.util.CommonUtils;
import app.util.LogUtils;
import app.util.ResponseParser;
import app.util.SearchHistoryCache;
import app.util.ToastUtils;
import app.util.UserInfoStore;
import b.b.a.i.api.HttpClient;
import b.b.a.i.api.JsonCallback;
import app.net.task.Result;
import app.ui.widget.ListListeners;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixsatia.leaderhelper.base.BaseActivity;
import com.ixsatia.leaderhelper.bean.HKSearchHistory;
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

public class HealthKnowledgeSearchResultActivity extends BaseActivity {
    private View headerView;
    private ListView listView;
    private PullToRefreshListView refreshListView;
    private View noDataView;
    private EditText searchEdit;
    private ImageView searchButton;
    private KnowledgeAdapter adapter;
    private String keyword;
    private String lastKeyword;
    /**
     * Rows shown by the adapter; null until the first non-empty page arrives, and its indices are
     * list positions minus one because of the header.
     */
    private List<Knowledge> knowledgeList;
    /**
     * Items from the most recent response only; null when the response's list string is empty.
     */
    private List<Knowledge> fetchedList;
    /**
     * Page last requested, starting at 1; fetchPage moves it before sending and the error callback
     * steps it back.
     */
    private int page = 1;
    /**
     * Toast text chosen by fetchPage for an empty response: no data for a reload, no more data for
     * a load-more.
     */
    private String emptyMessage;
    private JsonCallback requestCallback;
    /**
     * Index into knowledgeList of the item last opened, or -1 before any tap; onActivityResult
     * ignores results while it is -1 or out of range.
     */
    private int selectedIndex = -1;

    private void initHeader() {
        headerView = LayoutInflater.from(this).inflate(R.layout.v_health_knowledge_search_head, null);
        noDataView = headerView.findViewById(R.id.a_health_knowledge_search_result_no_data);
        searchEdit = (EditText) headerView.findViewById(R.id.a_health_knowledge_result_edt_search);
        searchButton = (ImageView) headerView.findViewById(R.id.a_health_knowledge_result_iv_search);
        // Turning a null keyword into an empty string lets setText and setSelection run, with the
        // cursor placed after the last character.
        keyword = TextUtils.isEmpty(keyword) ? "" : keyword;
        searchEdit.setText(keyword);
        searchEdit.setSelection(keyword.length());
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search key runs the same search as the button and consumes the
                // event; other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKeyword();
                    return true;
                }
                return false;
            }
        });
        searchButton.setOnClickListener(this);
    }

    // what == 10022 reloads from the first page, anything else loads the next page
    private void fetchPage(int what, boolean isFetchingShown) {
        if (what == 10022) {
            page = 1;
            emptyMessage = getString(R.string.no_data);
        } else {
            page++;
            emptyMessage = getString(R.string.no_more_data);
        }
        // A new callback is built for every request, with both flags following isFetchingShown, so
        // explicit searches and the first load pass true while pull gestures pass false.
        requestCallback = new JsonCallback(this, isFetchingShown, isFetchingShown) {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A failed load-more takes its page back.
                if (page > 1) {
                    page--;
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
            public void onAfter(String errorMsg, Exception e) {
                super.onAfter(errorMsg, e);
                // Ending the refresh here, rather than in each branch, covers every outcome that
                // reaches onAfter.
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onSuccess(String responseInfo, Call call, Response response) {
                super.onSuccess(responseInfo, call, response);
                Result result = ResponseParser.parseJsonResult(responseInfo);
                // Only code 10000 with non-null data is parsed; any other result shows the no-data
                // view and leaves the list unchanged.
                if (result != null && result.code == 10000 && result.data != null) {
                    parseResponse(result.data);
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                }
            }
        };
        // The request carries two entries: the page counter as already moved above, and the
        // current keyword.
        Map<String, Object> params = new HashMap<>(2);
        params.put("page", page);
        params.put("searchword", keyword);
        new HttpClient().send(this, "knowledge/client/getKnowledgeSearchListForTeacher.do", params, requestCallback);
    }

    private void parseResponse(Object data) {
        try {
            // data must be a JSONObject whose list field holds a JSON array string; a failed cast
            // or lookup is logged and leaves the list as it was.
            String list = ((JSONObject) data).getString("list");
            if (TextUtils.isEmpty(list)) {
                fetchedList = null;
            } else {
                // The TypeToken keeps the element type Knowledge for Gson when it builds the
                // generic list.
                fetchedList = new Gson().fromJson(list, new TypeToken<List<Knowledge>>() {
                }.getType());
            }
            updateList();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    private void updateList() {
        // A non-empty page hides the no-data view; page 1 replaces the rows and later pages
        // append, so 10 rows plus a 10-item page 2 gives 20.
        if (fetchedList != null && !fetchedList.isEmpty()) {
            noDataView.setVisibility(View.GONE);
            if (knowledgeList == null) {
                knowledgeList = new ArrayList<>();
            }
            if (page == 1) {
                knowledgeList.clear();
            }
            knowledgeList.addAll(fetchedList);
            adapter.setKnowledgeList(knowledgeList);
        } else {
            // An empty or null page always shows emptyMessage, but the existing rows are cleared
            // and the no-data view shown only on page 1; on later pages the list stays as it is.
            ToastUtils.showLongToast(this, emptyMessage);
            if (page == 1) {
                if (knowledgeList != null) {
                    knowledgeList.clear();
                    adapter.setKnowledgeList(knowledgeList);
                }
                noDataView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void searchKeyword() {
        // The text in the box becomes the search term, so later refresh and load-more requests use
        // it too.
        keyword = searchEdit.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showToastRes(this, R.string.error_input_keywords);
        } else {
            fetchPage(10022, true);
            // Only a keyword that differs from the last saved one is added to SearchHistoryCache
            // and reported with result 10008; lastKeyword starts as the launch keyword, so
            // repeating that search is not saved again.
            if (!keyword.equals(lastKeyword)) {
                HKSearchHistory history = new HKSearchHistory();
                history.setContent(keyword);
                SearchHistoryCache cache = SearchHistoryCache.getInstance();
                cache.save(history);
                lastKeyword = keyword;
                setResult(10008);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10005 with data updates a row; a missing intent or a stale selection is
        // ignored.
        if (resultCode == 10005) {
            if (data == null) {
                return;
            }
            if (knowledgeList == null || selectedIndex >= knowledgeList.size() || selectedIndex == -1) {
                return;
            }
            Knowledge knowledge = knowledgeList.get(selectedIndex);
            // Each extra falls back to the row's current value, so an absent extra leaves that
            // field unchanged.
            knowledge.setPraiseNum(data.getLongExtra("shareNum", knowledge.getPraiseNum()));
            long isCollected = data.getLongExtra("isCollected", knowledge.getIsCollected());
            long collectNum = knowledge.getIsCollected();
            // collectNum first holds the old collected flag, and the count changes only when the
            // flag flips: collected before, 0 returned and 12 collections gives 11, while 1
            // returned again leaves 12.
            if (collectNum == 1) {
                if (isCollected != 1) {
                    collectNum = knowledge.getCollectNum() - 1;
                    knowledge.setCollectNum(collectNum);
                }
            } else {
                if (isCollected == 1) {
                    collectNum = knowledge.getCollectNum() + 1;
                    knowledge.setCollectNum(collectNum);
                }
            }
            knowledge.setIsCollected(isCollected);
            knowledgeList.set(selectedIndex, knowledge);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.a_health_knowledge_result_iv_search) {
            searchKeyword();
        }
        // super.onClick runs for every view, including the search button.
        super.onClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.a_health_knowledge_search_result);
        titleView.setText(R.string.erbao_search);
        keyword = getIntent().getStringExtra("keywords");
        lastKeyword = keyword;
        refreshListView = (PullToRefreshListView) findViewById(R.id.a_health_knowledge_search_result_lv);
        listView = (ListView) refreshListView.getRefreshableView();
        initHeader();
        // The header is added before setAdapter, because on older platform versions ListView
        // accepts headers only before an adapter is set.
        listView.addHeaderView(headerView);
        // knowledgeList is still null here; rows reach the adapter only through setKnowledgeList
        // in updateList.
        adapter = new KnowledgeAdapter(this, knowledgeList);
        listView.setAdapter(adapter);
        refreshListView.setOnRefreshListener(new ListListeners.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down reloads page 1 and load-more requests the next page, both without the
                // flags used for explicit searches.
                fetchPage(10022, false);
            }
        });
        refreshListView.setOnMoreListener(new ListListeners.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                fetchPage(10021, false);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> view, View item, int position, long id) {
                // Position 0 is the header, so a tap at position 3 maps to knowledgeList index 2.
                if (knowledgeList == null || position == 0) {
                    return;
                }
                selectedIndex = position - 1;
                Knowledge knowledge = knowledgeList.get(selectedIndex);
                // Only items with request type 1 open a page; for any other item, selectedIndex is
                // recorded but nothing is launched.
                if (knowledge != null && knowledge.getReqType() == 1) {
                    String url = knowledge.getUrl();
                    // An empty url falls back to the doc url unchanged; otherwise the user id is
                    // appended as query parameter u.
                    url = TextUtils.isEmpty(url) ? knowledge.getDocUrl() : url + "?u=" + UserInfoStore.userId;
                    KnowledgeForWeb webKnowledge = new KnowledgeForWeb();
                    webKnowledge.setKnowledge(knowledge);
                    webKnowledge.url = url;
                    // The read count is raised locally and the list refreshed before launching; on
                    // return only the result code is checked, not request code 1.
                    knowledge.setReadNum(knowledge.getReadNum() + 1);
                    adapter.setKnowledgeList(knowledgeList);
                    startActivityForResult(new Intent(HealthKnowledgeSearchResultActivity.this, HealthKnowledgeWebActivity.class)
                            .putExtra(HealthKnowledgeWebActivity.ARG, webKnowledge), 1);
                }
            }
        });
        // The first load goes through the error-retry path, so being offline at start shows the
        // same error view.
        onErrorClick();
    }

    @Override
    public void onErrorClick() {
        super.onErrorClick();
        // Without network no request is sent and error view 1 is shown; otherwise page 1 is
        // fetched with the loading flags on.
        if (CommonUtils.isNetworkAvailable(this)) {
            fetchPage(10022, true);
        } else {
            setErrorVisible(true);
            showError(1);
        }
    }

}
