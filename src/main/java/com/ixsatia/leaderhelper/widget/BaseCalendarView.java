/*
 * Builds a month calendar from view_base_calendar: a header row of seven weekday labels, a
 * GridView showing a CalendarAdapter, and a date caption between left and right arrows. The
 * adapter holds the current year and month. An arrow click moves it one month, refreshes the grid
 * and caption, then passes the click to the optional left or right listener. The constructor
 * inflates the layout and builds the header, so gridView and the labels exist before setAdapter or
 * setOnItemClickListener run. Without an adapter, month moves do nothing and the caption shows
 * year 0 and month 0.
 */
package com.ixsatia.leaderhelper.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.adapter.CalendarAdapter;

import com.ixsatia.leaderhelper.R;

public class BaseCalendarView extends LinearLayout implements View.OnClickListener {

    /**
     * Filled by initWeekHeader; updateWeekTitles assumes all seven are built.
     */
    public TextView[] weekViews = new TextView[7];
    public GridView gridView;
    public TextView dateText;
    public View.OnClickListener leftClickListener;
    public View.OnClickListener rightClickListener;

    public Context context;

    public CalendarAdapter adapter;

    //以周日为开头
    public int weekStart = Weekday.SUNDAY.ordinal();

    public BaseCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 初始化控件
     *
     * @param context
     */
    public final void init(Context context) {
        //context 由构造函数传入
        this.context = context;
        // Inflates with this view as parent, so the ids below are found among the inflated
        // children.
        View.inflate(context, R.layout.view_base_calendar, this);
        dateText = (TextView) findViewById(R.id.view_base_calendar_tv_date);
        findViewById(R.id.view_base_calendar_iv_left).setOnClickListener(this);
        findViewById(R.id.view_base_calendar_iv_right).setOnClickListener(this);
        // this.context must be set before this call, because initWeekHeader builds its TextViews
        // from it.
        initViews();
    }

    /**
     * 初始化view
     */
    public final void initViews() {
        initWeekHeader();
        initGridView();
    }

    /**
     * 初始化GridView
     */
    public final void initGridView() {
        gridView = (GridView) findViewById(R.id.view_base_calendar_gv_view);
    }

    /**
     * 初始化周标头
     */
    public final void initWeekHeader() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.view_base_calendar_group_head);
        for (int i = 0; i < weekViews.length; i++) {
            weekViews[i] = new TextView(context);
            // Width 0 with weight 1 gives each of the seven labels an equal share of the row.
            weekViews[i].setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            weekViews[i].setGravity(Gravity.CENTER);
            linearLayout.addView(weekViews[i]);
        }
        updateWeekTitles();
    }

    /**
     * 更新周标头文字
     */
    public final void updateWeekTitles() {
        String[] weekDay = context.getResources().getStringArray(R.array.week);
        for (int i = 0; i < weekViews.length; i++) {
            // Column i shows entry (weekStart + i) mod array length; with weekStart 1 and seven
            // entries, column 6 shows entry 0. The array must not be empty, or the modulo throws.
            int index = (weekStart + i) % weekDay.length;
            weekViews[i].setText(weekDay[index]);
            // Entries 0 and 6 get the highlight colour, whichever column they land in.
            if (index == 0 || index == 6) {
                weekViews[i].setTextColor(Color.parseColor("#C54A6C"));
            } else {
                weekViews[i].setTextColor(Color.WHITE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_base_calendar_iv_left:
                // The month moves before the caption refresh and before the external listener
                // runs, so that listener already sees the new values through getYear and getMonth.
                showPreviousMonth();
                updateDateText();
                if (leftClickListener != null)
                    leftClickListener.onClick(v);
                break;
            case R.id.view_base_calendar_iv_right:
                showNextMonth();
                updateDateText();
                if (rightClickListener != null)
                    rightClickListener.onClick(v);
                break;

        }
    }

    /**
     * 设置当前年月
     *
     * @param year
     * @param month
     */
    public void setYearMonth(int year, int month) {
        // notifyDataSetChanged makes the GridView redraw its cells for the new month.
        if (adapter != null) {
            adapter.setYearMonth(year, month);
            adapter.notifyDataSetChanged();
        }
        // Runs even without an adapter, writing year 0 and month 0.
        updateDateText();
    }

    /**
     * 返回显示的年
     *
     * @return
     */
    public int getYear() {
        // Both getters return 0 when no adapter is set.
        if (adapter != null)
            return adapter.getYear();
        return 0;
    }

    /**
     * 返回显示的月
     *
     * @return
     */
    public int getMonth() {
        if (adapter != null)
            return adapter.getMonth();
        return 0;
    }

    /**
     * 更新当前显示的月
     */
    public final void updateDateText() {
        // R.string.date_format receives the year first and the month second.
        dateText.setText(String.format(getContext().getString(R.string.date_format), getYear(), getMonth()));
    }

    /**
     * 显示上一个月
     */
    public void showPreviousMonth() {
        if (adapter != null) {
            adapter.showPreviousMonth();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示下一个月
     */
    public void showNextMonth() {
        if (adapter != null) {
            adapter.showNextMonth();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置适配器
     *
     * @param adapter
     */
    public void setAdapter(CalendarAdapter adapter) {
        // Does not update the caption; it changes only after setYearMonth or an arrow click.
        this.adapter = adapter;
        gridView.setAdapter(adapter);
    }

    public enum Weekday {
        SUNDAY, MONDAY, Tuesday, Wednesday, Thursday, Friday, Saturday
    }

    /**
     * 设置左侧点击事件
     *
     * @param leftClickListener
     */
    public void setLeftClick(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // gridView is set in the constructor, so this can be called before setAdapter.
        gridView.setOnItemClickListener(listener);
    }

    /**
     * 设置右侧点击事件
     *
     * @param rightClickListener
     */
    public void setRightClick(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }
}
