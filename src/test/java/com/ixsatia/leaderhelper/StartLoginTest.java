package com.ixsatia.leaderhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1, 2, 3 and 7: start, update offer, login, logout, through the real screens on the stand-in. */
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

    private static void storeLogin(String name, String password) {
        AppDriver.prefs().edit().putBoolean("isAgreeLines", true).putString("UserName", name)
                .putString("Pwd", password).commit();
    }

    @Test
    public void firstStartShowsAgreementAndAgreeGoesToLogin() {
        assertTrue(app.launch() instanceof StartActivity);
        Dialog agreement = app.dialog();
        String text = AppDriver.text(agreement.getWindow().getDecorView());
        assertTrue(text, text.contains(app.current.getString(R.string.privacy)));
        app.click(agreement.findViewById(R.id.dialog_bottom_2_btn_1));
        assertTrue(AppDriver.prefs().getBoolean("isAgreeLines", false));
        assertTrue(app.follow() instanceof LoginActivity);
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        AppDriver.prefs().edit().putBoolean("isAgreeLines", true).commit();
        app.launch();
        Activity login = app.follow();
        app.type(R.id.editText_username, "leader");
        app.type(R.id.editText_password, "wrong");
        app.click(login.findViewById(R.id.button_login));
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
        assertEquals("Sunny Hill", home.titleView.getText().toString());
        assertEquals("123456", AppDriver.prefs().getString("Pwd", null));
    }

    @Test
    public void storedLoginSkipsLoginScreen() {
        storeLogin("leader", "123456");
        app.launch();
        assertTrue(app.follow() instanceof HomePageActivity);
    }

    @Test
    public void offeredUpdateShowsDialogAndCancelGoesOn() {
        AppDriver.prefs().edit().putBoolean("isAgreeLines", true).commit();
        app.server.data.getAsJsonObject("version").addProperty("versionNum", "9.9");
        app.launch();
        Dialog update = app.dialog();
        assertEquals("9.9", ((TextView) update.findViewById(R.id.d_update_tv_version)).getText().toString());
        app.click(update.findViewById(R.id.d_update_btn_cancel));
        assertTrue(app.follow() instanceof LoginActivity);
    }

    @Test
    public void logoutReturnsToLoginAndForgetsPassword() {
        storeLogin("leader", "123456");
        app.launch();
        Activity home = app.follow();
        app.click(home.findViewById(R.id.activity_new_main_textview_2));
        app.click(home.findViewById(R.id.btn_exit));
        app.click(app.dialog().findViewById(R.id.dialog_bottom_2_btn_1));
        LoginActivity login = (LoginActivity) app.follow();
        assertNull(AppDriver.prefs().getString("Pwd", null));
        assertEquals("leader", login.usernameInput.getText().toString());
        assertEquals("", login.passwordInput.getText().toString());
    }
}
