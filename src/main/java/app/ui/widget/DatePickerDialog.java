/*
 * Lets the user pick a year, month and day on three non-cyclic wheels and reports the choice
 * through OnDateSetListener. The constructor parses the starting date and calls updateYears, which
 * cascades into updateMonths and then updateDays. Each wheel's change listener stores the picked
 * number in year, month or day and rebuilds the wheels below it, so those fields always hold the
 * current selection. With limitToToday, months and days after today are left out of the lists.
 * show centers the window before displaying it.
 */
package app.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.ui.adapter.StringWheelAdapter;
import app.util.DateUtils;

import com.ixsatia.leaderhelper.R;

import java.util.ArrayList;
import java.util.Calendar;

import su.wheelview.OnWheelChangedListener;
import su.wheelview.WheelView;

public class DatePickerDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public OnDateSetListener dateSetListener;
    public ViewGroup yearContainer, monthContainer, dayContainer;
    public WheelView yearWheel, monthWheel, dayWheel;

    public String initialDate = "";
    public ArrayList<String> years, months, days;
    /**
     * minYear is the lower bound of the year list, and maxDay holds the length of the month last
     * filled by updateDays.
     */
    public int currentYear, currentMonth, currentDay, minYear, maxDay;
    public boolean limitToToday;
    public int year, month, day;
    public StringWheelAdapter yearAdapter, monthAdapter, dayAdapter;

    // listener
    public OnWheelChangedListener yearListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // Each wheel index maps back to its string in the list, so parsing it gives the real
            // number: for years index 0 is minYear, and for months and days the number is the
            // index plus one.
            year = Integer.parseInt(years.get(newValue));
            updateMonths();
        }
    };
    public OnWheelChangedListener monthListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            month = Integer.parseInt(months.get(newValue));
            updateDays();
        }
    };
    public OnWheelChangedListener dayListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            day = Integer.parseInt(days.get(newValue));
        }
    };


    /**
     * get the days in a month
     *
     * @param year  year
     * @param month month
     * @return days in this month
     */
    public final int daysInMonth(int year, int month) {
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            case 2:
                // Gregorian leap rule: 2000 and 2024 give 29, while 1900 gives 28 because it is
                // divisible by 100 but not by 400.
                if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
                    return 29;
                } else {
                    return 28;
                }
        }
        // Any month outside 1 to 12 yields 0, and updateDays would then build an empty day list.
        return 0;
    }

    public DatePickerDialog(Context context, OnDateSetListener dateSetListener, String initialDate, boolean limitToToday) {
        super(context);
        this.context = context;
        this.dateSetListener = dateSetListener;
        this.limitToToday = limitToToday;
        this.initialDate = initialDate;
        initView();
    }


    /**
     * initial views
     */
    public final void initView() {
        setContentView(R.layout.d_datepicker);
        findViewById(R.id.d_picker_btn_cancel).setOnClickListener(this);
        findViewById(R.id.d_picker_btn_sure).setOnClickListener(this);
        yearContainer = (ViewGroup) findViewById(R.id.d_wheel_vg_year);
        monthContainer = (ViewGroup) findViewById(R.id.d_wheel_vg_month);
        dayContainer = (ViewGroup) findViewById(R.id.d_wheel_vg_day);
        yearWheel = (WheelView) findViewById(R.id.d_wheel_year);
        monthWheel = (WheelView) findViewById(R.id.d_wheel_month);
        dayWheel = (WheelView) findViewById(R.id.d_wheel_day);

        yearWheel.setCyclic(false);
        monthWheel.setCyclic(false);
        dayWheel.setCyclic(false);

        yearWheel.addChangingListener(yearListener);
        monthWheel.addChangingListener(monthListener);
        dayWheel.addChangingListener(dayListener);

        // A null or empty date falls back to DateUtils.today(). The string must split on "-" into
        // at least three numeric parts in year, month, day order, so "2020-03-07" gives 2020, 3
        // and 7. Anything else throws here, inside the constructor.
        if (TextUtils.isEmpty(initialDate)) {
            initialDate = DateUtils.today();
        }
        String[] d = initialDate.split("-");
        year = Integer.valueOf(d[0]);
        month = Integer.valueOf(d[1]);
        day = Integer.valueOf(d[2]);

        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so one is added to match the 1-based month values on the
        // wheel.
        currentMonth = 1 + calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        minYear = 1900;

        // Filling starts from the years because each lower list depends on the year and month
        // chosen above it.
        updateYears();
    }

    /**
     * fill the day wheel
     */
    public final void updateDays() {
        days = new ArrayList<>();
        maxDay = daysInMonth(year, month);
        // Example with today as 15 March 2024 and limitToToday set: 2024 and month 3 list days 1
        // to 15, while February 2024 lists 1 to 29.
        if (limitToToday && year == currentYear && month == currentMonth) {
            for (int i = 1; i <= currentDay; i++) {
                days.add(String.valueOf(i));
            }
        } else {
            for (int i = 1; i <= maxDay; i++) {
                days.add(String.valueOf(i));
            }
        }
        dayAdapter = new StringWheelAdapter(days);
        dayWheel.setAdapter(dayAdapter);
        // A day beyond the new list, such as 31 after switching to a 30-day month, resets to 1
        // rather than to the last day. The wheel index is the day minus one.
        if (day > days.size()) {
            day = 1;
        }
        dayWheel.setCurrentItem(day - 1);
    }

    /**
     * fill the month wheel
     */
    public final void updateMonths() {
        months = new ArrayList<>();
        if (limitToToday && year == currentYear) {
            for (int i = 1; i <= currentMonth; i++) {
                months.add(String.valueOf(i));
            }
        } else {
            for (int i = 1; i <= 12; i++) {
                months.add(String.valueOf(i));
            }
        }
        // Unlike the day, an out-of-range month is clamped to the last allowed one: with
        // limitToToday in March of the current year, month 11 becomes 3.
        if (month > months.size()) {
            month = months.size();
        }
        monthAdapter = new StringWheelAdapter(months);
        monthWheel.setAdapter(monthAdapter);
        monthWheel.setCurrentItem(month - 1);
        // Runs last so the day list is rebuilt for the month just settled.
        updateDays();
    }

    public final void updateYears() {
        years = new ArrayList<>();
        for (int i = minYear; i <= currentYear; i++) {
            years.add(String.valueOf(i));
        }
        yearAdapter = new StringWheelAdapter(years);
        yearWheel.setAdapter(yearAdapter);
        // A year after the current one is clamped. The loop below then finds the wheel index whose
        // text matches, keeping index 0 (minYear) when none does.
        if (year > currentYear) {
            year = currentYear;
        }
        int initialYear = 0;
        for (int i = 0; i < years.size(); i++) {
            if (String.valueOf(year).equals(years.get(i))) {
                initialYear = i;
                break;
            }
        }
        yearWheel.setCurrentItem(initialYear);
        updateMonths();
    }

    public void setDayVisible(boolean visible) {
        if (visible) {
            dayContainer.setVisibility(View.VISIBLE);
        } else {
            dayContainer.setVisibility(View.GONE);
        }
    }

    public void setWindowPosition(int x, int y) {
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.drawable.transpant_bg);
        WindowManager.LayoutParams lp = window.getAttributes();
        int width = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        // The window is 85% of the screen width in pixels; with CENTER gravity, x and y act as
        // offsets from the center.
        lp.width = (int) (width * 0.85);
        lp.x = x;
        lp.y = y;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    public interface OnDateSetListener {
        void onDateSet(int year, int month, int day);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // After notifying the listener, this case falls through into the cancel case, so both
            // buttons dismiss but only this one reports the date.
            case R.id.d_picker_btn_sure:
                if (dateSetListener != null) {
                    dateSetListener.onDateSet(year, month, day);
                }
            case R.id.d_picker_btn_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        // Sizes and positions the window on every show, always centered with no offset.
        setWindowPosition(0, 0);
        super.show();
    }
}
