/*
 * Runs the start, terms, update offer, login, back-to-exit and logout flows through the real
 * activities under Robolectric. Each test gets a fresh AppDriver in setUp, and tearDown stops it
 * even when the test fails. A test first sets up state, either in the app's shared preferences
 * (terms flag, stored name and password) or in the server's data. It then launches, clicks views
 * by id and follows to the next activity. Results are read from preferences, toasts, shadow queues
 * of started activities, the process-kill record and the server's session list. The download test
 * adds the NamedColumns shadow and delivers the completion broadcast to the manifest's receiver by
 * hand.
 */
package com.ixsatia.leaderhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Process;
import android.provider.OpenableColumns;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

/** Start, update offer, login, logout, through the real screens on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Agrees to the terms and saves a name and password as a remembered login would; commit writes
     * before returning, so the next launch reads them.
     */
    private static void storeLogin(String name, String password) {
        AppDriver.prefs().edit().putBoolean("isAgreeLines", true).putString("UserName", name)
                .putString("Pwd", password).commit();
    }

    @Test
    public void firstStartShowsAgreementAndAgreeGoesToLogin() {
        assertTrue(app.launch() instanceof StartActivity);
        Dialog agreement = app.dialog();
        String text = AppDriver.text(agreement.getWindow().getDecorView());
        // The whole dialog text is the failure message, so a miss shows what the dialog actually
        // said.
        assertTrue(text, text.contains(app.current.getString(R.string.privacy)));
        app.click(agreement.findViewById(R.id.dialog_bottom_2_btn_1));
        // The agreement is stored by the click itself, before the next screen is followed.
        assertTrue(AppDriver.prefs().getBoolean("isAgreeLines", false));
        assertTrue(app.follow() instanceof LoginActivity);
    }

    @Test
    public void disagreeExitsTheAppWithoutStoringTheAgreement() {
        Activity start = app.launch();
        Dialog agreement = app.dialog();
        // Disagree ends with exit status 0 and the process marked killed; after a further 500 ms
        // the flag is still absent and no activity was started.
        assertEquals(Integer.valueOf(0), AppDriver.exitStatus(() -> agreement.findViewById(R.id.dialog_bottom_2_btn_2).performClick()));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        app.runFor(500);
        assertFalse(AppDriver.prefs().contains("isAgreeLines"));
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void emptyNameOrPasswordIsToldBeforeAnyLogin() {
        // The terms are agreed but there is no stored login, so the start screen leads to the
        // login screen.
        AppDriver.prefs().edit().putBoolean("isAgreeLines", true).commit();
        app.launch();
        Activity login = app.follow();
        // A password without a name gives the name error first; then a name with an empty password
        // gives the password error.
        app.type(R.id.editText_password, "123456");
        app.click(login.findViewById(R.id.button_login));
        assertEquals(login.getString(R.string.error_input_user_name), ShadowToast.getTextOfLatestToast());
        app.type(R.id.editText_username, "leader");
        app.type(R.id.editText_password, "");
        app.click(login.findViewById(R.id.button_login));
        assertEquals(login.getString(R.string.error_input_pwd), ShadowToast.getTextOfLatestToast());
        app.runFor(500);
        // No session on the server means neither click sent a login request.
        assertTrue(app.server.sessions.isEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** Presses Back as the back gesture does: key-down and key-up reach the activity before the dialog takes focus. */
    private Dialog pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Dialog ask = app.dialog();
        // Checking the text makes sure this is the exit question and not some other dialog.
        assertEquals(activity.getString(R.string.ok_to_exit_it), ((TextView) ask.findViewById(R.id.dialog_bottom_2_tv_text)).getText().toString());
        return ask;
    }

    @Test
    public void backOnLoginAsksToExitAndCancelStays() {
        AppDriver.prefs().edit().putBoolean("isAgreeLines", true).commit();
        app.launch();
        Activity login = app.follow();
        Dialog ask = pressBack(login);
        // In this dialog the second button cancels; the first confirms, as the home test shows.
        app.click(ask.findViewById(R.id.dialog_bottom_2_btn_2));
        assertFalse(ask.isShowing());
        assertFalse(login.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void backOnHomeAsksToExitAndConfirmEndsTheSession() {
        storeLogin("leader", "123456");
        app.launch();
        Activity home = app.follow();
        // The stored login signed in on its own and kept a session in preferences; confirming exit
        // must remove it.
        assertTrue(AppDriver.prefs().contains("session"));
        Dialog ask = pressBack(home);
        assertEquals(Integer.valueOf(0), AppDriver.exitStatus(() -> ask.findViewById(R.id.dialog_bottom_2_btn_1).performClick()));
        assertTrue(home.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(AppDriver.prefs().contains("session"));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        AppDriver.prefs().edit().putBoolean("isAgreeLines", true).commit();
        app.launch();
        Activity login = app.follow();
        app.type(R.id.editText_username, "leader");
        app.type(R.id.editText_password, "wrong");
        app.click(login.findViewById(R.id.button_login));
        // runUntil returns whether the condition came true; the toast then carries the server's
        // message for a failed login.
        assertTrue(app.runUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("Wrong user name or password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void seedAccountLoginOpensHomeWithSchoolName() {
        AppDriver.prefs().edit().putBoolean("isAgreeLines", true).commit();
        app.launch();
        Activity login = app.follow();
        app.type(R.id.editText_username, "leader");
        app.type(R.id.editText_password, "123456");
        app.click(login.findViewById(R.id.button_login));
        HomePageActivity home = (HomePageActivity) app.follow();
        // The title shows the school name of the seed account from the server's data.
        assertEquals("Sunny Hill", home.titleView.getText().toString());
        // The password is kept after a good login, which is what lets the next start skip the
        // login screen.
        assertEquals("123456", AppDriver.prefs().getString("Pwd", null));
    }

    @Test
    public void storedLoginSkipsLoginScreen() {
        storeLogin("leader", "123456");
        app.launch();
        assertTrue(app.follow() instanceof HomePageActivity);
        String session = AppDriver.prefs().getString("session", null);
        // The session token must not appear in any log message; session has to be non-null here,
        // since contains(null) would throw.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> String.valueOf(log.msg).contains(session)));

        // the next start's config reply lists no changed entry: the stored picture settings stay
        assertTrue(app.runUntil(() -> AppDriver.prefs().getBoolean("is_picture_compress", false)));
        // The saved query time marks the last config reply handled; waiting until it changes makes
        // sure the second start's reply was applied before the settings are checked.
        long queryTime = AppDriver.prefs().getLong("my_config_queryTime", 0);
        // A second launch on the same driver sees the preferences left by the first start.
        app.launch();
        assertTrue(app.follow() instanceof HomePageActivity);
        assertTrue(app.runUntil(() -> AppDriver.prefs().getLong("my_config_queryTime", 0) != queryTime));
        assertTrue(AppDriver.prefs().getBoolean("is_picture_compress", false));
        assertEquals(1080, AppDriver.prefs().getInt("picture_compress_width", 0));
    }

    @Test
    public void offeredUpdateShowsDialogAndCancelGoesOn() {
        AppDriver.prefs().edit().putBoolean("isAgreeLines", true).commit();
        // A server versionNum of 9.9 makes the start screen offer an update, and its dialog shows
        // that number.
        app.server.data.getAsJsonObject("version").addProperty("versionNum", "9.9");
        app.launch();
        Dialog update = app.dialog();
        assertEquals("9.9", ((TextView) update.findViewById(R.id.d_update_tv_version)).getText().toString());
        app.click(update.findViewById(R.id.d_update_btn_cancel));
        // Cancel lets the start go on to login, as if no update had been offered.
        assertTrue(app.follow() instanceof LoginActivity);
    }

    /** The host's download cursor names its columns; Robolectric's throws on getColumnCount and getColumnName. */
    @Implements(DownloadManager.class)
    public static class NamedColumns extends ShadowDownloadManager {
        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            Cursor rows = super.query(query);
            MatrixCursor named = new MatrixCursor(new String[]{DownloadManager.COLUMN_ID,
                    DownloadManager.COLUMN_STATUS, DownloadManager.COLUMN_URI, DownloadManager.COLUMN_LOCAL_URI});
            // Copies every row of Robolectric's cursor, looking each column up by name, into a
            // MatrixCursor with the four columns the app reads; row order stays the same.
            while (rows.moveToNext()) {
                named.addRow(new Object[]{rows.getLong(rows.getColumnIndex(DownloadManager.COLUMN_ID)),
                        rows.getInt(rows.getColumnIndex(DownloadManager.COLUMN_STATUS)),
                        rows.getString(rows.getColumnIndex(DownloadManager.COLUMN_URI)),
                        rows.getString(rows.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))});
            }
            // Only the copy is returned, so the original cursor is closed here.
            rows.close();
            return named;
        }
    }

    @Test
    @Config(shadows = NamedColumns.class)
    public void updateDownloadCompletesIntoPackageInstaller() throws Exception {
        AppDriver.prefs().edit().putBoolean("isAgreeLines", true).commit();
        app.server.data.getAsJsonObject("version").addProperty("versionNum", "9.9");
        app.launch();
        // Download enqueues exactly one request; the app keeps its id under downloadId, which
        // finds the request again here.
        app.click(app.dialog().findViewById(R.id.d_update_btn_download));
        DownloadManager manager = (DownloadManager) AppDriver.context().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(manager);
        assertEquals(1, downloads.getRequestCount());
        long id = AppDriver.prefs().getLong("downloadId", -1);
        DownloadManager.Request request = downloads.getRequest(id);
        assertEquals(app.server.baseUrl() + "/files/leaderhelper.apk", shadowOf(request).getUri().toString());

        // the host downloads the offered file and the query reports it successful
        File apk = new File(shadowOf(request).getDestination().getPath());
        // Files.copy creates no folders and, without REPLACE_EXISTING, throws if the file already
        // exists.
        apk.getParentFile().mkdirs();
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
            Files.copy(in, apk.toPath());
        }
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Robolectric registers no manifest receiver: the broadcast goes to the one the manifest names
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
        List<ResolveInfo> receivers = AppDriver.context().getPackageManager().queryBroadcastReceivers(done, 0);
        // The manifest must name DownloadCompleteReceiver first for this action, so calling it
        // directly matches what a device would deliver.
        assertEquals(DownloadCompleteReceiver.class.getName(), receivers.get(0).activityInfo.name);
        new DownloadCompleteReceiver().onReceive(AppDriver.context(), done);

        // The receiver's start is looked for on the application's record of started activities.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A content URI from the app's file provider with a read grant, so the installer can open
        // the file without a file path.
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.ixsatia.leaderhelper.fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Querying the URI returns OpenableColumns; a matching name and size show that it resolves
        // to the downloaded file.
        try (Cursor file = AppDriver.context().getContentResolver().query(install.getData(), null, null, null, null)) {
            assertTrue(file.moveToFirst()); // the provider serves the downloaded file
            assertEquals("leaderhelper.apk", file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(apk.length(), file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void logoutReturnsToLoginAndForgetsPassword() {
        storeLogin("leader", "123456");
        app.launch();
        Activity home = app.follow();
        // The exit button sits on the second tab; the dialog's first button confirms logout.
        app.click(home.findViewById(R.id.activity_new_main_textview_2));
        app.click(home.findViewById(R.id.btn_exit));
        app.click(app.dialog().findViewById(R.id.dialog_bottom_2_btn_1));
        LoginActivity login = (LoginActivity) app.follow();
        // Logout forgets the password but keeps the name, which the login screen fills in.
        assertNull(AppDriver.prefs().getString("Pwd", null));
        assertEquals("leader", login.usernameInput.getText().toString());
        assertEquals("", login.passwordInput.getText().toString());
    }
}
