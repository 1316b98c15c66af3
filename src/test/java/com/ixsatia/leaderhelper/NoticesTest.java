/*
 * Tests notices: a class's notice list and detail with comments and replies, My notices with its
 * received and sent tabs and deleting, and notices opened from a push. Every test gets a new
 * AppDriver in setUp and stops its server in tearDown. Screens are reached through the home grid
 * (item 0 for classes, item 1 for my notices) or by handing the push SDK's opened-notification
 * broadcast to JPushReceiver. notice(id) reads the server's data to check what the app sent, and
 * tests edit that data to make requests fail or change what comes back.
 */
package com.ixsatia.leaderhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixsatia.leaderhelper.bean.Info;
import com.ixsatia.leaderhelper.jpush.JPushReceiver;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Notices of a class, my notices, a pushed notice opened; on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private JsonObject notice(int id) {
        // A linear search by notificationId; null when absent, which is how a deletion is checked.
        for (JsonElement e : app.server.data.getAsJsonArray("notices")) {
            if (e.getAsJsonObject().get("notificationId").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private ListView loaded(Activity list, int id, int count) {
        ListView view = ((com.ixsatia.leaderhelper.widget.PullToRefreshListView) list.findViewById(id)).getRefreshableView();
        // Waits for the adapter to hold exactly count rows, not at least.
        assertTrue(app.runUntil(() -> view.getAdapter() != null && view.getAdapter().getCount() == count));
        return view;
    }

    private static String text(Activity activity) {
        // All visible text in the activity's window, one line per view.
        return AppDriver.text(activity.getWindow().getDecorView());
    }

    /** Opens Junior 1's notices through the class list. */
    private LeaderInfoListActivity junior1() {
        // Grid item 0 opens the class list, whose adapter holds 3 entries once loaded.
        Activity classes = app.fromGrid(0);
        StickyListHeadersListView list = classes.findViewById(R.id.a_leader_chose_class_lv);
        assertTrue(app.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3));
        assertTrue(text(classes).contains("Junior"));
        // getWrappedList gives the inner ListView; position 0 is Junior 1, as the list's title
        // then shows.
        list.getWrappedList().performItemClick(null, 0, 0);
        return (LeaderInfoListActivity) app.follow();
    }

    @Test
    public void classNoticeOpensAndTakesACommentAndAReply() {
        LeaderInfoListActivity list = junior1();
        assertEquals("Junior 1", list.titleView.getText().toString());
        ListView rows = loaded(list, R.id.a_leader_publish_info_lv, 10);
        assertEquals("Story time", ((Info) rows.getAdapter().getItem(0)).title);
        Info last = (Info) rows.getAdapter().getItem(9);
        // The tenth and last row of the first page is notice 202.
        assertEquals(202, last.notificationId);
        rows.performItemClick(null, 9, 9);
        // The row is marked read as soon as it is clicked, before the detail screen opens.
        assertEquals(1, last.isLook);
        LeaderInfoDetailActivity detail = (LeaderInfoDetailActivity) app.follow();
        assertTrue(app.runUntil(() -> text(detail).contains("Staff meeting")));
        // The server's readBy list now names the reader, checked loosely through its JSON text.
        assertTrue(notice(202).getAsJsonArray("readBy").toString().contains("1"));

        // The discuss row shows the reply box; type then reaches it because the detail screen is
        // current.
        app.click(detail.findViewById(R.id.a_leader_infos_detail_lay_discuss));
        app.type(R.id.in_reply_edt, "Noted");
        app.click(detail.findViewById(R.id.in_reply_btn));
        // Waits for both the server's stored comment and the comment row, since the row appears
        // only after the reply.
        assertTrue(app.runUntil(() -> notice(202).getAsJsonArray("commentList").size() == 1
                && detail.commentListLayout.getChildCount() == 1));
        // A comment row reads as author, colon, text.
        assertEquals("leader: Noted", ((TextView) detail.commentListLayout.getChildAt(0)).getText().toString());
        assertTrue(ShadowToast.showedToast(detail.getString(R.string.discuss_success)));

        // The list takes the updated notice back from the detail screen.
        shadowOf(list).receiveResult(new Intent(list, LeaderInfoDetailActivity.class),
                shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // The list's row takes the new comment count from the detail screen's result intent.
        assertEquals(1, ((Info) rows.getAdapter().getItem(9)).commentsNum);
    }

    /** The SDK's broadcast for a tapped notification with this extra JSON, handed to the receiver the manifest names for it. */
    private static void pushOpened(String extraJson) {
        // Category and package are the app's own, so the query matches the manifest's filter for
        // this action.
        Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .addCategory(AppDriver.context().getPackageName()).setPackage(AppDriver.context().getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extraJson);
        List<ResolveInfo> receivers = AppDriver.context().getPackageManager().queryBroadcastReceivers(intent, 0);
        // The first receiver resolved must be JPushReceiver; onReceive is then called directly on
        // a new instance.
        assertEquals(JPushReceiver.class.getName(), receivers.get(0).activityInfo.name);
        new JPushReceiver().onReceive(AppDriver.context(), intent);
    }

    private Intent nextStarted() {
        // idle lets the receiver's posted work run; starts from the application context are
        // recorded on the application's shadow.
        app.idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void pushedNoticeOpensItsDetailWhenLoggedIn() {
        app.home();
        // The body holds "#" and "%" to show that neither is escaped on its way to the page.
        String body = "<p style=\"color:#C54A6C\">Fire drill for 100% of the classes</p>";
        // The server's notice 212 gets this body before the push, so the detail screen loads it.
        notice(212).addProperty("contents", body);
        pushOpened("{\"type\":2,\"Id\":\"212\",\"ObjId\":\"2\"}");
        Intent next = nextStarted();
        assertEquals(LeaderInfoDetailActivity.class.getName(), next.getComponent().getClassName());
        LeaderInfoDetailActivity detail = (LeaderInfoDetailActivity) app.open(next);
        assertTrue(app.runUntil(() -> text(detail).contains("Fire drill")));
        assertTrue(text(detail).contains("deputy"));
        // the body goes to the page as HTML, its "#" and "%" as written
        assertEquals(body, shadowOf(detail.webView).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void pushedNoticeOpensTheLauncherWhenLoggedOutAndOtherPushesOpenNothing() {
        // No home() first, so no user is stored; the launcher gets the push's extra inside its
        // "jpush" bundle.
        pushOpened("{\"type\":2,\"Id\":\"212\",\"ObjId\":\"2\"}");
        Intent next = nextStarted();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBundleExtra("jpush").getString(JPushInterface.EXTRA_EXTRA).contains("212"));
        app.home();
        // Clears the starts from home(), so nextStarted sees only what the pushes start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // A type 1 push and an empty extra both start nothing.
        pushOpened("{\"type\":1,\"Id\":\"212\"}");
        pushOpened("");
        assertNull(nextStarted());
    }

    /** Opens notice 201 (one comment, by Teacher Li) from a push. */
    private LeaderInfoDetailActivity sportsDay() {
        app.home();
        pushOpened("{\"type\":2,\"Id\":\"201\",\"ObjId\":\"1\"}");
        // Notice 201's detail screen, opened from the push and held until its one seed comment
        // shows.
        LeaderInfoDetailActivity detail = (LeaderInfoDetailActivity) app.open(nextStarted());
        assertTrue(app.runUntil(() -> detail.commentListLayout.getChildCount() == 1));
        return detail;
    }

    @Test
    public void replyGoesToTheCommentsAuthorAndOwnCommentsTakeNoReply() {
        LeaderInfoDetailActivity detail = sportsDay();
        // Clicking another user's comment opens the reply box aimed at that comment's author.
        app.click(detail.commentListLayout.getChildAt(0));
        assertEquals(View.VISIBLE, detail.replyLayout.getVisibility());
        app.type(R.id.in_reply_edt, "Thanks");
        app.click(detail.findViewById(R.id.in_reply_btn));
        assertTrue(app.runUntil(() -> detail.commentListLayout.getChildCount() == 2));
        JsonObject reply = notice(201).getAsJsonArray("commentList").get(1).getAsJsonObject();
        // The stored reply names the comment's author and the comment it answers.
        assertEquals("3", reply.get("replyUserId").getAsString());
        assertEquals("1", reply.get("replyId").getAsString());
        assertTrue(((TextView) detail.commentListLayout.getChildAt(1)).getText().toString().contains("Teacher Li"));
        // One's own comment opens no reply box.
        app.click(detail.commentListLayout.getChildAt(1));
        assertEquals(View.GONE, detail.replyLayout.getVisibility());
    }

    @Test
    public void emptyCommentIsRefusedAndAMissingNoticeShowsEmpty() {
        LeaderInfoDetailActivity detail = sportsDay();
        app.click(detail.findViewById(R.id.a_leader_infos_detail_lay_discuss));
        // Sending an empty comment shows the error_discuss toast instead of a request.
        app.click(detail.findViewById(R.id.in_reply_btn));
        assertTrue(ShadowToast.showedToast(detail.getString(R.string.error_discuss)));
        // Leaves time for any request to reach the server before checking that it still has one
        // comment.
        app.runFor(300);
        assertEquals(1, notice(201).getAsJsonArray("commentList").size());

        // Id 999 names no notice on the server, so the screen shows its empty layout and hides the
        // detail.
        LeaderInfoDetailActivity missing = (LeaderInfoDetailActivity) app.open(
                new Intent(detail, LeaderInfoDetailActivity.class).putExtra("arg_id", 999));
        assertTrue(app.runUntil(() -> missing.emptyLayout.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, missing.detailLayout.getVisibility());
    }

    @Test
    public void classListPagesOnAndTellsWhenThereIsNoMore() {
        LeaderInfoListActivity list = junior1();
        ListView rows = loaded(list, R.id.a_leader_publish_info_lv, 10);
        // Ends the list's refreshing state before pages are loaded by hand.
        list.refreshListView.onRefreshComplete();
        // The same call twice: the first adds one row (11, notice 201), the second finds no more,
        // toasts no_more_data and keeps 11 rows.
        list.loadPage(10021, false);
        assertTrue(app.runUntil(() -> rows.getAdapter().getCount() == 11));
        assertEquals(201, ((Info) rows.getAdapter().getItem(10)).notificationId);
        list.loadPage(10021, false);
        assertTrue(app.runUntil(() -> list.getString(R.string.no_more_data).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(11, rows.getAdapter().getCount());
    }

    /** My notices: the received tab, then the sent tab, whose first row's delete button opens the dialog. */
    private LeaderPublishInfoListActivity sentTab() {
        // Grid item 1 opens My notices on its received tab, with 2 rows.
        LeaderPublishInfoListActivity mine = (LeaderPublishInfoListActivity) app.fromGrid(1);
        ListView rows = loaded(mine, R.id.a_my_inform_main_lv, 2);
        assertEquals("Fire drill", ((Info) rows.getAdapter().getItem(0)).title);
        // Received rows hide their delete button.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.i_leader_publish_info_btn_del).getVisibility());
        assertEquals("发给我的", ((TextView) mine.findViewById(R.id.a_my_inform_main_lay_mine)).getText().toString());
        assertEquals("我发布的", ((TextView) mine.findViewById(R.id.a_my_inform_main_lay_send)).getText().toString());
        app.click(mine.findViewById(R.id.a_my_inform_main_lay_send));
        // Waits for the sent list's first row, notice 205, and its laid-out view, since the delete
        // button lives in that view.
        assertTrue(app.runUntil(() -> rows.getAdapter().getCount() == 2
                && ((Info) rows.getAdapter().getItem(0)).notificationId == 205 && rows.getChildAt(0) != null));
        app.click(rows.getChildAt(0).findViewById(R.id.i_leader_publish_info_btn_del));
        return mine;
    }

    @Test
    public void myNoticesShowReceivedAndSentAndDeleteASentOne() {
        LeaderPublishInfoListActivity mine = sentTab();
        // The dialog's first button confirms the delete.
        app.click(app.dialog().findViewById(R.id.dialog_bottom_2_btn_1));
        ListView rows = mine.listView;
        assertTrue(app.runUntil(() -> rows.getAdapter().getCount() == 1));
        // the shorter list may load more, and that reply's toast can come after this one
        assertTrue(ShadowToast.showedToast(mine.getString(R.string.delete_success)));
        // The server no longer has 205, and 201 is now the first row.
        assertNull(notice(205));
        assertEquals(201, ((Info) rows.getAdapter().getItem(0)).notificationId);
        // A sent notice's detail names its recipients.
        rows.performItemClick(null, 0, 0);
        Activity detail = app.follow();
        // The expected line is send_to_format filled with the server's receiveObject for 201.
        String recipients = detail.getString(R.string.send_to_format, notice(201).get("receiveObject").getAsString());
        assertTrue(app.runUntil(() -> text(detail).contains(recipients)));
    }

    @Test
    public void deletingANoticeTheServerNoLongerHasFailsAndKeepsTheRow() {
        LeaderPublishInfoListActivity mine = sentTab();
        // Removing 205 from the server first makes the confirmed delete fail, so the row stays and
        // delete_fail is toasted.
        app.server.data.getAsJsonArray("notices").remove(notice(205));
        app.click(app.dialog().findViewById(R.id.dialog_bottom_2_btn_1));
        assertTrue(app.runUntil(() -> ShadowToast.showedToast(mine.getString(R.string.delete_fail))));
        assertEquals(2, mine.listView.getAdapter().getCount());
    }

    @Test
    public void aRefreshOfMineAnsweredAfterSwitchingToSentStaysOutOfSent() {
        // Starts on the received tab, switches to sent and back, so both lists have been loaded
        // once.
        LeaderPublishInfoListActivity mine = (LeaderPublishInfoListActivity) app.fromGrid(1);
        ListView rows = loaded(mine, R.id.a_my_inform_main_lv, 2);
        View sent = mine.findViewById(R.id.a_my_inform_main_lay_send);
        app.click(sent);
        assertTrue(app.runUntil(() -> rows.getAdapter().getCount() > 0 && ((Info) rows.getAdapter().getItem(0)).notificationId == 205));
        app.click(mine.findViewById(R.id.a_my_inform_main_lay_mine));
        assertEquals("Fire drill", ((Info) rows.getAdapter().getItem(0)).title);

        // pull the received list down, then open the sent tab before the reply comes
        View header = mine.pullToRefreshView.getChildAt(0);
        // One time value serves as both down time and event time for all three events.
        long now = SystemClock.uptimeMillis();
        // 300 dp in pixels for this screen's density.
        float pull = 300 * mine.getResources().getDisplayMetrics().density;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // DOWN at y 10, then MOVE and UP at 10 plus the pull, one jump downwards; x stays 10.
            mine.pullToRefreshView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, action == MotionEvent.ACTION_DOWN ? 10 : 10 + pull, 0));
        }
        // A visible header means the pull started a refresh of the received list.
        assertEquals(View.VISIBLE, header.getVisibility());
        // Switches to sent while that refresh's reply is still pending.
        app.click(sent);
        // The header hides once the refresh ends.
        assertTrue(app.runUntil(() -> header.getVisibility() == View.GONE));
        // The received reply went neither into the shown rows nor into sentList, which both still
        // begin with 205.
        assertEquals(205, ((Info) rows.getAdapter().getItem(0)).notificationId);
        assertEquals(205, mine.sentList.get(0).notificationId);
    }
}
