/*
 * Supplies the day cells of a seven-column month grid; subclasses supply getItem and getView.
 * setYearMonth stores the shown month and calls resetCalendar. resetCalendar moves cursorCalendar
 * back to the grid's first cell and computes firstDayOffset and daysInMonth. getDayInfo classifies
 * a cell position and reads its date through getDayCalendar, which steps cursorCalendar forward
 * only for the duration of the call. Months are 1-based at the public methods and 0-based in
 * displayMonth and todayMonth.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.BaseAdapter;

import app.util.CommonUtils;

import com.ixsatia.leaderhelper.R;
import com.ixsatia.leaderhelper.widget.BaseCalendarView;

import java.util.Calendar;

public abstract class CalendarAdapter extends BaseAdapter {
    public boolean weekStartsMonday = false;
    public boolean sixRowMode = false;
    public int firstDayOfWeek = BaseCalendarView.Weekday.SUNDAY.ordinal();
    public int thisMonthSundayColor;
    public int outMonthSundayColor;
    public int outMonthWorkdayColor;
    public int todayYear;
    public int todayMonth;
    public int todayDay;
    public int displayYear;
    public int displayMonth;
    public int firstDayOffset;
    public int daysInMonth;
    /**
     * After resetCalendar this holds the first day of the shown month. Each getDayCalendar call
     * overwrites it with a cell's date and returns it, so callers must read it before the next
     * call.
     */
    public Calendar displayCalendar;
    /**
     * Rests on the date of grid cell 0. getDayCalendar adds the position and then subtracts it
     * again, leaving this unchanged.
     */
    public Calendar cursorCalendar;
    public Calendar today;
    /**
     * A single instance reused and overwritten by every getDayInfo call.
     */
    public DayInfo dayInfo;

    public class DayInfo {
        public int year;
        public int month;
        public int day;
        public boolean isToday;
        public boolean isCurrentMonth;
        public boolean isWeekend;
        public boolean isPreviousMonth;
        public boolean isNextMonth;
        public int textColor;
    }

    /**
     * setYearMonth takes a 1-based month, hence the +1 on Calendar.MONTH.
     */
    public CalendarAdapter(Context context) {
        thisMonthSundayColor = CommonUtils.getColorCompat(context, R.color.calendar_this_month_sunday_text_color);
        outMonthSundayColor = CommonUtils.getColorCompat(context, R.color.calendar_not_this_month_sunday_text_color);
        outMonthWorkdayColor = CommonUtils.getColorCompat(context, R.color.calendar_not_this_month_workday_text_color);

        displayCalendar = Calendar.getInstance();
        cursorCalendar = Calendar.getInstance();
        setYearMonth(displayCalendar.get(Calendar.YEAR), displayCalendar.get(Calendar.MONTH)+1);
    }

    public final Calendar getDayCalendar(int position) {
        if (displayCalendar == null) displayCalendar = Calendar.getInstance();
        cursorCalendar.add(Calendar.DATE, position);
        displayCalendar.set(Calendar.YEAR, cursorCalendar.get(Calendar.YEAR));
        displayCalendar.set(Calendar.MONTH, cursorCalendar.get(Calendar.MONTH));
        displayCalendar.set(Calendar.DAY_OF_MONTH, cursorCalendar.get(Calendar.DAY_OF_MONTH));
        cursorCalendar.add(Calendar.DATE, -position);
        return displayCalendar;
    }

    public DayInfo getDayInfo(int position) {
        if (dayInfo == null) dayInfo = new DayInfo();
        dayInfo.isPreviousMonth = false;
        dayInfo.isNextMonth = false;
        if (position < firstDayOffset) {
            dayInfo.isPreviousMonth = true;
            dayInfo.isCurrentMonth = false;
        } else if (position >= firstDayOffset && position < firstDayOffset + daysInMonth) {
            dayInfo.isCurrentMonth = true;
        } else {
            dayInfo.isNextMonth = true;
            dayInfo.isCurrentMonth = false;
        }
        // Cells in the first and last column of each row count as weekend, so weekend colouring
        // follows grid columns.
        if (position % 7 == 6 || position % 7 == 0) {
            dayInfo.isWeekend = true;
            dayInfo.textColor = dayInfo.isCurrentMonth ? thisMonthSundayColor : outMonthSundayColor;
        } else {
            dayInfo.isWeekend = false;
            dayInfo.textColor = dayInfo.isCurrentMonth ? Color.BLACK : outMonthWorkdayColor;
        }

        Calendar calendar = getDayCalendar(position);
        dayInfo.year = calendar.get(Calendar.YEAR);
        dayInfo.month = calendar.get(Calendar.MONTH)+1;
        dayInfo.day = calendar.get(Calendar.DAY_OF_MONTH);
        // todayMonth is 0-based, so it is compared with month-1. Today's cell is drawn white
        // whatever colour was chosen above.
        if (todayYear == dayInfo.year && todayMonth == dayInfo.month-1 && todayDay == dayInfo.day) {
            dayInfo.isToday = true;
            dayInfo.textColor = Color.WHITE;
        } else {
            dayInfo.isToday = false;
        }
        return dayInfo;
    }

    public int getMonth() {
        return this.displayMonth + 1;
    }

    public int getYear() {
        return this.displayYear;
    }

    /**
     * A month of 0 or 13 is passed on unchanged and rolled over by Calendar in resetCalendar. For
     * example, going back from January of year Y shows December of Y-1.
     */
    public void showPreviousMonth() {
        setYearMonth(this.getYear(), this.getMonth()-1);
    }

    public void showNextMonth() {
        setYearMonth(this.getYear(), this.getMonth()+1);
    }

    public void setYearMonth(int year, int month) {
        this.displayMonth = month - 1;
        this.displayYear = year;
        resetCalendar();
    }

    public final void resetCalendar() {
        // Pinning the day to 1 keeps a current day such as 31 from spilling into the next month
        // once the month is set. Reading the fields back normalises an out-of-range month, for
        // example -1 becomes 11 with the year lowered by one.
        displayCalendar.set(Calendar.DAY_OF_MONTH, 1);
        cursorCalendar.set(Calendar.DAY_OF_MONTH, 1);
        displayCalendar.set(Calendar.YEAR, displayYear);
        cursorCalendar.set(Calendar.YEAR, displayYear);
        displayCalendar.set(Calendar.MONTH, displayMonth);
        cursorCalendar.set(Calendar.MONTH, displayMonth);
        displayYear = displayCalendar.get(Calendar.YEAR);
        displayMonth = displayCalendar.get(Calendar.MONTH);

        today = Calendar.getInstance();
        todayYear = today.get(Calendar.YEAR);
        todayMonth = today.get(Calendar.MONTH);
        todayDay = today.get(Calendar.DAY_OF_MONTH);

        // The number of leading cells taken by the previous month. DAY_OF_WEEK runs from 1
        // (Sunday) to 7. If firstDayOfWeek were 0 and the month began on a Wednesday (4), the
        // offset would be 3. With weekStartsMonday, a zero offset also gets 7 added, giving a full
        // leading row.
        firstDayOffset = displayCalendar.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek - 1;
        if (weekStartsMonday ? (firstDayOffset <= 0) : (firstDayOffset < 0)) {
            firstDayOffset += 7;
        }

        daysInMonth = displayCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Moves the cursor back to cell 0, the date shown in the grid's top-left corner.
        cursorCalendar.add(Calendar.DATE, -firstDayOffset);
    }

    @Override
    public int getCount() {
        // Returns six rows of seven in sixRowMode. Otherwise the needed cells are rounded up to
        // whole weeks: offset 3 plus 31 days is 34, which rounds up to 35.
        if (sixRowMode) return 42;
        int offsetDaysInMonth = firstDayOffset + daysInMonth;
        return (offsetDaysInMonth % 7 == 0) ? offsetDaysInMonth : (offsetDaysInMonth/7 + 1) * 7;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
