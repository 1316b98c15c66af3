/*
 * Draws a month grid of day cells and shows each day's confirmed-absence count. getView asks the
 * base CalendarAdapter for the DayInfo of a position, then looks up that day's record through
 * findLeaveForDay. getItem uses the same lookup. The records live in leaveList, which setLeaveList
 * replaces and then redraws. Until a list is set, every cell shows only its date.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsatia.leaderhelper.R;
import com.ixsatia.leaderhelper.bean.Leave4Month;

import java.util.List;

import app.util.DateUtils;

/**
 * 请假日历，显示每天的请假人数
 */
public class LeaveCalendarAdapter extends CalendarAdapter {
    /**
     * Records for the shown month, scanned in order by findLeaveForDay. While this is null, no
     * cell shows a count.
     */
    public List<Leave4Month> leaveList;
    public LayoutInflater inflater;
    /**
     * Format string that takes one argument, the day's confirmNum. It is read once in the
     * constructor, so every cell uses the same text.
     */
    public String absenceFormat;

    public LeaveCalendarAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        absenceFormat = context.getString(R.string.absenteeism_num_format);
    }

    /**
     * Each cell resolves to the leave record for its day, or null when that day has none.
     */
    @Override
    public Object getItem(int position) {
        DayInfo info = getDayInfo(position);
        return findLeaveForDay(info);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder caches both TextViews in the cell's tag, so a recycled cell skips the
        // findViewById lookups.
        CalendarViewHolder holder = null;
        DayInfo info = getDayInfo(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.i_leader_leave_calendar, parent, false);
            holder = new CalendarViewHolder();
            holder.dateView = (TextView) convertView.findViewById(R.id.item_leave_calendar_tv_date);
            holder.numView = (TextView) convertView.findViewById(R.id.item_leave_calendar_tv_num);
            convertView.setTag(holder);
        } else {
            holder = (CalendarViewHolder) convertView.getTag();
        }
        // Days outside the shown month keep their cell, but the date is made INVISIBLE rather than
        // GONE, so the grid keeps its size.
        if (info.isCurrentMonth) {
            holder.dateView.setVisibility(View.VISIBLE);
            // The transparent branch matters on a recycled cell: it clears a today highlight left
            // from another day.
            holder.dateView.setBackgroundResource(info.isToday ? R.drawable.leave_today : R.color.transparent);
            holder.dateView.setText(String.valueOf(info.day));
            holder.dateView.setTextColor(info.textColor);
            // 实际请假人数
            if (leaveList != null) {
                Leave4Month leave4Month = findLeaveForDay(info);
                // A day with zero confirmed absences shows no count. The early return is the only
                // path that leaves the count visible; every other path falls through and hides it,
                // which clears a count left on a recycled cell.
                if (leave4Month != null && leave4Month.confirmNum != 0) {
                    holder.numView.setText(String.format(absenceFormat, leave4Month.confirmNum));
                    holder.numView.setVisibility(View.VISIBLE);
                    return convertView;
                }
            }
        } else {
            holder.dateView.setVisibility(View.INVISIBLE);
        }
        holder.numView.setVisibility(View.INVISIBLE);

        return convertView;
    }

    /**
     * Linear scan comparing dates as integers. The first record with a matching date wins, and
     * null comes back when the day or the list is missing.
     */
    public final Leave4Month findLeaveForDay(DayInfo dayInfo) {
        if (dayInfo != null && leaveList != null) {
            for (int i = 0; i < leaveList.size(); i++) {
                Leave4Month leave = leaveList.get(i);
                // Each record's date string and the cell's year, month and day are both turned
                // into integers by DateUtils. They match only when the two integers are equal. The
                // record's date is parsed again for every cell, so drawing a month costs cells
                // times records parses.
                if (DateUtils.parseDateInt(leave.date) == DateUtils.toDateInt(dayInfo.year, dayInfo.month, dayInfo.day)) {
                    return leave;
                }
            }
        }
        return null;
    }

    /**
     * Replacing the list and calling notifyDataSetChanged redraws every cell, so counts from the
     * old list disappear at once.
     */
    public void setLeaveList(List<Leave4Month> leaveList) {
        this.leaveList = leaveList;
        notifyDataSetChanged();
    }

    public class CalendarViewHolder {
        public TextView dateView;
        public TextView numView;
    }
}
