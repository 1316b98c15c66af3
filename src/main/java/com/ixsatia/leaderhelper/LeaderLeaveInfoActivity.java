/*
 * Lists kids' absence reasons for one class on one day. onCreate reads the class and date from the
 * launching Intent, falling back to today for each date part, and shows the date and weekday as
 * the title. It then builds the HTTP callback and calls loadAbsentReason, which posts classId and
 * the formatted date. A parsed list replaces the list's adapter, while a null result shows a
 * no-data toast.
 */
package com.ixsatia.leaderhelper;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.adapter.LeaveAdapter;
import app.util.ListResponseParser;
import app.util.ToastUtils;
import app.util.DateUtils;
import b.b.a.i.api.HttpClient;
import b.b.a.i.api.JsonCallback;

import com.ixsatia.leaderhelper.base.BaseActivity;
import com.ixsatia.leaderhelper.bean.Leave;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class LeaderLeaveInfoActivity extends BaseActivity {
	public ListView listView;
	public LeaveAdapter adapter;
	public JsonCallback httpCallback;
	public Map params;
	/**
	 * classId defaults to 0 when the Intent lacks it; month runs 1 to 12 and week is an index of 0
	 * to 6 into the week2 array.
	 */
	public int classId, year, month, day, week;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_leave_info);
		titleView.setText(R.string.kid_attendance);
		TextView titleTv = findViewById(R.id.activity_leave_info_tv_title);
		listView = findViewById(R.id.activity_leave_info_lv_lv);

		httpCallback = new JsonCallback(this, true, true) {

			@Override
			public void onSuccess(String json, Call call, Response response) {
				super.onSuccess(json, call, response);
				ListResponseParser<Leave> responseParser = new ListResponseParser();
				List<Leave> leaves = responseParser.parseList(json, Leave.class);
				if (null != leaves) {
					// A new adapter is built for each response, so a reload replaces the old rows
					// rather than adding to them.
					adapter = new LeaveAdapter(LeaderLeaveInfoActivity.this, leaves);
					listView.setAdapter(adapter);
				} else {
					ToastUtils.showToastRes(LeaderLeaveInfoActivity.this, R.string.no_data);
				}
			}
		};

		Calendar calendar = Calendar.getInstance();
		Intent intent = getIntent();
		classId = intent.getIntExtra("classId", 0);
		year = intent.getIntExtra("year", calendar.get(Calendar.YEAR));
		month = intent.getIntExtra("month", calendar.get(Calendar.MONTH) + 1);
		day = intent.getIntExtra("day", calendar.get(Calendar.DAY_OF_MONTH));
		// DAY_OF_WEEK runs 1 (Sunday) to 7, so the default index is 0 to 6, as the caller sends it.
		week = intent.getIntExtra("week", calendar.get(Calendar.DAY_OF_WEEK) - 1);
		// The format takes the year, month, day and weekday name, in that order; for example, week
		// 0 picks the first entry of week2.
		titleTv.setText(String.format(getString(R.string.date_week_format), year, month, day, getResources().getStringArray(R.array.week2)[week]));

		// Called after httpCallback is assigned, because loadAbsentReason passes that field to the
		// request.
		loadAbsentReason();
	}

	public final void loadAbsentReason() {
		// A fresh map for each request, holding classId and the date built from year, month and
		// day.
		params = new HashMap(2);
		params.put("classId", classId);
		params.put("date", DateUtils.formatDate(year, month, day));
		new HttpClient().send(this, "absent/client/getAbsentReason.do", params, httpCallback);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only this result code reloads the list; setResult then passes the same code back to the
		// activity that opened this one.
		if (resultCode == 10002) {
			loadAbsentReason();
			setResult(resultCode);
		}
	}
}
