/*
 * Shows monthly interaction statistics for the user's school in one list that switches between a
 * per-teacher view and a per-class view through a radio group. initViews wires the views and calls
 * bindList, which either attaches the cached adapter for the current mode or fetches that mode's
 * data. Each fetch callback parses the response into the mode's list, hands it to its adapter and
 * attaches the adapter. Picking a new month in the date dialog updates year and month, marks both
 * views stale and reloads the visible one, so the other reloads when it is next selected. Tapping
 * a row opens a teacher detail screen or a class screen for the same month.
 */
package com.ixsatia.leaderhelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.ui.adapter.ClassInteractionAdapter;
import app.ui.adapter.TeacherInteractionAdapter;
import b.b.a.i.api.HttpClient;
import b.b.a.i.api.JsonCallback;
import app.util.DateUtils;
import app.util.ListResponseParser;
import app.util.ToastUtils;
import app.util.UserInfoStore;
import app.ui.widget.DatePickerDialog;

import com.ixsatia.leaderhelper.base.BaseActivity;
import com.ixsatia.leaderhelper.bean.ClassInteraction;
import com.ixsatia.leaderhelper.bean.TeacherInteraction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 园长Home  互动统计
 */
public class InteractionCountMainActivity extends BaseActivity {
    public RadioGroup radioGroup;
    public TextView timeTextView;
    public RadioButton rightRadioButton;
    public ListView listView;
    public List<TeacherInteraction> teacherInteractions;
    public List<ClassInteraction> classInteractions;
    public ClassInteractionAdapter classAdapter;
    public TeacherInteractionAdapter teacherAdapter;
    /**
     * Response handlers, created on the first load of each mode and reused for later requests of
     * that mode.
     */
    public JsonCallback teacherRequest;
    public JsonCallback classRequest;
    public DatePickerDialog datePicker;
    /**
     * True shows teacher statistics and false shows class statistics; the radio group sets it, and
     * bindList and the date callback read it.
     */
    public boolean teacherMode = true;
    /**
     * Selected year and month; sent as the request date and passed on to the detail screens.
     */
    public int year;
    public int month;
    /**
     * Set by a date change so that bindList refetches a mode even when its list already holds
     * rows.
     */
    public boolean teacherStale = false;
    public boolean classStale = false;
    /**
     * Request parameter maps, created on the first load and reused; each load overwrites both
     * keys.
     */
    public Map teacherParams;
    public Map classParams;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.a_leader_interaction_count);
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar months are 0-based, so adding 1 gives 1 to 12; January reads as 0 and is stored
        // as 1.
        month = calendar.get(Calendar.MONTH)+1;
        initViews();
    }

    @Override
    public int getTitleLayoutId() {
        return R.layout.title_contact;
    }

    public final void bindList() {
        // Detaching first keeps the other mode's rows from showing while this mode's data loads;
        // the load callback attaches the adapter on success.
        listView.setAdapter(null);
        if (teacherMode) {
            // Fetch when a date change marked the data stale or nothing is cached; otherwise the
            // cached adapter is reused without a request.
            if (teacherStale || teacherInteractions == null || teacherInteractions.size() <= 0) {
                loadTeacherStatistics();
            } else {
                listView.setAdapter(teacherAdapter);
            }
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is ignored, and position p opens the item at index p-1, so
                    // position 3 opens index 2.
                    if (position != 0) {
                        TeacherInteraction item = teacherInteractions.get(position - 1);
                        if (item != null) {
                            // The detail screen gets the tapped teacher row plus the selected
                            // month and year; no flag extra is sent.
                            startActivity(new Intent(InteractionCountMainActivity.this, InteractionDetailActivity.class).putExtra("interaction", item).putExtra("Month", month).putExtra("Year", year));
                        }
                    }
                }
            });
        } else {
            if (classStale || classInteractions == null || classInteractions.size() <= 0) {
                loadClassStatistics();
            } else {
                listView.setAdapter(classAdapter);
            }
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position != 0) {
                        ClassInteraction item = classInteractions.get(position - 1);
                        if (item != null) {
                            // Only the class id and the selected month and year are passed on.
                            startActivity(new Intent(InteractionCountMainActivity.this, InteractionClassCountActivity.class).putExtra("classId", item.classId).putExtra("Month", month).putExtra("Year", year));
                        }
                    }
                }
            });
        }
    }

    public final void loadTeacherStatistics() {
        if (teacherRequest == null) {
            // The handler is built once; its onSuccess reads the current fields, so reuse picks up
            // the latest list and adapter.
            teacherRequest = new JsonCallback(this, true, true) {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    super.onSuccess(s, call, response);
                    ListResponseParser<TeacherInteraction> parser = new ListResponseParser<TeacherInteraction>();
                    // The field is replaced with the parsed list, which the row click listener
                    // then reads.
                    teacherInteractions = parser.parseList(s, TeacherInteraction.class);
                    teacherAdapter.setData(teacherInteractions);
                    listView.setAdapter(teacherAdapter);
                    // A null or empty result still attaches the adapter, then shows a no-data
                    // toast.
                    if (teacherInteractions == null || teacherInteractions.size() == 0) {
                        ToastUtils.showToastRes(InteractionCountMainActivity.this, R.string.no_data);
                    }
                }
            };
        }
        if (teacherParams == null) {
            teacherParams = new HashMap(2);
        }
        // A missing school id is sent as "0"; the date is sent as DateUtils.yearMonth of the
        // current year and month.
        teacherParams.put("kindId", TextUtils.isEmpty(UserInfoStore.schoolId) ? "0" : UserInfoStore.schoolId);
        teacherParams.put("dateTime", DateUtils.yearMonth(year,month));
        new HttpClient().send(this, "statistics/client/getTeacherInteractionStatistics.do", teacherParams, teacherRequest);
    }

    public final void loadClassStatistics() {
        if (classRequest == null) {
            classRequest = new JsonCallback(this, true, true) {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    super.onSuccess(s, call, response);
                    // Clearing the flag lets bindList reuse the class adapter until the next date
                    // change.
                    classStale = false;
                    ListResponseParser<ClassInteraction> parser = new ListResponseParser<ClassInteraction>();
                    classInteractions = parser.parseList(s, ClassInteraction.class);
                    classAdapter.setData(classInteractions);
                    listView.setAdapter(classAdapter);
                    if (classInteractions == null || classInteractions.size() == 0) {
                        ToastUtils.showToastRes(InteractionCountMainActivity.this, R.string.no_data);
                    }
                }
            };
        }
        if(classParams == null){
            classParams = new HashMap(2);
        }
        // Same parameters as the teacher request, sent to the class statistics endpoint.
        classParams.put("kindId", TextUtils.isEmpty(UserInfoStore.schoolId) ? "0" : UserInfoStore.schoolId);
        classParams.put("dateTime", DateUtils.yearMonth(year,month));
        new HttpClient().send(this, "statistics/client/getClassInteractionStatistics.do", classParams, classRequest);
    }

    public final void initViews() {
        radioGroup = (RadioGroup) findViewById(R.id.activity_base_radiogroup);
        rightRadioButton = (RadioButton) findViewById(R.id.activity_base_radiobutton_right);
        rightRadioButton.setText(R.string.class1);
        listView = (ListView) findViewById(R.id.a_leader_interaction_count_lv);
        timeTextView = (TextView) findViewById(R.id.a_leader_interaction_count_textView_time);
        // The activity itself handles this click, in onClick.
        timeTextView.setOnClickListener(this);
        timeTextView.setText(String.format(getResources().getString(R.string.time_format), year, month));
        // Start with empty lists so the adapters have data objects and bindList sees nothing
        // cached and loads.
        teacherInteractions = new ArrayList();
        classInteractions = new ArrayList();
        teacherAdapter = new TeacherInteractionAdapter(this, teacherInteractions);
        classAdapter = new ClassInteractionAdapter(this, classInteractions);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.activity_base_radiobutton_left) {//老师
                    teacherMode = true;
                    bindList();
                }
                if (checkedId == R.id.activity_base_radiobutton_right) {//班级
                    teacherMode = false;
                    bindList();
                }
            }
        });
        // Teacher mode is the initial default, so this first call fetches teacher statistics.
        bindList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.a_leader_interaction_count_textView_time:
                // The dialog is built once, with the day column hidden, and reused on later
                // clicks.
                if (datePicker == null) {
                    datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(int year, int month, int day) {
                            InteractionCountMainActivity.this.year = year;
                            // The picker's month is stored as given and shown with the year in the
                            // time label.
                            InteractionCountMainActivity.this.month = month;
                            timeTextView.setText(String.format(getResources().getString(R.string.time_format), InteractionCountMainActivity.this.year, InteractionCountMainActivity.this.month));
                            // Both modes are marked stale, but only the visible one reloads now;
                            // the other reloads when its radio button is chosen.
                            teacherStale = true;
                            classStale = true;
                            if (teacherMode) {
                                loadTeacherStatistics();
                            } else {
                                loadClassStatistics();
                            }
                        }
                    }, "", true);
                    datePicker.setDayVisible(false);
                }
                datePicker.show();
                break;
            default:
                // Clicks on other views fall back to the base activity's handling.
                super.onClick(v);
        }
    }
}
