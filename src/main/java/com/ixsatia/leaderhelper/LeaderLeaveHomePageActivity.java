/*
 * Shows a month calendar of kids' absences for the school in UserInfoStore.schoolId and lets the
 * user open a single day. onCreate builds the calendar and its adapter and sets the calendar to
 * the current month. It then wires the paging buttons and the HTTP callback, and calls
 * loadMonthAbsent, which posts the calendar's year and month. The callback gives the adapter the
 * parsed list on success, or null on error or with no network.
 */
package com.ixsatia.leaderhelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.ui.adapter.CalendarAdapter;
import app.ui.adapter.LeaveCalendarAdapter;
import app.util.ListResponseParser;
import b.b.a.i.api.HttpClient;
import b.b.a.i.api.JsonCallback;
import app.util.UserInfoStore;
import app.util.DateUtils;

import com.ixsatia.leaderhelper.base.BaseActivity;
import com.ixsatia.leaderhelper.bean.Leave4Month;
import com.ixsatia.leaderhelper.widget.BaseCalendarView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class LeaderLeaveHomePageActivity extends BaseActivity {

	public BaseCalendarView calendarView;
	/**
	 * Reused between requests: the first call allocates it and later calls clear it, so each
	 * request carries only dateTime and kindId.
	 */
	public Map params;
	public JsonCallback httpCallback;
	public LeaveCalendarAdapter adapter;

	/**
	 * Reads the year and month from calendarView at call time, so it always fetches the month the
	 * calendar currently shows; httpCallback is passed as it stands, so it must already be
	 * assigned.
	 */
	public final void loadMonthAbsent() {
		if (null == params) {
			params = new HashMap(2);
		} else {
			params.clear();
		}
		params.put("dateTime", DateUtils.yearMonth(calendarView.getYear(), calendarView.getMonth()));
		params.put("kindId", UserInfoStore.schoolId);
		new HttpClient().send(this, "absent/client/getMonthAbsent.do", params, httpCallback);
	}

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_leave_home_page);
		setFlowerVisible(false);
		titleView.setText(R.string.kid_attendance);
		calendarView = findViewById(R.id.activity_leave_home_page_calendarview_view);
		adapter = new LeaveCalendarAdapter(getApplicationContext());
		calendarView.setAdapter(adapter);

		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so adding 1 gives a 1 to 12 month; for example, January
		// comes back as 0 and is set as 1.
		calendarView.setYearMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);

		calendarView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Leave4Month leave4Month = (Leave4Month) parent.getAdapter().getItem(position);
				// Only a day with a non-null entry whose confirmNum is nonzero opens the class
				// chooser; a day with no entry or zero confirmations ignores the tap.
				if (null != leave4Month && 0 != leave4Month.confirmNum) {
					Intent intent = new Intent(LeaderLeaveHomePageActivity.this, LeaveInfoChoseClassActivity.class);
					// The date sent on comes from the adapter's DayInfo at the same position, not
					// from the Leave4Month entry.
					CalendarAdapter.DayInfo dayInfo = adapter.getDayInfo(position);
					intent.putExtra("year", dayInfo.year);
					intent.putExtra("month", dayInfo.month);
					intent.putExtra("day", dayInfo.day);
					startActivity(intent);
				}
			}
		});

        // Reload the month whenever the calendar page changes
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMonthAbsent();
            }
        };

        // Both paging buttons share one listener, so either direction triggers the same reload.
        calendarView.setLeftClick(listener);
		calendarView.setRightClick(listener);

		httpCallback = new JsonCallback(this, true, true) {

			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				// On failure the adapter gets null in place of a list, the same as in onNoNetwork
				// below.
				adapter.setLeaveList(null);
			}

			@Override
			public void onNoNetwork() {
				super.onNoNetwork();
				adapter.setLeaveList(null);
			}

			@Override
			public void onSuccess(String json, Call call, Response response) {
				super.onSuccess(json, call, response);
				ListResponseParser<Leave4Month> responseParser = new ListResponseParser();
				List<Leave4Month> leave4Months = responseParser.parseList(json, Leave4Month.class);
				adapter.setLeaveList(leave4Months);
			}
		};

		// Runs last because it needs the calendar's year and month and the httpCallback assigned
		// above.
		loadMonthAbsent();
	}

	@Override
	public int getTitleLayoutId() {
		return R.layout.title_leave;
	}
}
