/*
 * Drives the app end to end through AppDriver, which runs a local server whose JSON data each test
 * may extend before opening a screen from the home grid by its position. Tests add absences, staff
 * or children to that data, open the screen, wait with runUntil for the asynchronous load, then
 * act on the views and follow the activities they start. The absence path goes from calendar day
 * to class list to reasons. The contacts screen covers teachers and parents, the letter side bar,
 * search and the dial intent.
 */
package com.ixsatia.leaderhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import app.ui.adapter.LeaveCalendarAdapter;

import com.google.gson.JsonParser;
import com.ixsatia.leaderhelper.bean.ObjectInfo;
import com.ixsatia.leaderhelper.bean.SortModel;
import com.ixsatia.leaderhelper.widget.BaseCalendarView;
import com.ixsatia.leaderhelper.widget.SideBar;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The absence calendar (classes of a day, reasons) and the contacts, from the home grid, on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AbsenceContactsTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private void absence(int id, int childId, String date, int type, String typeName, String reason, boolean confirmed) {
        // Values are pasted into the JSON text unescaped, so none of them may contain a double
        // quote or a backslash.
        app.server.data.getAsJsonArray("absences").add(JsonParser.parseString("{\"id\":" + id + ",\"childId\":" + childId
                + ",\"date\":\"" + date + "\",\"type\":" + type + ",\"typeName\":\"" + typeName + "\",\"reason\":\""
                + reason + "\",\"confirmed\":" + confirmed + "}"));
    }

    private static String date(Calendar c, int day) {
        // Calendar.MONTH counts from 0, hence the + 1; month and day are padded to two digits, so
        // day 3 of the first month ends in "-01-03".
        return String.format("%d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, day);
    }

    @Test
    public void calendarDayOpensItsClassesAndAClassItsReasons() {
        Calendar now = Calendar.getInstance();
        // Three absences on day 15, two of them confirmed; the calendar label checked below shows
        // 2 for that day.
        absence(11, 101, date(now, 15), 2, "Personal leave", "Dentist", true);
        absence(12, 104, date(now, 15), 1, "Sick leave", "Cough", true);
        absence(13, 102, date(now, 15), 1, "Sick leave", "Cold", false);

        LeaderLeaveHomePageActivity calendar = (LeaderLeaveHomePageActivity) app.fromGrid(2);
        LeaveCalendarAdapter days = calendar.adapter;
        assertTrue(app.runUntil(() -> days.leaveList != null));
        assertTrue(AppDriver.text(calendar.calendarView).contains("缺勤2人"));
        // The grid has firstDayOffset cells before day 1, so day 15 is 14 cells after that.
        int cell = days.firstDayOffset + 14;
        calendar.calendarView.gridView.performItemClick(null, cell, cell);

        LeaveInfoChoseClassActivity classes = (LeaveInfoChoseClassActivity) app.follow();
        StickyListHeadersListView list = classes.listView;
        assertTrue(app.runUntil(() -> list.getAdapter() != null));
        assertTrue(classes.dateText.getText().toString().startsWith(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月15日"));
        assertEquals(3, list.getAdapter().getCount());
        ObjectInfo junior1 = (ObjectInfo) list.getAdapter().getItem(0);
        assertEquals("Junior 1", junior1.className);
        assertEquals(1, junior1.confirmNum);
        list.getWrappedList().performItemClick(null, 0, 0);

        LeaderLeaveInfoActivity reasons = (LeaderLeaveInfoActivity) app.follow();
        assertTrue(app.runUntil(() -> reasons.listView.getAdapter() != null));
        String shown = AppDriver.text(reasons.listView);
        // Name and reason may be rendered in either order, so both joinings are accepted.
        assertTrue(shown, shown.contains("Amy Chen\nDentist") || shown.contains("Dentist\nAmy Chen"));
        assertTrue(!shown.contains("Ben Liu"));
        assertEquals(11, reasons.classId);
        // the header row, recycled for a data row as the list scrolls, takes the data row's text colour
        ListView rows = reasons.listView;
        // getView(0, null, ...) builds the header row, which is then handed back as the recycled
        // view for position 1.
        View recycled = rows.getAdapter().getView(1, rows.getAdapter().getView(0, null, rows), rows);
        assertEquals(reasons.getColor(R.color.text_color_default),
                ((TextView) recycled.findViewById(R.id.i_leader_leave_info_tv_name)).getCurrentTextColor());
    }

    @Test
    public void arrowsLoadTheShownMonthEmptyDaysOpenNothingAndNoNetworkClearsTheCounts() {
        Calendar previous = Calendar.getInstance();
        previous.add(Calendar.MONTH, -1);
        // One absence on day 3 of the previous month, reached only through the left arrow.
        absence(21, 103, date(previous, 3), 1, "Sick leave", "Fever", true);

        LeaderLeaveHomePageActivity calendar = (LeaderLeaveHomePageActivity) app.fromGrid(2);
        BaseCalendarView view = calendar.calendarView;
        assertTrue(app.runUntil(() -> calendar.adapter.leaveList != null));
        app.click(view.findViewById(R.id.view_base_calendar_iv_left));
        assertEquals(String.format("%d年%d月", previous.get(Calendar.YEAR), previous.get(Calendar.MONTH) + 1), view.dateText.getText().toString());
        assertTrue(app.runUntil(() -> calendar.adapter.leaveList != null && calendar.adapter.leaveList.size() == 1));
        assertTrue(AppDriver.text(view).contains("缺勤1人"));

        // firstDayOffset + 4 is the cell of day 5, which has no absence, so the click must start
        // no activity.
        int empty = calendar.adapter.firstDayOffset + 4;
        view.gridView.performItemClick(null, empty, empty);
        assertNull(shadowOf(calendar).getNextStartedActivity());

        // From here the network is down; the right then left clicks make the screen load a month
        // without it, which must empty the list, drop the count labels and show the connection
        // error toast.
        shadowOf((ConnectivityManager) AppDriver.context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.click(view.findViewById(R.id.view_base_calendar_iv_right));
        app.click(view.findViewById(R.id.view_base_calendar_iv_left));
        assertNull(calendar.adapter.leaveList);
        assertTrue(!AppDriver.text(view).contains("缺勤"));
        assertEquals(calendar.getString(R.string.err_connect_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactsListTeachersByLetterSearchAndDial() {
        LeaderContactsActivity contacts = (LeaderContactsActivity) app.fromGrid(5);
        ListView list = contacts.contactsListView;
        assertTrue(app.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5));
        assertEquals("deputy", ((SortModel) list.getAdapter().getItem(0)).name);
        assertEquals("Teacher Wang", ((SortModel) list.getAdapter().getItem(4)).name);
        assertTrue(AppDriver.text(list).startsWith("D\n"));

        SideBar bar = contacts.sideBar;
        // Half a band into band 19: 19.5 / 27 of the height, which onTouchEvent truncates to index
        // 19, "T".
        float y = bar.getHeight() * (19.5f / SideBar.LETTERS.length);
        bar.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("T", contacts.dialogText.getText().toString());
        app.idle();
        // The side bar's callback moved the list selection to position 3.
        assertEquals(3, list.getSelectedItemPosition());

        contacts.searchEditText.setText("li");
        app.idle();
        // Searching "li" leaves one teacher, and tapping that row dials the teacher's phone.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Intent dial = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000003", dial.getDataString());
    }

    @Test
    public void parentsSearchByPinyinAndNumberAndDialThePhoneTapped() {
        // A child with a non-Latin name and a dashed phone, so that search can be tested by
        // initials and by digits.
        app.server.data.getAsJsonArray("children").add(JsonParser.parseString("{\"childId\":105,\"name\":\"张小明\",\"classId\":12,"
                + "\"parents\":[{\"name\":\"张伟\",\"phone\":\"139-0000-0105\",\"identity\":\"Father\"}]}"));
        LeaderContactsActivity contacts = (LeaderContactsActivity) app.fromGrid(5);
        ListView list = contacts.contactsListView;
        assertTrue(app.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5));
        ((RadioButton) contacts.findViewById(R.id.activity_base_radiobutton_right)).setChecked(true);
        // The right radio button switches to parents; runUntil waits until the parent adapter is
        // the list's adapter and has five rows.
        assertTrue(app.runUntil(() -> list.getAdapter() == contacts.parentContactAdapter && list.getAdapter().getCount() == 5));
        // The added child sorts last, under Z.
        assertEquals("Z", contacts.parentContacts.get(4).sortLetters);

        contacts.searchEditText.setText("zxm");
        app.idle();
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(AppDriver.text(list).contains("张小明\nJunior 2"));
        // the side bar marks the letter of the first row shown, not of the unfiltered list
        assertEquals("Z", SideBar.LETTERS[contacts.sideBar.chosen]);

        // The query has spaces where the stored number has none, so number search must ignore
        // them; the dial intent carries digits only.
        contacts.searchEditText.setText("139 0000 0104");
        app.idle();
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(AppDriver.text(list).contains("Dan He"));
        app.click(list.getChildAt(0).findViewById(R.id.v_leader_parent_contacts));
        Intent dial = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000104", dial.getDataString());

        // The clear button empties the search and brings back all five parents.
        app.click(contacts.clearButton);
        assertEquals(5, list.getAdapter().getCount());
    }

    @Test
    public void contactsWithoutALetterKeepTheServersOrderAndNumberSearchSkipsATeacherWithoutPhone() {
        // Names starting with digits have no sort letter; the guard also has an empty login phone.
        app.server.data.getAsJsonArray("staff").add(JsonParser.parseString("{\"staffId\":6,\"userName\":\"1 Guard\",\"loginPhone\":\"\",\"classIds\":[]}"));
        app.server.data.getAsJsonArray("staff").add(JsonParser.parseString("{\"staffId\":7,\"userName\":\"2 Cook\",\"loginPhone\":\"13800000007\",\"classIds\":[]}"));
        for (int i = 1; i <= 2; i++) {
            app.server.data.getAsJsonArray("children").add(JsonParser.parseString("{\"childId\":" + (105 + i) + ",\"name\":\"" + i
                    + " Kid\",\"classId\":12,\"parents\":[{\"name\":\"P\",\"phone\":\"1390000010" + (5 + i) + "\",\"identity\":\"Mother\"}]}"));
        }
        LeaderContactsActivity contacts = (LeaderContactsActivity) app.fromGrid(5);
        ListView list = contacts.contactsListView;
        assertTrue(app.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 7));
        // Contacts without a letter go after the lettered ones, in the order the server sent them.
        assertEquals("1 Guard", ((SortModel) list.getAdapter().getItem(5)).name);
        assertEquals("2 Cook", ((SortModel) list.getAdapter().getItem(6)).name);
        contacts.searchEditText.setText("138");
        app.idle();
        // Six of the seven match "138"; the guard, whose phone is empty, is left out.
        assertEquals(6, list.getAdapter().getCount());

        // The search is cleared first so the parent list below is not filtered.
        contacts.searchEditText.setText("");
        ((RadioButton) contacts.findViewById(R.id.activity_base_radiobutton_right)).setChecked(true);
        assertTrue(app.runUntil(() -> list.getAdapter() == contacts.parentContactAdapter && list.getAdapter().getCount() == 6));
        // The two children without a letter likewise keep the server's order at the end.
        assertEquals("1 Kid", contacts.parentContacts.get(4).name);
        assertEquals("2 Kid", contacts.parentContacts.get(5).name);
    }
}
