/*
 * Shows one teacher's interaction records for a month, under a header with the teacher's name and
 * photo and, depending on a flag, their rank. onCreate reads the year, month, flag and teacher row
 * from the intent, along with any list saved by onSaveInstanceState. initViews binds the views
 * and, only when no list was restored, fills the header and calls loadDetail, whose callback
 * parses the response and attaches the adapter. The saved list lets a recreated screen show its
 * rows without a new request.
 */
package com.ixsatia.leaderhelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.adapter.InteractionDetailAdapter;
import b.b.a.i.api.HttpClient;
import b.b.a.i.api.JsonCallback;
import app.util.DateUtils;
import app.util.ImageConfig;
import app.util.ListResponseParser;
import app.util.ToastUtils;

import com.ixsatia.leaderhelper.base.BaseActivity;
import com.ixsatia.leaderhelper.bean.Interaction;
import com.ixsatia.leaderhelper.bean.TeacherInteraction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 园长Home 互动统计>老师>详情
 */
public class InteractionDetailActivity extends BaseActivity {
    public TeacherInteraction teacherInteraction;
    public TextView nameTextView;
    public ImageView headImageView;
    public ListView listView;
    public TextView rankTextView;
    public TextView timeTextView;
    public List<Interaction> interactions;
    public InteractionDetailAdapter detailAdapter;
    public JsonCallback detailRequest;
    public int year;
    public int month;
    public Map params;
    public ViewGroup rankLayout;
    /**
     * 0 sends class id 0 and shows the rank; 1 hides the rank; any other non-zero value sends the
     * row's class id and shows the rank.
     */
    public int displayFlag;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.a_leader_interaction_detail);
        titleView.setText(R.string.job_detail);
        Intent intent = getIntent();
        year = intent.getIntExtra("Year", 0);
        month = intent.getIntExtra("Month", 0);
        // Missing extras default to 0; the count screen sends no flag, so the flag is 0 when the
        // screen is opened from there.
        displayFlag = intent.getIntExtra("flag",0);
        teacherInteraction = intent.getParcelableExtra("interaction");
        if (savedInstanceState != null) {
            // A restored list makes initViews skip the header and the request.
            interactions = savedInstanceState.getParcelableArrayList("list");
        }
        initViews();
    }


    public final void loadDetail() {
        if (detailRequest == null) {
            detailRequest = new JsonCallback(this, true, true) {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    super.onSuccess(s, call, response);
                    ListResponseParser<Interaction> parser = new ListResponseParser<Interaction>();
                    interactions = parser.parseList(s, Interaction.class);
                    detailAdapter.setData(interactions);
                    listView.setAdapter(detailAdapter);
                    if (interactions == null || interactions.size() == 0) {
                        ToastUtils.showToastRes(InteractionDetailActivity.this, R.string.no_data);
                    }
                }
            };
        }
        if (params == null) {
            params = new HashMap(3);
        }
        params.put("dateTime", DateUtils.yearMonth(year,month));
        // teacherInteraction must be non-null here; initViews only calls this method after
        // checking it.
        params.put("teacherId", teacherInteraction.teacherId);
        /*
        * 注意这里区分展示的时候  根据flag判断classId
        */
        params.put("classId",  displayFlag == 0 ? Integer.valueOf(0) :teacherInteraction.classId);
        new HttpClient().send(this, "statistics/client/getDetailByTeacherOrClassId.do", params, detailRequest);
    }

    public final void initViews() {
        listView = (ListView) findViewById(R.id.a_leader_interaction_detail_lv_content);
        timeTextView = (TextView) findViewById(R.id.a_leader_interaction_detail_textView_time);
        nameTextView = (TextView) findViewById(R.id.a_leader_interaction_detail_name);
        rankTextView = (TextView) findViewById(R.id.a_leader_interaction_detail_rank);
        headImageView = (ImageView) findViewById(R.id.a_leader_interaction_detail_iv_headpic);
        rankLayout = (ViewGroup)findViewById(R.id.a_leader_interaction_detail_lay_rank);
        // The adapter is created with the restored list, or with null on a fresh start, and is
        // attached before any data arrives.
        detailAdapter = new InteractionDetailAdapter(this, interactions);
        listView.setAdapter(detailAdapter);
        // Header setup and the request run only on a fresh start with non-zero Year and Month
        // extras.
        if (interactions == null && year != 0 && month != 0) {
            timeTextView.setText(String.format(getResources().getString(R.string.time_format), year, month));
            if(teacherInteraction != null){
                String teacherName;
                // Without a class name only the teacher name is shown; otherwise name_format
                // combines the teacher and class names.
                if(TextUtils.isEmpty(teacherInteraction.className)){
                    teacherName = teacherInteraction.teacherName;
                }else{
                    teacherName = String.format(getString(R.string.name_format),teacherInteraction.teacherName,teacherInteraction.className);
                }
                nameTextView.setText(teacherName);
                ImageConfig.imageLoader.displayImage(teacherInteraction.headPic,headImageView, ImageConfig.displayOptions);
                if(displayFlag == 1){//flag为1时隐藏排名布局
                    rankLayout.setVisibility(View.GONE);
                }else{
                    rankLayout.setVisibility(View.VISIBLE);
                    rankTextView.setText(String.valueOf(teacherInteraction.ranking));
                }
                // Fetches after the header is filled; the callback replaces the adapter data.
                loadDetail();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Saves the current list under "list" so that onCreate can restore it.
            outState.putParcelableArrayList("list", (ArrayList<Interaction>) interactions);
        }
    }
}
