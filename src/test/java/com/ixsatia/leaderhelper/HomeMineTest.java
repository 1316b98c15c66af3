/*
 * Checks the home tab (page config, grid, knowledge list, articles) and the Mine tab against the
 * seed data that StandInServer serves. Every test gets a new AppDriver in setUp, which clears the
 * app's statics and stored user, and tearDown stops its server. Most tests start from home(),
 * which stores the seed login and follows the launcher to HomePageActivity, then wait with
 * runUntil because lists fill from replies. Tests edit server.data, the active network or the
 * AsyncTask executor part-way through to check caching, offline screens and the order in which
 * replies arrive.
 */
package com.ixsatia.leaderhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.http.client.HttpRequests;
import app.ui.widget.LoginPromptDialog;
import app.util.KnowledgeCache;
import app.util.UserInfoStore;

import com.ixsatia.leaderhelper.bean.Knowledge;
import com.ixsatia.leaderhelper.bean.MyPageConfig;
import com.ixsatia.leaderhelper.widget.PullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWebView;

/** The home tab (page config, grid, knowledge list, article) and the Mine tab, on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeMineTest {
    /**
     * Robolectric builds a new test instance per method, so each test has its own driver and
     * server.
     */
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Starts the app with the seed account's stored login and returns the home screen. */
    private HomePageActivity home() {
        return (HomePageActivity) app.home();
    }

    private GridView loadedGrid(Activity home) {
        GridView grid = home.findViewById(R.id.v_home_head_gv);
        // Ten is the seed's grid size; waiting is needed because the adapter is filled by a reply.
        assertTrue(app.runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 10));
        return grid;
    }

    private static String started(Activity activity) {
        // Takes the next started intent and removes it, or null; comparing class names lets a
        // screen that is not in this build still be checked.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void homeShowsSeedBannersAndGridAndKeepsTheQueryTime() {
        HomePageActivity home = home();
        GridView grid = loadedGrid(home);
        // Items 0 and 9 are the first and last of the ten seed entries.
        assertEquals("Class notices", ((MyPageConfig) grid.getAdapter().getItem(0)).getTitle());
        assertEquals("Parenting tips", ((MyPageConfig) grid.getAdapter().getItem(9)).getTitle());
        ViewPager banners = home.findViewById(R.id.v_home_head_vp_vp);
        assertTrue(app.runUntil(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 2 + 2));
        // The default 0 means the key is absent, so any positive value shows that a query time was
        // stored.
        assertTrue(AppDriver.prefs().getLong("home_head_queryTime", 0) > 0);
    }

    @Test
    public void gridItemOpensItsScreenOrWebPageAndAsksForLoginWhenLoggedOut() {
        HomePageActivity home = home();
        GridView grid = loadedGrid(home);
        grid.performItemClick(null, 7, 7);
        // a feature screen that may be outside this build: its class is named, as the seed's item says
        assertEquals("com.ixsatia.leaderhelper.UpdatePwdActivity", started(home));
        // Item 9 is a web entry: the screen receives the server's base address plus the page path.
        grid.performItemClick(null, 9, 9);
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(app.server.baseUrl() + "/pages/tips.html", web.getStringExtra(BaseWebActivity.ARG_URL));

        // With stored user info gone, the same item 7 now asks for login instead of opening its
        // screen.
        UserInfoStore.clearAll();
        grid.performItemClick(null, 7, 7);
        Dialog prompt = app.dialog();
        assertTrue(prompt instanceof LoginPromptDialog);
        assertEquals(home.getString(R.string.go_to_login_first), ((TextView) prompt.findViewById(R.id.d_error_tv)).getText().toString());
        // The prompt's button starts LoginActivity from the home screen.
        app.click(prompt.findViewById(R.id.d_error_btn));
        assertEquals(LoginActivity.class.getName(), started(home));
    }

    @Test
    public void knowledgeListPagesAndShowsTheCacheOffline() {
        HomePageActivity home = home();
        // getRefreshableView gives the inner ListView, whose position 0 is a header row.
        ListView list = ((PullToRefreshListView) home.findViewById(R.id.f_health_knowledge_lv)).getRefreshableView();
        // the header row, then the articles
        assertTrue(app.runUntil(() -> list.getAdapter().getCount() == 1 + 10));
        assertEquals("Why breakfast matters", ((Knowledge) list.getAdapter().getItem(1)).getTitle());
        // Selecting the last row reaches the end, which pages in more: 10 articles plus 2 gives 13
        // rows with the header.
        list.setSelection(list.getAdapter().getCount() - 1);
        assertTrue(app.runUntil(() -> list.getAdapter().getCount() == 1 + 12));
        assertEquals("Fire drill at kindergarten", ((Knowledge) list.getAdapter().getItem(12)).getTitle());
        list.performItemClick(null, 1, 1);
        // follow waits for the article screen that the click started and opens it.
        BaseWebActivity article = (BaseWebActivity) app.follow();
        assertEquals("Why breakfast matters", article.titleView.getText().toString());
        assertEquals(app.server.baseUrl() + "/pages/knowledge/12.html?u=1", article.url);

        // With no active network the app sees itself offline, so the next home screen must fill
        // its list and grid from what this run stored.
        shadowOf((ConnectivityManager) AppDriver.context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home.finish();
        // Opened directly with an explicit intent, since nothing starts it.
        Activity offline = app.open(new Intent(AppDriver.context(), HomePageActivity.class));
        ListView cached = ((PullToRefreshListView) offline.findViewById(R.id.f_health_knowledge_lv)).getRefreshableView();
        assertTrue(app.runUntil(() -> cached.getAdapter().getCount() == 1 + 10));
        assertEquals("Why breakfast matters", ((Knowledge) cached.getAdapter().getItem(1)).getTitle());
        // Read without waiting: open has already idled the looper, and offline the grid is filled
        // by then.
        assertEquals(10, ((GridView) offline.findViewById(R.id.v_home_head_gv)).getAdapter().getCount());
    }

    @Test
    public void aCacheReadEndingAfterTheServersPageLeavesThatPageShownAndCached() {
        ListView first = ((PullToRefreshListView) home().findViewById(R.id.f_health_knowledge_lv)).getRefreshableView();
        // Waits for the first page both shown and cached, so the next screen has a cache to read.
        assertTrue(app.runUntil(() -> first.getAdapter().getCount() == 1 + 10 && KnowledgeCache.getInstance().loadKnowledge(1).size() == 10));
        // The server's first article now differs from the cache, so the title shown tells which
        // source was applied last.
        app.server.data.getAsJsonArray("knowledge").get(0).getAsJsonObject().addProperty("title", "Why a warm breakfast matters");

        // the next home screen's cache read (and every other background task) ends only after the server's page
        List<Runnable> held = new ArrayList<>();
        // AsyncTask work is queued here instead of run, so the cache read cannot end before the
        // server's page fills the list.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        Activity again = app.open(new Intent(AppDriver.context(), HomePageActivity.class));
        ListView list = ((PullToRefreshListView) again.findViewById(R.id.f_health_knowledge_lv)).getRefreshableView();
        assertTrue(app.runUntil(() -> list.getAdapter().getCount() == 1 + 10));
        // The executor is set back to direct first, so tasks the held ones start run at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The cache read now ends after the server's page.
        held.forEach(Runnable::run);
        app.runFor(300);
        // The late cache read replaced neither the shown page nor the cache, which both hold the
        // server's new title.
        assertEquals("Why a warm breakfast matters", ((Knowledge) list.getAdapter().getItem(1)).getTitle());
        assertEquals("Why a warm breakfast matters", KnowledgeCache.getInstance().loadKnowledge(1).get(0).getTitle());
    }

    @Test
    public void feedbackTellsEmptyTextAndSendsText() {
        HomePageActivity home = home();
        // The Mine tab is selected first, so its feedback row is on screen.
        app.click(home.findViewById(R.id.activity_new_main_textview_2));
        app.click(home.findViewById(R.id.lay_feedback));
        Activity feedback = app.follow();
        // Sending with no content shows an error dialog instead of a request.
        app.click(feedback.findViewById(R.id.a_feedback_btn));
        Dialog tip = app.dialog();
        assertEquals(feedback.getString(R.string.error_feedback), ((TextView) tip.findViewById(R.id.d_error_tv)).getText().toString());
        app.click(tip.findViewById(R.id.d_error_btn));

        // type reaches the feedback screen because follow made it current.
        app.type(R.id.a_feedback_edt_content, "Please add a parents' evening");
        app.click(feedback.findViewById(R.id.a_feedback_btn));
        // The screen finishes after a send; the server then holds the text as its first feedback
        // entry.
        assertTrue(app.runUntil(feedback::isFinishing));
        assertEquals("Please add a parents' evening",
                app.server.data.getAsJsonArray("feedback").get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void clearingTheCacheShowsItsEmptySize() throws Exception {
        // A 4096-byte file in the cache dir before launch makes the shown cache size non-zero.
        try (FileOutputStream out = new FileOutputStream(new File(AppDriver.context().getCacheDir(), "cached.bin"))) {
            out.write(new byte[4096]);
        }
        HomePageActivity home = home();
        app.click(home.findViewById(R.id.activity_new_main_textview_2));
        TextView size = home.findViewById(R.id.tv_cache_size);
        assertNotEquals("0B", size.getText().toString());
        app.click(home.findViewById(R.id.lay_clear_cache));
        // No wait is needed: the click's idle already shows the empty size, and the file is gone.
        assertEquals("0B", size.getText().toString());
        assertTrue(!new File(AppDriver.context().getCacheDir(), "cached.bin").exists());
    }

    @Test
    public void resultCode2008ReloadsTheTabsOnMine() {
        HomePageActivity home = home();
        // onActivityResult is called directly with request code 0, result 2008 and no data; after
        // idle the Mine tab is selected and its fragment fills the content area.
        home.onActivityResult(0, 2008, null);
        app.idle();
        assertTrue(home.findViewById(R.id.activity_new_main_textview_2).isSelected());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.activity_new_main_layout_content) instanceof app.ui.MineFragment);
    }

    /** The Mine tab's row, clicked on the home screen. */
    private void mineRow(Activity home, int row) {
        // The Mine tab is clicked first so that the row exists on screen.
        app.click(home.findViewById(R.id.activity_new_main_textview_2));
        app.click(home.findViewById(row));
    }

    @Test
    public void aboutShowsTheVersionAndItsWebRowTakesThePageTitleOrShowsOffline() throws Exception {
        HomePageActivity home = home();
        mineRow(home, R.id.lay_about);
        Activity about = app.follow();
        // The version line is version_format filled with "1.0".
        assertEquals(String.format(about.getString(R.string.version_format), "1.0"),
                ((TextView) about.findViewById(R.id.a_about_tv_version)).getText().toString());
        // Adds a page at /private.html to the server's pages so the web screen can load it.
        app.server.data.getAsJsonObject("pages").addProperty("/private.html",
                "<html><head><title>Privacy policy</title></head><body><p>We keep no data.</p></body></html>");
        app.click(about.findViewById(R.id.a_about_lay_rules));
        CommonWebActivity web = (CommonWebActivity) app.follow();
        // Before any page loads, the title is the privacy2 string, and mixed content is refused.
        assertEquals(web.getString(R.string.privacy2), web.titleView.getText().toString());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.webView.getSettings().getMixedContentMode());
        // Robolectric's WebView loads nothing: the test, as the host, loads the URL and reports its title
        ShadowWebView view = shadowOf(web.webView);
        assertEquals("http://www.kidsapp.example/private.html", view.getLastLoadedUrl());
        // HttpRequests.resolveUrl maps the URL the WebView was given onto the server, and the test
        // fetches the page itself.
        String page = new String(new URL(HttpRequests.resolveUrl(view.getLastLoadedUrl())).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // Takes the text between the first title tags of the fetched page.
        Matcher title = Pattern.compile("<title>(.*)</title>").matcher(page);
        assertTrue(title.find());
        // The test plays the host by handing the title to the chrome client, which must then show
        // it as the screen's title.
        view.getWebChromeClient().onReceivedTitle(web.webView, title.group(1));
        assertEquals("Privacy policy", web.titleView.getText().toString());

        // Offline, the same row opens a web screen that shows its error layout with no_network and
        // loads no URL.
        shadowOf((ConnectivityManager) AppDriver.context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.click(about.findViewById(R.id.a_about_lay_rules));
        CommonWebActivity offline = (CommonWebActivity) app.open(shadowOf(about).getNextStartedActivity());
        assertEquals(View.VISIBLE, offline.errorLayout.getVisibility());
        assertEquals(offline.getString(R.string.no_network), offline.errorText.getText().toString());
        assertEquals(null, shadowOf(offline.webView).getLastLoadedUrl());
    }

    @Test
    public void kindInfoShowsTheSchoolFromLoginAndQqOffersTheMarket() {
        HomePageActivity home = home();
        // This Mine row opens a dialog offering a download; its first button starts a market VIEW
        // intent for the named package.
        mineRow(home, R.id.lay_contact_qq);
        Dialog qq = app.dialog();
        assertEquals(home.getString(R.string.sure_to_download_qq), ((TextView) qq.findViewById(R.id.dialog_bottom_2_tv_text)).getText().toString());
        app.click(qq.findViewById(R.id.dialog_bottom_2_btn_1));
        Intent market = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.tencent.mobileqq", market.getDataString());

        // The Mine tab is still shown after the dialog, so this row is clicked without mineRow;
        // the school fields shown come from the login reply.
        app.click(home.findViewById(R.id.lay_kind_info));
        Activity info = app.follow();
        assertEquals("Sunny Hill Kindergarten", ((TextView) info.findViewById(R.id.a_kind_info_tv_school_name)).getText().toString());
        assertEquals("Maple Street 12, Riverside", ((TextView) info.findViewById(R.id.a_kind_info_tv_area)).getText().toString());
        assertEquals("Maple Street 12", ((TextView) info.findViewById(R.id.a_kind_info_tv_address)).getText().toString());
    }
}
