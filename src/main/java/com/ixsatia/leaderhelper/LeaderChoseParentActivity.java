/*
 * Lets the user pick parent entries from a server-loaded list shown under grade headers, then
 * returns the picks to the caller. The caller's preselection arrives under "arg_list" and seeds
 * chosenList, and loadParents fetches, sorts and displays parentList, marking that preselection
 * through refreshSelection. Header, row and "all" taps flip isChosed flags on parentList entries,
 * keep chosenList in step, recompute allChosen, redraw the adapter and set confirm-button
 * visibility. Confirming sorts chosenList and sends it back under the same key before finishing.
 */
package com.ixsatia.leaderhelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.adapter.ParentAdapter;
import app.util.CommonUtils;
import app.util.ListResponseParser;
import app.util.ToastUtils;
import app.util.UserInfoStore;
import b.b.a.i.api.HttpClient;
import b.b.a.i.api.JsonCallback;

import com.ixsatia.leaderhelper.base.BaseActivity;
import com.ixsatia.leaderhelper.bean.ParentInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class LeaderChoseParentActivity extends BaseActivity {

    public TextView allLabel;
    public ImageView allCheckBox;
    public StickyListHeadersListView listView;

    public ParentAdapter adapter;
    /**
     * Null until a load succeeds; list-view positions index it directly, so the adapter is built
     * on this same list object.
     */
    public ArrayList<ParentInfo> parentList;
    /**
     * Current selection, starting as the caller's list, which may be null; entries are matched to
     * parentList by classId, not by reference.
     */
    public ArrayList<ParentInfo> chosenList;

    /**
     * True when chosenList is as long as parentList; an "all" tap flips it to choose between
     * filling and emptying the selection.
     */
    public boolean allChosen;
    /**
     * Created on the first load and reused by any later load.
     */
    public JsonCallback loadCallback;
    /**
     * Reused across loads; kindId is overwritten on each call.
     */
    public Map requestParams;
    //加载完成时已有预选项则为true，确定按钮随之保持可见
    public boolean loaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.a_leader_chose_object);
        titleView.setText(R.string.chose_parents);
        menuView.setText(R.string.sure);

        Intent intent = getIntent();
        // A null result here is allowed; toggleItem and the "all" handler create an empty list on
        // first need.
        chosenList = intent.getParcelableArrayListExtra("arg_list");

        View all = findViewById(R.id.a_leader_chose_object_all);
        all.setBackgroundColor(CommonUtils.getColorCompat(this, R.color.leader_level_1));
        all.setOnClickListener(this);
        allLabel = (TextView) all.findViewById(R.id.i_leader_chose_tv);
        allCheckBox = (ImageView) all.findViewById(R.id.i_leader_chose_cb);
        allLabel.setText(R.string.all_parents);
        listView = (StickyListHeadersListView) findViewById(R.id.a_leader_chose_object_lv);
        listView.setAreHeadersSticky(false);
        listView.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
                //同步该年级下的所有项目（选中或取消选中）
                toggleItem(true, itemPosition);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //切换单个项目（选中或取消选中）
                toggleItem(false, position);
            }
        });
        // parentList is still null on a fresh activity, so this is where the first load starts.
        if (parentList == null || parentList.size() == 0) {
            loadParents();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.a_leader_chose_object_all:
                // Toggling "all" replaces the whole selection. The list is cleared, and it is
                // refilled with every loaded item only when switching on. refreshSelection then
                // brings the item flags and the checkbox in line. With no list loaded there is
                // nothing to choose, and the tap changes nothing.
                if (parentList == null) {
                    break;
                }
                allChosen = !allChosen;
                if (chosenList == null) {
                    chosenList = new ArrayList<ParentInfo>();
                }
                chosenList.clear();
                if (allChosen && parentList != null) {
                    chosenList.addAll(parentList);
                }
                refreshSelection();
                break;
            default:
                break;
        }

        // Every click, the "all" row included, is passed on to the base class after the local
        // handling.
        super.onClick(v);
    }

    @Override
    public void onMenuClick() {
        // Uses the same natural order parentList was sorted into, so the caller gets the picks in
        // list order.
        Collections.sort(chosenList);
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("arg_list", chosenList));
        finish();
    }

    public final void loadParents() {
        if (loadCallback == null) {
            // The callback refers back to this activity's fields, so it sees the lists as they are
            // when the response arrives.
            loadCallback = new JsonCallback(this, true, true) {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    super.onSuccess(s, call, response);
                    ListResponseParser<ParentInfo> parser = new ListResponseParser<>();
                    // The parsed result replaces parentList outright; an empty or null result
                    // shows the no-data toast and still gets an adapter.
                    parentList = (ArrayList<ParentInfo>) parser.parseList(s, ParentInfo.class);
                    if (parentList == null || parentList.isEmpty()) {
                        ToastUtils.showToastRes(LeaderChoseParentActivity.this, R.string.no_data);
                    }else{
                        Collections.sort(parentList);
                    }
                    adapter = new ParentAdapter(LeaderChoseParentActivity.this, parentList);
                    listView.setAdapter(adapter);
                    // With no preselection, or no list to mark it in, loaded stays false and the
                    // confirm button waits for the first change.
                    if (chosenList == null || chosenList.size() == 0 || parentList == null) {
                        return;
                    }
                    loaded = true;
                    // Example: with 10 loaded and 2 preselected, the 2 matching entries are
                    // flagged and the "all" box stays unchecked because 2 is not 10.
                    refreshSelection();
                }
            };
        }
        if(requestParams == null){
            requestParams = new HashMap(1);
        }
        // With no stored school id the request sends "0" as kindId.
        requestParams.put("kindId", TextUtils.isEmpty(UserInfoStore.schoolId) ? "0" : UserInfoStore.schoolId);
        new HttpClient().send(this, "message/client/getAllClass.do", requestParams, loadCallback);
    }

    public final void toggleItem(boolean fromSeparator, int position) {
        // For a header tap, position is that of an entry under the header, and its flipped flag
        // becomes the target state for the whole grade.
        ParentInfo item = parentList.get(position);
        item.isChosed = !item.isChosed;
        parentList.set(position, item);
        if (chosenList == null) {
            chosenList = new ArrayList<ParentInfo>();
        }
        updateChosen(fromSeparator, item);
    }


    public final void updateChosen(boolean fromSeparator, ParentInfo item) {
        if (fromSeparator) {//从头部点击
            // Every entry sharing the tapped entry's gradeId takes its new flag: a header tap over
            // an unchosen grade-3 entry chooses all grade-3 entries, and one over a chosen entry
            // clears them all.
            int gradeId = item.gradeId;
            for (int i = 0; i < parentList.size(); i++) {
                ParentInfo info = parentList.get(i);
                if (info.gradeId == gradeId) {
                    info.isChosed = item.isChosed;
                    parentList.set(i, info);
                    if (info.isChosed) {
                        // an entry already chosen is not added a second time
                        boolean present = false;
                        for (ParentInfo chosen : chosenList) present |= chosen.classId == info.classId;
                        if (!present) chosenList.add(info);
                    } else {
                        // Entries that came in with the intent are separate objects from the
                        // parsed ones, so the match is by classId; the last match found is the one
                        // removed.
                        ParentInfo removed = null;
                        for (ParentInfo chosen : chosenList) {
                            if (chosen.classId == info.classId) {
                                removed = chosen;
                            }
                        }
                        if (removed != null) {
                            chosenList.remove(removed);
                        }
                    }
                }
            }
        }else{//从item点击
            if (item.isChosed) {
                chosenList.add(item);
            } else {
                ParentInfo removed = null;
                for (ParentInfo chosen : chosenList) {
                    if (chosen.classId == item.classId) {
                        removed = chosen;
                    }
                }
                if (removed != null) {
                    chosenList.remove(removed);
                }
            }
        }

        // The "all" state comes from sizes alone: 5 loaded and 5 chosen shows checked, 4 chosen
        // shows unchecked.
        if (parentList.size() == chosenList.size()) {
            allChosen = true;
            allCheckBox.setImageResource(R.drawable.chose_checked);
        } else {
            allChosen = false;
            allCheckBox.setImageResource(R.drawable.chose_uncheck);
        }
        adapter.notifyDataSetChanged();
        updateButtonVisibility();
    }

    /**
     * Derives the "all" state and row flags from chosenList; used after the selection is preset at
     * load or replaced by the "all" row.
     */
    public final void refreshSelection() {
        if (parentList.size() == chosenList.size()) {
            allChosen = true;
            allCheckBox.setImageResource(R.drawable.chose_checked);
        } else {
            allChosen = false;
            allCheckBox.setImageResource(R.drawable.chose_uncheck);
        }
        for (int i = 0; i < parentList.size(); i++) {
            ParentInfo info = parentList.get(i);
            // A row is flagged when any chosen entry has its classId; with an empty chosenList
            // every flag is cleared, which is how turning "all" off clears the rows.
            if (!chosenList.isEmpty()) {
                for (int j = 0; j < chosenList.size(); j++) {
                    ParentInfo container = chosenList.get(j);
                    if (info.classId == container.classId) {
                        info.isChosed = true;
                    }
                }
            } else {
                info.isChosed = false;
            }
            //update chosen info
            parentList.set(i, info);
        }
        adapter.notifyDataSetChanged();
        updateButtonVisibility();
    }

    public final void updateButtonVisibility() {
        // The confirm menu shows when a preselection was marked at load or anything is currently
        // chosen, and is hidden otherwise.
        menuView.setVisibility(loaded || (chosenList != null & chosenList.size() > 0) ? View.VISIBLE : View.GONE);
    }
}
