/*
 * Drives the app under Robolectric for the tests in this package, the way its host would. The
 * constructor starts a StandInServer from stubs/seed.json, publishes its address in the
 * leaderhelper.server system property, and nulls the app's static singletons so each test begins
 * with fresh state; stop() undoes the server and the property. launch, open, follow and back keep
 * current on the foreground activity and keep each activity's controller so a finished one can
 * later be paused and destroyed. runUntil is the common wait: it runs the main looper in 100 ms
 * steps of shadow time while real time passes, so replies from the server's threads can arrive.
 */
package com.ixsatia.leaderhelper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * Runs the app as its host does: the stand-in server on 127.0.0.1, the launcher activity from the
 * manifest, then each activity the app starts, with the main looper run and its clock moved on.
 */
public class AppDriver {
    /**
     * Tests read and edit its data to arrange what the app will receive and to check what the app
     * sent.
     */
    public StandInServer server;
    /**
     * The foreground activity: open and back set it, and follow, type and back read it.
     */
    public Activity current;
    /**
     * Controllers of activities that open started, keyed by activity, so back can take a finished
     * one through pause, stop and destroy; back removes the entry.
     */
    private final java.util.Map<Activity, ActivityController<? extends Activity>> controllers = new java.util.HashMap<>();

    /** Starts the stand-in on a free port and points the app's hosts at it; clears the app's static state. */
    public AppDriver() throws Exception {
        // start(0) asks for any free port and returns the address that the property carries; the
        // property is set before any activity is built.
        server = new StandInServer(new File("stubs/seed.json"));
        System.setProperty("leaderhelper.server", server.start(0));
        // Robolectric reuses the JVM across tests, so without this these statics would still hold
        // objects built in an earlier test.
        for (String name : new String[]{"app.util.PrefsHelper.prefs", "app.util.DaoSessionHolder.session",
                "app.util.LeaderDbHelper.instance", "app.util.BaseConfigManager.instance",
                "app.util.CategoryImages.instance", "app.util.KnowledgeCache.instance",
                "app.util.PageConfigManager.instance", "app.util.SearchHistoryCache.instance",
                "app.net.task.ConfigLoader.instance"}) {
            // Splits at the last dot: "app.util.PrefsHelper.prefs" gives class
            // app.util.PrefsHelper and field prefs.
            int dot = name.lastIndexOf('.');
            Field field = Class.forName(name.substring(0, dot)).getDeclaredField(name.substring(dot + 1));
            // setAccessible lets set reach private fields; set(null, null) works only because each
            // named field is static.
            field.setAccessible(true);
            field.set(null, null);
        }
        // Stored user info is cleared too, so a test starts logged out unless it stores a login
        // itself, as home() does.
        app.util.UserInfoStore.clearAll();
        // FileProvider keeps each authority's roots statically; a new process would not see an earlier test's dirs
        Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Call once per driver after the test: it stops the server and removes the property so the
     * next driver publishes its own address.
     */
    public void stop() {
        server.stop();
        System.clearProperty("leaderhelper.server");
    }

    /**
     * The Robolectric application, which every static helper here uses.
     */
    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app's stored preferences ("MyLog"). */
    public static android.content.SharedPreferences prefs() {
        return context().getSharedPreferences("MyLog", Context.MODE_PRIVATE);
    }

    /** Grants those of the permissions that the manifest declares, as a user's yes does; the host refuses the others unasked. */
    public static void grantDeclared(String... permissions) throws Exception {
        // Permissions missing from this list are never granted, so the app sees them as denied.
        java.util.List<String> declared = java.util.Arrays.asList(context().getPackageManager().getPackageInfo(
                context().getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        for (String permission : permissions) {
            if (declared.contains(permission)) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
            }
        }
    }

    /** Opens the manifest's launcher activity. */
    public Activity launch() {
        // The launch intent names the launcher's component, which open needs because it reads
        // getComponent().
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        return open(intent);
    }

    /** Opens the activity the intent names, as the host would, and gives its window focus. */
    @SuppressWarnings("unchecked")
    public Activity open(Intent intent) {
        try {
            // Needs an explicit intent, since its component gives the class; a class not in this
            // build ends in AssertionError.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start and resume and makes it visible;
            // focus then goes to the new top window, as on a device.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controller.windowFocusChanged(true);
            current = controller.get();
            // Kept so that back can later pause, stop and destroy this activity.
            controllers.put(current, controller);
            // Runs what the activity posted while starting, so callers see its first state.
            idle();
            return current;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the app with the seed account's stored login (the agreement given) and returns home. */
    public Activity home() {
        // commit() writes synchronously, so the agreement flag and the stored login are in place
        // before the launcher activity reads them.
        prefs().edit().putBoolean("isAgreeLines", true).putString("UserName", "leader")
                .putString("Pwd", "123456").commit();
        launch();
        // follow opens whatever the launcher starts next, which callers treat as the home screen.
        return follow();
    }

    /** Logs in as home() does and opens the home grid's item at this position. */
    public Activity fromGrid(int item) {
        android.widget.GridView grid = home().findViewById(R.id.v_home_head_gv);
        // The grid fills from a reply, so this waits; for item 7 the adapter needs at least 8
        // entries.
        if (!runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > item)) {
            throw new AssertionError("the home grid has no item " + item);
        }
        // The item doubles as position and id; no view is passed.
        grid.performItemClick(null, item, item);
        return follow();
    }

    /** Runs the main looper (moving its clock on) until the condition holds or 20 s pass. */
    public boolean runUntil(BooleanSupplier condition) {
        // The deadline is in real time. Each turn sleeps at least 10 ms and moves the looper 100
        // ms, so 20 s allows up to about 2000 turns, or about 200 s of app time. A condition that
        // already holds returns true without running the looper.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            // idleFor runs tasks that fall due within the next 100 ms and moves the clock, so
            // delayed posts such as timeouts fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep gives the server and background threads time to answer between turns.
            sleep(10);
        }
        return true;
    }

    /** Runs the main looper for about ms of real time, letting replies arrive. */
    public void runFor(long ms) {
        // Built on runUntil, so the looper keeps running: runFor(300) takes at most about 30
        // turns, or about 3 s of looper time.
        long end = System.currentTimeMillis() + ms;
        runUntil(() -> System.currentTimeMillis() > end);
    }

    public void idle() {
        // Runs only tasks already due; unlike runUntil it never moves the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the current activity to start another one, then opens that one. */
    public Activity follow() {
        // A one-element array, because the lambda can capture only effectively final locals and
        // must hand the intent out.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so it is kept on the turn it first
        // appears.
        if (!runUntil(() -> (next[0] = shadowOf(current).getNextStartedActivity()) != null)) {
            throw new AssertionError(current.getClass().getSimpleName() + " started no activity");
        }
        return open(next[0]);
    }

    /** The dialog on top, once one shows. */
    public Dialog dialog() {
        // The wait's result is ignored: if no dialog shows within 20 s, this still returns the
        // latest dialog, which may be null or hidden.
        runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    public void click(View view) {
        // performClick runs the listener at once; idle then lets the work it posted run.
        view.performClick();
        idle();
    }

    public void type(int id, String text) {
        ((TextView) current.findViewById(id)).setText(text);
    }

    /** Hands the finished current activity's result to caller, which started it, and makes caller current again. */
    public Activity back(Activity caller) {
        // Removed first, so the map never keeps an activity after it has been handed back.
        ActivityController<? extends Activity> finished = controllers.remove(current);
        // Only a finishing activity is paused and later destroyed; one that has not finished stays
        // alive behind caller, and its result is delivered either way.
        if (finished != null && current.isFinishing()) {
            finished.pause();
        }
        // Robolectric finds the request code by matching this intent against those caller started
        // for a result, so current's own intent must be the one caller sent.
        shadowOf(caller).receiveResult(current.getIntent(), shadowOf(current).getResultCode(), shadowOf(current).getResultIntent());
        if (finished != null && current.isFinishing()) {
            // Stop and destroy come after the result, so caller gets onActivityResult before the
            // finished activity goes away.
            finished.stop().destroy(); // as the host does with a finished activity
        }
        current = caller;
        idle();
        return caller;
    }

    /**
     * The host parcels an activity's result when it finishes, so later changes to what the result
     * holds are not seen by the caller. Use with @Config(shadows = AppDriver.ResultParcelling.class).
     */
    @org.robolectric.annotation.Implements(Activity.class)
    public static class ResultParcelling extends org.robolectric.shadows.ShadowActivity {
        @org.robolectric.annotation.Implementation
        @Override
        protected void finish() {
            // Writing the result to a Parcel and reading it back gives a new Intent with its own
            // extras, so edits made after finish no longer reach the caller.
            Intent data = getResultIntent();
            if (data != null) {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                data.writeToParcel(parcel, 0);
                // Rewinds to the start so createFromParcel reads what was just written.
                parcel.setDataPosition(0);
                setResult(getResultCode(), Intent.CREATOR.createFromParcel(parcel));
                parcel.recycle();
            }
            // super.finish runs after the copy is put in place, so the shadow records the
            // parcelled result.
            super.finish();
        }
    }

    /** What System.exit was asked for while the action ran (null: not asked); the exit is stopped so the tests go on. */
    @SuppressWarnings("removal")
    public static Integer exitStatus(Runnable action) {
        // An array so that the anonymous manager can write the code out.
        Integer[] status = new Integer[1];
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // An empty check allows every other permission, including the finally's call that puts
            // the earlier manager back.
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                // Records the code, then throws, so Runtime.exit stops before the JVM halts.
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            action.run();
        } catch (SecurityException e) {
            // A SecurityException not caused by exit is passed on. If action itself catches the
            // exit's exception, the status is still returned.
            if (status[0] == null) {
                throw e;
            }
        } finally {
            // Runs even when action throws, so later code never runs under this manager.
            System.setSecurityManager(previous);
        }
        return status[0];
    }

    /** Every shown text in the view tree, one per line. */
    public static String text(View view) {
        // Depth-first in tree order, so texts come out in layout order.
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // Both INVISIBLE and GONE skip the whole subtree, so a hidden group hides its children
        // even if they are visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so no blank lines appear; buttons and edit fields are
        // TextViews, so their text is included.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of dropping it; runUntil goes on looping
            // regardless.
            Thread.currentThread().interrupt();
        }
    }
}
