/*
 * Drives the app through password recovery, password change, account security and the health
 * knowledge screens, checking what the screens show and what the server stores. Each test gets a
 * fresh AppDriver, which starts the app and owns the server reached as app.server, and stops it
 * afterwards. Most steps click or type into app.current, then use app.follow() to move on to the
 * activity that was just started. Screens started for a result get their result delivered by hand
 * through handBack. Toast texts and the server's staff records are the main evidence checked.
 */
package com.ixsatia.leaderhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.util.DaoSessionHolder;
import app.util.UserInfoStore;

import com.google.gson.JsonObject;
import com.ixsatia.leaderhelper.bean.Knowledge;
import com.ixsatia.leaderhelper.widget.PullToRefreshListView;

import standin.StandInServer;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Forgotten and changed password, account security, health knowledge, on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountKnowledgeTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private JsonObject staff(long id) {
        return app.server.staff(id);
    }

    /**
     * Resets the toast shadow first so an earlier toast cannot satisfy the wait. It then clicks
     * and waits until some toast appears, returning the latest toast's text.
     */
    private String toastAfter(View button) {
        ShadowToast.reset();
        app.click(button);
        assertTrue(app.runUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        return ShadowToast.getTextOfLatestToast();
    }

    /** The screen that the activity started for a result, once it finished with RESULT_OK, hands it back. */
    private void handBack(Activity caller, Activity finished) {
        // Waits for the finished screen to close, then confirms it set RESULT_OK. It delivers that
        // result to the caller against the intent the caller started, and makes the caller
        // app.current again so later typing and clicking reach it.
        assertTrue(app.runUntil(finished::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(finished).getResultCode());
        Intent started = shadowOf(caller).peekNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(started, Activity.RESULT_OK, null);
        app.current = caller;
    }

    private Activity forgetPwd() {
        // Marks the agreement as accepted in the prefs before launch, so the login screen opens
        // directly and its help link leads to the forgotten-password screen.
        AppDriver.prefs().edit().putBoolean("isAgreeLines", true).commit();
        app.launch();
        Activity login = app.follow();
        app.click(login.findViewById(R.id.activity_login_textview_help));
        return app.follow();
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        Activity forget = forgetPwd();
        app.type(R.id.edt_register_phone, "13800000001");
        app.click(forget.findViewById(R.id.forget_pwd_btn_submit));
        Activity reset = app.follow();
        assertTrue(reset instanceof ResetPwdActivity);
        // The code typed is the one the server recorded for this phone when the submit sent it, so
        // the reset only succeeds if that request reached the server.
        app.type(R.id.edt_verification_code, app.server.smsCodes.get("13800000001"));
        app.type(R.id.edt_login_pwd, "newpass1");
        app.type(R.id.edt_sure_pwd, "newpass1");
        assertEquals(reset.getString(R.string.modify_success), toastAfter(reset.findViewById(R.id.a_reset_pwd_btn_confirm)));
        assertTrue(reset.isFinishing());
        assertEquals("newpass1", staff(1).get("password").getAsString());
    }

    /**
     * Checks the refusals in turn on one pair of screens: an unknown phone, then a wrong code,
     * then a password confirmation that differs.
     */
    @Test
    public void forgottenPasswordRefusesUnknownPhoneWrongCodeAndMismatch() {
        Activity forget = forgetPwd();
        app.type(R.id.edt_register_phone, "13912345678");
        assertEquals("This phone number is not registered", toastAfter(forget.findViewById(R.id.forget_pwd_btn_submit)));
        assertFalse(forget.isFinishing());

        app.type(R.id.edt_register_phone, "13800000002");
        app.click(forget.findViewById(R.id.forget_pwd_btn_submit));
        Activity reset = app.follow();
        String code = app.server.smsCodes.get("13800000002");
        // Picks a code that always differs from the real one: if the server sent "0000", "1111" is
        // typed, otherwise "0000".
        app.type(R.id.edt_verification_code, code.equals("0000") ? "1111" : "0000");
        app.type(R.id.edt_login_pwd, "newpass2");
        app.type(R.id.edt_sure_pwd, "newpass2");
        assertEquals(reset.getString(R.string.error_find_back_pwd), toastAfter(reset.findViewById(R.id.a_reset_pwd_btn_confirm)));
        // The code is now correct, and only the confirmation changes, to "newpass3" against
        // "newpass2". The mismatch error is therefore the only reason left to refuse.
        app.type(R.id.edt_verification_code, code);
        app.type(R.id.edt_sure_pwd, "newpass3");
        assertEquals(reset.getString(R.string.error_not_same), toastAfter(reset.findViewById(R.id.a_reset_pwd_btn_confirm)));
        assertFalse(reset.isFinishing());
        // After all three refusals, staff 2 still has the password it started with.
        assertEquals("654321", staff(2).get("password").getAsString());
    }

    @Test
    public void changePasswordFromTheGridKeepsTheStoredLogin() {
        Activity update = app.fromGrid(7);
        assertTrue(update instanceof UpdatePwdActivity);
        app.type(R.id.a_update_pwd_original_edt, "wrong1");
        app.type(R.id.a_update_pwd_new_edt, "abc12345");
        app.type(R.id.a_update_pwd_sure_edit, "abc12345");
        // A wrong old password is refused, and the stored password stays "123456".
        assertEquals("The old password is wrong", toastAfter(update.findViewById(R.id.a_update_pwd_btn)));
        assertEquals("123456", staff(1).get("password").getAsString());

        app.type(R.id.a_update_pwd_original_edt, "123456");
        assertEquals(update.getString(R.string.modify_success), toastAfter(update.findViewById(R.id.a_update_pwd_btn)));
        assertTrue(update.isFinishing());
        assertEquals("abc12345", staff(1).get("password").getAsString());
        // The new password is also written to the local prefs under "Pwd", so a later automatic
        // login uses it.
        assertEquals("abc12345", AppDriver.prefs().getString("Pwd", null));
    }

    @Test
    public void accountSecurityShowsPhoneAndEmailAndChangesThePhone() {
        Activity safe = app.fromGrid(8);
        // Storing the login under the current phone means the relaunch at the end only reaches
        // home if the phone change carried through to the login.
        AppDriver.prefs().edit().putString("UserName", "13800000001").commit(); // a login stored under the phone
        TextView tel = safe.findViewById(R.id.a_account_safe_tel);
        // The phone is shown masked, keeping only its first two and last three digits: 13800000001
        // becomes 13******001.
        assertEquals("13******001", tel.getText().toString());
        assertEquals("h******d@kinder.example", ((TextView) safe.findViewById(R.id.a_account_safe_email)).getText().toString());

        app.click(safe.findViewById(R.id.a_account_safe_lay_email));
        Activity email = app.follow();
        assertEquals(email.getString(R.string.email_format, "h******d@kinder.example"),
                ((TextView) email.findViewById(R.id.a_bind_email_tv)).getText().toString());

        // The email screen stays open on top, so the driver is pointed back at the security screen
        // before the next tap.
        app.current = safe;
        app.click(safe.findViewById(R.id.a_account_safe_lay_telephone));
        Activity bind = app.follow();
        app.click(bind.findViewById(R.id.a_bind_phone_btn));
        Activity change = app.follow();
        app.type(R.id.a_update_tel_edt, "13800000002");
        // A number that belongs to staff 2 is refused with a toast, and the change screen stays
        // open.
        assertEquals("This phone number is already in use", toastAfter(change.findViewById(R.id.a_update_tel_btn)));
        app.type(R.id.a_update_tel_edt, "13900000009");
        app.click(change.findViewById(R.id.a_update_tel_btn));
        // The change screen returns RESULT_OK to the bind screen. The bind screen then shows the
        // new number masked, and it is closed so that it in turn returns to the security screen.
        handBack(bind, change);
        assertEquals(bind.getString(R.string.tel_format, "13******009"),
                ((TextView) bind.findViewById(R.id.a_bind_phone_tv)).getText().toString());
        bind.finish();
        handBack(safe, bind);
        assertEquals("13******009", tel.getText().toString());
        // The new number is in the server's record, in the shared UserInfoStore.userTel, and on
        // the security screen's original tel view.
        assertEquals("13900000009", staff(1).get("loginPhone").getAsString());
        assertEquals("13900000009", UserInfoStore.userTel);
        app.launch(); // the next start logs in with the new phone
        assertTrue(app.follow() instanceof HomePageActivity);
    }

    /** Opens the knowledge list from the home header and waits for its first page. */
    private HealthKnowledgeActivity knowledge() {
        // The app's cache reads and writes (LoadingTask) end at once here, as a device's storage
        // does against the network: home's first page is in the cache before the screen opens.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity home = app.home();
        ListView homeList = ((PullToRefreshListView) home.findViewById(R.id.f_health_knowledge_lv)).getRefreshableView();
        // Waits for home's own list to hold more than one entry, so its first knowledge page is in
        // the cache before the knowledge screen opens.
        assertTrue(app.runUntil(() -> homeList.getAdapter() != null && homeList.getAdapter().getCount() > 1));
        // The screen shows the cached page, then the server's first page in its place: the
        // server's reply is held until the cached page shows.
        CountDownLatch cacheShown = new CountDownLatch(1);
        String path = "knowledge/client/getKnowledgeTitleListForTeacher.do";
        // The existing handler for the list path is captured before it is replaced, so the wrapper
        // can delegate to it after the latch opens. The wait is capped at 10 seconds, so a missing
        // countDown slows the test rather than hanging it.
        StandInServer.JsonAction firstPages = app.server.action(path);
        app.server.json(path, false, request -> {
            try {
                cacheShown.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set for the server thread instead of swallowing it.
                Thread.currentThread().interrupt();
            }
            return firstPages.handle(request);
        });
        app.click(home.findViewById(R.id.v_home_head_lay_health_knowledge));
        HealthKnowledgeActivity list = (HealthKnowledgeActivity) app.follow();
        // Counts include one extra row at position 0, and the first article is at position 1. "1 +
        // 10" is therefore a full page of ten articles, here the cached page.
        assertTrue(app.runUntil(() -> list.listView.getAdapter().getCount() == 1 + 10));
        Knowledge cached = item(list.listView, 1);
        cacheShown.countDown();
        // Compares by identity, so the check passes only once the cached object at position 1 has
        // been replaced by the server's object. The count must still be a page of ten.
        assertTrue(app.runUntil(() -> item(list.listView, 1) != cached && list.listView.getAdapter().getCount() == 1 + 10));
        return list;
    }

    private static Knowledge item(ListView list, int position) {
        return (Knowledge) list.getAdapter().getItem(position);
    }

    @Test
    public void knowledgeListPagesFiltersByCategoryAndOpensTheArticle() {
        HealthKnowledgeActivity list = knowledge();
        // Selecting the last row scrolls to the end, which loads the next page. The total grows to
        // 12 articles, so the second page holds two.
        list.listView.setSelection(list.listView.getAdapter().getCount() - 1);
        assertTrue(app.runUntil(() -> list.listView.getAdapter().getCount() == 1 + 12));

        // Waits until the three knowledge types are stored in the local database before opening
        // the category popup that lists them.
        assertTrue(app.runUntil(() -> DaoSessionHolder.getSession().getHealthKnowledgeTypeDao().count() == 3));
        app.click(list.typeText.getRootView().findViewById(R.id.a_health_knowledge_all_type));
        // The popup holds two lists. Position 2 in the first and position 0 in the second select
        // the "Safety" category, which has four articles.
        ViewGroup lists = (ViewGroup) list.selectionPopup.getContentView();
        ((ListView) lists.getChildAt(0)).performItemClick(null, 2, 2);
        ((ListView) lists.getChildAt(1)).performItemClick(null, 0, 0);
        assertTrue(app.runUntil(() -> list.listView.getAdapter().getCount() == 1 + 4));
        assertEquals("Safety", list.typeText.getText().toString());
        assertEquals("Safe play on the slide", item(list.listView, 1).getTitle());

        list.listView.performItemClick(null, 1, 1);
        HealthKnowledgeWebActivity article = (HealthKnowledgeWebActivity) app.follow();
        assertEquals("Safe play on the slide", article.titleView.getText().toString());
        // The article URL is the server's base URL plus the article's page, with article 10 at
        // position 1 here.
        assertEquals(app.server.baseUrl() + "/pages/knowledge/10.html?u=1", article.url);
    }

    @Test
    public void onlyTheAllCategoryListIsCachedForOffline() {
        HealthKnowledgeActivity list = knowledge();
        assertTrue(app.runUntil(() -> DaoSessionHolder.getSession().getHealthKnowledgeTypeDao().count() == 3));
        app.click(list.typeText.getRootView().findViewById(R.id.a_health_knowledge_all_type));
        ViewGroup lists = (ViewGroup) list.selectionPopup.getContentView();
        ((ListView) lists.getChildAt(0)).performItemClick(null, 3, 3);
        ((ListView) lists.getChildAt(1)).performItemClick(null, 0, 0);
        assertTrue(app.runUntil(() -> list.listView.getAdapter().getCount() == 1 + 4));
        // The pause lets any cache write for the filtered list finish before going offline.
        // Finding the all-category page afterwards then shows that the filtered list was not
        // cached.
        app.runFor(300);

        // With no active network info, the reopened screen can only show what it cached.
        shadowOf((ConnectivityManager) AppDriver.context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        list.finish();
        HealthKnowledgeActivity offline = (HealthKnowledgeActivity) app.open(new Intent(AppDriver.context(), HealthKnowledgeActivity.class));
        assertTrue(app.runUntil(() -> offline.listView.getAdapter().getCount() == 1 + 10));
        // Offline, the screen shows ten cached articles headed by an all-category title, not the
        // four Safety ones.
        assertEquals("Why breakfast matters", item(offline.listView, 1).getTitle());
    }

    @Test
    public void searchKeepsHistoryAndShowsResultsOrNoData() {
        HealthKnowledgeActivity list = knowledge();
        app.click(list.typeText.getRootView().findViewById(R.id.a_health_knowledge_search));
        HealthKnowledgeSearchActivity search = (HealthKnowledgeSearchActivity) app.follow();
        // Searching with an empty keyword is refused with a toast and opens nothing.
        assertEquals(search.getString(R.string.error_input_keywords), toastAfter(search.searchButton));

        app.type(R.id.a_health_knowledge_edt_search, "fever");
        app.click(search.searchButton);
        Activity results = app.follow();
        ListView found = ((PullToRefreshListView) results.findViewById(R.id.a_health_knowledge_search_result_lv)).getRefreshableView();
        // One result for "fever", plus the extra row at position 0.
        assertTrue(app.runUntil(() -> found.getAdapter().getCount() == 1 + 1));
        assertEquals("Fever: when to call the doctor", item(found, 1).getTitle());
        found.performItemClick(null, 0, 0);
        found.performItemClick(null, 1, 1);
        HealthKnowledgeWebActivity article = (HealthKnowledgeWebActivity) app.follow();
        assertEquals(app.server.baseUrl() + "/pages/knowledge/9.html?u=1", article.url);

        app.current = results;
        app.type(R.id.a_health_knowledge_result_edt_search, "homework");
        app.click(results.findViewById(R.id.a_health_knowledge_result_iv_search));
        View noData = results.findViewById(R.id.a_health_knowledge_search_result_no_data);
        // A search with no hits shows the no-data view. The results screen also sets result code
        // 10008, which the search screen gets back by hand next.
        assertTrue(app.runUntil(() -> noData.getVisibility() == View.VISIBLE));
        assertEquals(10008, shadowOf(results).getResultCode());

        // back on the search screen: both searches in the history, newest first; one removed, then all
        shadowOf(search).receiveResult(shadowOf(search).peekNextStartedActivityForResult().intent, 10008, null);
        // Once the result reaches the search screen, its history holds both keywords, with
        // "homework" first as the newest.
        assertTrue(app.runUntil(() -> search.historyItems != null && search.historyItems.size() == 2));
        assertEquals("homework", search.historyItems.get(0).getContent());
        // The history list gets no child views until it is measured and laid out, so getChildAt(0)
        // would otherwise have nothing to return.
        search.historyListView.measure(0, 0);
        search.historyListView.layout(0, 0, 1000, 1000);
        app.click(search.historyListView.getChildAt(0).findViewById(R.id.i_hk_search_del));
        assertEquals(1, search.historyItems.size());
        // With one entry left, the tap at position 1, past that entry, clears the history and
        // hides the history container.
        search.historyListView.performItemClick(null, 1, 1);
        assertTrue(app.runUntil(() -> search.historyContainer.getVisibility() == View.GONE));
        assertTrue(search.historyItems.isEmpty());
    }
}
