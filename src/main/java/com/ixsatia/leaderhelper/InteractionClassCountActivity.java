/*
 * Shows the per-teacher interaction counts for one class and one month passed in the intent, and
 * opens InteractionDetailActivity for a tapped entry. onCreate reads Year, Month and classId, then
 * initViews binds an empty adapter. Only when all three values are non-zero does initViews show
 * the month and call requestClassCounts. That request posts classId and the formatted month, and
 * its callback parses the reply into TeacherInteraction items. The callback then hands them to
 * showInteractions, which swaps them into interactions and the adapter.
 */
package com.ixsatia.leaderhelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.adapter.ClassTeacherInteractionAdapter;
import app.util.DateUtils;
import app.util.ListResponseParser;
import app.util.ToastUtils;
import b.b.a.i.api.HttpClient;
import b.b.a.i.api.JsonCallback;

import com.ixsatia.leaderhelper.base.BaseActivity;
import com.ixsatia.leaderhelper.bean.TeacherInteraction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class InteractionClassCountActivity extends BaseActivity {

    public int year, month;
    public ListView listView;
    public ClassTeacherInteractionAdapter adapter;
    public int classId;
    public List<TeacherInteraction> interactions;
    public JsonCallback callback;
    public Map params;
    public TextView timeText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.a_leader_interaction_class_count);
        titleView.setText(R.string.job_detail);
        Intent intent = getIntent();
        // A missing extra reads as 0, which initViews treats as no month or class, and then no
        // request is sent.
        year = intent.getIntExtra("Year", 0);
        month = intent.getIntExtra("Month", 0);
        classId = intent.getIntExtra("classId", 0);
        initViews();
    }

    public final void initViews(){
        listView = (ListView) findViewById(R.id.a_leader_interaction_class_count_lv);
        timeText = (TextView) findViewById(R.id.a_leader_interaction_class_count_textView_time);
        interactions = new ArrayList<>();
        adapter = new ClassTeacherInteractionAdapter(InteractionClassCountActivity.this, interactions);
        if (year !=0 && month !=0){
            // The format string takes year, then month, as its two arguments.
            timeText.setText(String.format(getResources().getString(R.string.time_format), year, month));
            if (classId != 0){
                requestClassCounts();
            }
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is ignored and row n maps to interactions at n - 1, so the handler treats
                // the first row as holding no data.
                if (position != 0){
                    TeacherInteraction info = interactions.get(position-1);
                    if (info != null){
                        // flag 1 is passed to the detail screen along with the month and year used
                        // here.
                        startActivity(new Intent(InteractionClassCountActivity.this, InteractionDetailActivity.class)
                                .putExtra("interaction", info)
                                .putExtra("Month", month)
                                .putExtra("Year", year)
                                .putExtra("flag", 1));
                    }
                }
            }
        });
    }

    public final void requestClassCounts(){
        if (callback == null){
            callback = new JsonCallback(InteractionClassCountActivity.this, true, true) {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    super.onSuccess(s, call, response);
                    ListResponseParser<TeacherInteraction> parser = new ListResponseParser<>();
                    List<TeacherInteraction> tempList = parser.parseList(s, TeacherInteraction.class);
                    showInteractions(tempList);
                }
            };
        }
        // The map is created once with room for two keys, and each call overwrites both values.
        if (params == null) params = new HashMap(2);
        params.put("classId", classId);
        // The month goes to the server as whatever string DateUtils.yearMonth builds from the two
        // ints.
        params.put("dateTime", DateUtils.yearMonth(year, month));
        new HttpClient().send(InteractionClassCountActivity.this, "statistics/client/getDetailByClassId.do", params, callback);

    }

    public final void showInteractions(List<TeacherInteraction> tempList){
        // The field is replaced, not filled, so the click handler reads from the newest list;
        // calling setAdapter again rebinds the list view to the updated adapter.
        interactions = tempList;
        adapter.setData(interactions);
        listView.setAdapter(adapter);
        // A null or empty reply shows a no-data toast, while the adapter still receives that
        // value.
        if (interactions == null || interactions.size() == 0){
            ToastUtils.showToastRes(InteractionClassCountActivity.this, R.string.no_data);
        }
    }
}
