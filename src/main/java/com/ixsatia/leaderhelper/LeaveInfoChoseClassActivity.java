/*
 * Reads a date from the intent extras, using today for any missing part, and shows it with its
 * weekday. It then requests the class records for that date and the stored school id, sorts them
 * and lists them under headers that do not stick. Tapping a class opens LeaderLeaveInfoActivity
 * with the class id, the same date and the weekday index.
 */
package com.ixsatia.leaderhelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.ui.adapter.ClassAdapter;
import app.util.DateUtils;
import app.util.ListResponseParser;
import app.util.ToastUtils;
import app.util.UserInfoStore;
import b.b.a.i.api.HttpClient;
import b.b.a.i.api.JsonCallback;

import com.ixsatia.leaderhelper.base.BaseActivity;
import com.ixsatia.leaderhelper.bean.ObjectInfo;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 选择班级（请假管理）
 */

public class LeaveInfoChoseClassActivity extends BaseActivity {

    public TextView dateText;
    public StickyListHeadersListView listView;
    public ClassAdapter adapter;
    public int year;
    public int month;
    public int day;
    /**
     * 0-based weekday, Sunday 0 through Saturday 6, taken from Calendar.DAY_OF_WEEK minus 1; it
     * indexes R.array.week2 and is passed on as "week".
     */
    public int weekIndex;
    public List<ObjectInfo> objectList;
    public JsonCallback loader;
    public Map params;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.a_leader_chose_class);
        titleView.setText(R.string.today_attendance);
        dateText = (TextView) findViewById(R.id.a_leader_chose_class_tv_date);
        Calendar calendar = Calendar.getInstance();
        Intent intent = getIntent();
        year = intent.getIntExtra("year", calendar.get(Calendar.YEAR));
        // Extras carry a 1-based month while Calendar.MONTH is 0-based, hence +1 here and -1
        // below. Example: 5 March gives Calendar.MONTH 2, so month is 3 and set receives 2.
        month = intent.getIntExtra("month", calendar.get(Calendar.MONTH) + 1);
        day = intent.getIntExtra("day", calendar.get(Calendar.DAY_OF_MONTH));
        dateText.setVisibility(View.VISIBLE);
        // Setting the calendar to the chosen date makes the weekday match that date rather than
        // today.
        calendar.set(year, month - 1, day);
        weekIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        dateText.setText(String.format(getString(R.string.date_week_format), year, month, day, getResources().getStringArray(R.array.week2)[weekIndex]));
        listView = (StickyListHeadersListView) findViewById(R.id.a_leader_chose_class_lv);
        listView.setAreHeadersSticky(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Request code 1; the chosen class id and the same date fields are passed on.
                ObjectInfo info = (ObjectInfo) adapter.getItem(position);
                Intent intent = new Intent(LeaveInfoChoseClassActivity.this, LeaderLeaveInfoActivity.class);
                intent.putExtra("classId", info.classId);
                intent.putExtra("year", year);
                intent.putExtra("month", month);
                intent.putExtra("day", day);
                intent.putExtra("week", weekIndex);
                startActivityForResult(intent, 1);
            }
        });
        // objectList is still null on a new instance, so onCreate always starts the load.
        if (objectList == null || objectList.size() == 0) {
            loadClasses();
        }
    }

    public final void loadClasses() {
        if (loader == null) {
            // The callback is built once; each success creates a new adapter from the parsed list
            // sorted by ObjectInfo's natural order, while a null parse result only shows the
            // no-data toast.
            loader = new JsonCallback(this, true, true) {
                @Override
                public void onSuccess(String str, Call call, Response response) {
                    super.onSuccess(str, call, response);
                    ListResponseParser<ObjectInfo> responseParser = new ListResponseParser<>();
                    objectList = responseParser.parseList(str, ObjectInfo.class);
                    if (objectList != null) {
                        Collections.sort(objectList);
                        adapter = new ClassAdapter(LeaveInfoChoseClassActivity.this, objectList, true);
                        listView.setAdapter(adapter);
                    } else {
                        ToastUtils.showToastRes(LeaveInfoChoseClassActivity.this, R.string.no_data);
                    }
                }
            };
        }
        if (params == null) {
            params = new HashMap(2);
        }
        // The date is formatted by DateUtils from the three date fields, and kindId comes from
        // UserInfoStore.schoolId.
        params.put("date", DateUtils.formatDate(year, month, day));
        params.put("kindId", UserInfoStore.schoolId);
        new HttpClient().send(this, "absent/client/getDailyAbsent.do", params, loader);
    }

}
