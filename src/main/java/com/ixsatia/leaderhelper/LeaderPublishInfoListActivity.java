/*
 * Shows two paged lists of notifications in one pull-to-refresh list, switched by two tabs: the
 * user's own (request type 1) and the sent ones (type 2). Each tab keeps its own cached list and
 * page number, and a single adapter is pointed at whichever list is showing. updateTabs hands the
 * cached list to the adapter, or clears it and calls loadList when the cache is empty. loadList's
 * task fills the adapter and copies the items and page back into that tab's fields, but only if
 * the tab is still showing. Row taps open a detail screen, the adapter's action views open a
 * delete dialog, and results from the detail and publish screens come back through
 * onActivityResult.
 */
package com.ixsatia.leaderhelper;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.adapter.PublishInfoAdapter;
import app.util.CommonUtils;
import app.util.ResponseParser;
import app.util.ToastUtils;
import b.b.a.i.api.HttpClient;
import b.b.a.i.api.JsonCallback;
import app.net.task.ListTask;
import app.net.task.Result;
import app.lib.core.widget.MoreDialog;
import app.ui.widget.ListListeners;

import com.ixsatia.leaderhelper.base.BaseActivity;
import com.ixsatia.leaderhelper.bean.Info;
import com.ixsatia.leaderhelper.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的告知列表
 */
public class LeaderPublishInfoListActivity extends BaseActivity {

    public PullToRefreshListView pullToRefreshView;
    public ListView listView;
    public PublishInfoAdapter adapter;
    /**
     * Page numbers start at 1 and are set back to 1 on refresh or when a tab's cache is empty;
     * loadList sends the showing tab's page as pageIndex.
     */
    public int minePage = 1;
    public int sentPage = 1;
    /**
     * Holds the position of the last tapped row or action view; onActivityResult and the delete
     * reply use it to find the entry again in whichever list is showing when they run.
     */
    public int selectedPosition = 0;
    /**
     * false shows the own list (type 1) and true the sent list (type 2); every branch that depends
     * on the tab reads this flag.
     */
    public boolean showSent = false;
    /**
     * Index 0 belongs to the own tab and index 1 to the sent tab, in both this array and
     * tabTitles.
     */
    public View[] tabIndicators = new View[2];
    public TextView[] tabTitles = new TextView[2];
    public ListTask<Info, ListView> listCallback;
    public JsonCallback deleteCallback;
    public MoreDialog actionDialog;
    public List<Info> mineList;
    public List<Info> sentList;
    public String classId;
    public Info selectedInfo;
    public Map listParams;
    public Map deleteParams;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the showing tab's list and page are saved, under shared keys, and "selected" tells
        // onCreate which fields to restore them into; the other tab's cache starts null and is
        // reloaded when that tab is opened.
        if (outState != null) {
            if (showSent) {
                outState.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) sentList);
                outState.putInt("index", sentPage);
            } else {
                outState.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) mineList);
                outState.putInt("index", minePage);
            }
            outState.putBoolean("selected", showSent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.a_my_inform_main);
        titleView.setText(R.string.my_inform);
        menuView.setVisibility(View.VISIBLE);
        menuView.getImageView().setImageResource(R.drawable.s_eidt_icon);
        // classId stays "0" and is sent with every list request.
        classId = "0";
        if (savedInstanceState != null) {
            showSent = savedInstanceState.getBoolean("selected");
            if (showSent) {
                sentList = savedInstanceState.getParcelableArrayList("list");
                sentPage = savedInstanceState.getInt("index", 1);
            } else {
                mineList = savedInstanceState.getParcelableArrayList("list");
                minePage = savedInstanceState.getInt("index", 1);
            }
        }
        // Must run after the restore above, because the adapter is built from mineList and
        // updateTabs decides from the restored caches whether a request is needed.
        initViews();
    }

    public final void initViews() {
        tabTitles[0] = (TextView) findViewById(R.id.a_my_inform_main_lay_mine);
        tabTitles[1] = (TextView) findViewById(R.id.a_my_inform_main_lay_send);
        tabTitles[0].setOnClickListener(this);
        tabTitles[1].setOnClickListener(this);
        tabIndicators[0] = findViewById(R.id.a_my_inform_main_lay_mine_line);
        tabIndicators[1] = findViewById(R.id.a_my_inform_main_lay_send_line);
        pullToRefreshView = (PullToRefreshListView) findViewById(R.id.a_my_inform_main_lv);
        listView = pullToRefreshView.getRefreshableView();
        // mineList is null on a fresh start; updateTabs later swaps in the right list through
        // setInfos.
        adapter = new PublishInfoAdapter(this, mineList, itemActionListener);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                selectedPosition = position;
                selectedInfo = showSent ? sentList.get(position) : mineList.get(position);
                // An unread entry (isLook 0) is marked read locally before the detail screen
                // opens, and result 10002 is set for this screen's caller.
                if (selectedInfo.isLook == 0) {
                    selectedInfo.isLook = 1;
                    (showSent ? sentList : mineList).set(position, selectedInfo);
                    adapter.notifyDataSetChanged();
                    setResult(10002);
                }
                // Request code 1; if the detail screen returns RESULT_OK with an Info,
                // onActivityResult puts it back at selectedPosition.
                startActivityForResult(new Intent(LeaderPublishInfoListActivity.this, LeaderInfoDetailActivity.class)
                    .putExtra("arg_id", selectedInfo.notificationId).putExtra("arg_isSend", showSent), 1);
            }
        });
        pullToRefreshView.setOnRefreshListener(new ListListeners.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts the showing tab over at page 1 and loads with code 10022 and no
                // progress dialog.
                if (showSent) {
                    sentPage = 1;
                } else {
                    minePage = 1;
                }
                loadList(10022, false);
            }
        });
        pullToRefreshView.setOnMoreListener(new ListListeners.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load more keeps the tab's current page and uses code 10021.
                loadList(10021, false);
            }
        });
        updateTabs();
    }

    public final void updateTabs() {
        if (showSent) {
            tabTitles[1].setTextColor(CommonUtils.getColorCompat(this, R.color.app_top_bg));
            tabIndicators[1].setBackgroundColor(CommonUtils.getColorCompat(this, R.color.app_top_bg));
            tabTitles[0].setTextColor(CommonUtils.getColorCompat(this, R.color.text_color_default));
            tabIndicators[0].setBackgroundColor(CommonUtils.getColorCompat(this, R.color.transparent));
            // A non-empty cache is shown as is and the method returns without a request; an empty
            // or null one clears the adapter and falls through to a first-page load. Example:
            // opening the sent tab the first time with sentList null gives type 2, pageIndex 1,
            // code 10022.
            if (sentList == null || sentList.size() == 0) {
                adapter.setInfos(null);
                sentPage = 1;
            } else {
                adapter.setInfos(sentList);
                return;
            }
        } else {
            tabTitles[0].setTextColor(CommonUtils.getColorCompat(this, R.color.app_top_bg));
            tabIndicators[0].setBackgroundColor(CommonUtils.getColorCompat(this, R.color.app_top_bg));
            tabTitles[1].setTextColor(CommonUtils.getColorCompat(this, R.color.text_color_default));
            tabIndicators[1].setBackgroundColor(CommonUtils.getColorCompat(this, R.color.transparent));
            if (mineList == null || mineList.size() == 0) {
                adapter.setInfos(null);
                minePage = 1;
            } else {
                adapter.setInfos(mineList);
                return;
            }
        }
        loadList(10022, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked: any RESULT_OK with data is treated as an updated Info, and
        // any RESULT_OK without data switches to the sent tab and reloads it from page 1.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                selectedInfo = data.getParcelableExtra("Info");
                selectedInfo.isLook = 1;
                (showSent ? sentList : mineList).set(selectedPosition, selectedInfo);
                adapter.notifyDataSetChanged();
            } else {
                showSent = true;
                updateTabs();
                sentPage = 1;
                loadList(10022, true);
            }
        }
    }

    public View.OnClickListener itemActionListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The action view's tag must hold the row position as an Integer; a position past the
            // end of the showing list leaves selectedInfo null and opens no dialog.
            selectedPosition = (int) view.getTag();
            selectedInfo = null;
            if (showSent) {
                if (selectedPosition < sentList.size()) {
                    selectedInfo = sentList.get(selectedPosition);
                }
            } else {
                if (selectedPosition < mineList.size()) {
                    selectedInfo = mineList.get(selectedPosition);
                }
            }
            if (selectedInfo != null) {
                // The dialog is built once and reused; its click deletes whatever selectedInfo
                // holds at that moment.
                if (actionDialog == null) {
                    actionDialog = new MoreDialog(LeaderPublishInfoListActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteMessage();
                        }
                    });
                }
                actionDialog.show();
            }
        }
    };

    public final void deleteMessage() {
        if (deleteParams == null) {
            deleteParams = new HashMap(1);
        }
        // The map is built once and only notificationId is overwritten on each delete.
        deleteParams.put("notificationId", selectedInfo.notificationId);
        // The callback is built once and reads showSent and selectedPosition when the reply
        // arrives; reply code 10000 removes that entry from the showing list, anything else shows
        // the failure toast.
        if (deleteCallback == null) {
            deleteCallback = new JsonCallback(this, true, true) {
                @Override
                public void onSuccess(String str, Call call, Response response) {
                    super.onSuccess(str, call, response);
                    Result result = ResponseParser.parseJsonResult(str);
                    if (result != null && result.code == 10000) {
                        ToastUtils.showToastRes(LeaderPublishInfoListActivity.this, R.string.delete_success);
                        if (showSent) {
                            sentList.remove(selectedPosition);
                        } else {
                            mineList.remove(selectedPosition);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToastRes(LeaderPublishInfoListActivity.this, R.string.delete_fail);
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    ToastUtils.showToastRes(LeaderPublishInfoListActivity.this, R.string.delete_fail);
                }
            };
        }
        new HttpClient().send(this, "message/client/delMessage.do", deleteParams, deleteCallback);
    }

    @Override
    public void onMenuClick() {
        // Request code 2; if the publish screen returns RESULT_OK without data, onActivityResult
        // shows and reloads the sent tab.
        startActivityForResult(new Intent(this, LeaderPublishInfoActivity.class), 2);
    }

    public final void loadList(final int refreshCode, final boolean show) {
        // A new ListTask is built for every request so that each one carries its own refresh code
        // and page. A reply for the tab that is no longer showing is dropped.
        final boolean sent = showSent;
        listCallback = new ListTask<Info, ListView>(this, show, pullToRefreshView, adapter, "notification", Info.class) {
            @Override
            public void onAfter(String str, Exception e) {
                // super.onAfter runs before the tab check, so it also runs for replies of a tab
                // that is no longer showing.
                super.onAfter(str, e);
                if (sent != showSent) {
                    return;
                }
                // After every request of the showing tab, its list is taken back from the adapter so
                // the cached list matches what is displayed.
                if (showSent) {
                    sentList = adapter.getItems();
                } else {
                    mineList = adapter.getItems();
                }
            }

            @Override
            public void applyItems(Object object) {
                if (sent != showSent) {
                    return;
                }
                // For a stale tab super.applyItems is skipped, so the adapter keeps the showing
                // tab's rows; otherwise the task's page index after applying becomes that tab's
                // stored page.
                super.applyItems(object);
                if (showSent) {
                    sentPage = getPageIndex();
                } else {
                    minePage = getPageIndex();
                }
            }
        };
        // One map is reused for all list requests; its three keys are overwritten on each call.
        if (listParams == null) {
            listParams = new HashMap(3);
        }
        listParams.put("classId", classId);
        // type, pageIndex and the task's page index all follow the showing tab. Example: own tab
        // after a refresh sends type 1, pageIndex 1 and code 10022.
        listParams.put("type", showSent ? 2 : 1);
        listParams.put("pageIndex", showSent ? sentPage : minePage);
        listCallback.setRefreshCode(refreshCode);
        listCallback.setPageIndex(showSent ? sentPage : minePage);
        new HttpClient().send(this, "message/client/getMessageAlertList_teacher.do", listParams, listCallback);
    }

    @Override
    public void onClick(View v) {
        // Tab clicks set showSent and call updateTabs, which requests data only if that tab has
        // nothing cached; other clicks go to BaseActivity.
        switch (v.getId()) {
            case R.id.a_my_inform_main_lay_mine:
                showSent = false;
                updateTabs();
                break;
            case R.id.a_my_inform_main_lay_send:
                showSent = true;
                updateTabs();
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
