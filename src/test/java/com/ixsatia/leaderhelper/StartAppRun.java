/*
 * Walks the app through its first screens under Robolectric and saves each one as a numbered PNG,
 * printing its text as well. run drives an AppDriver through these steps: launch, agree in the
 * terms dialog, and follow to the next activity. It then logs in when that activity is
 * LoginActivity, and opens the second tab once HomePageActivity is reached. show lays the window
 * out, drains the main looper, draws the root view into a bitmap and names the file from the
 * shared shot counter, so the files sort in the order they were taken. stop sits in finally, so
 * the driver is shut down even when a step throws.
 */
package com.ixsatia.leaderhelper;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program: the stand-in server plus the app under Robolectric from the manifest's
 * launcher activity. Each screen it shows is written as a PNG and its text printed. On the first
 * start it agrees to the terms, and on the login screen it logs in with the seed account
 * (-DstartApp.user / -DstartApp.password), as a user would.
 * Not a test: run it with mvn -B test -Dtest=StartAppRun (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppRun {
    /**
     * Set with -DstartApp.out; the default path is relative to the working directory.
     */
    private final File out = new File(System.getProperty("startApp.out", "target/screenshots"));
    /**
     * Incremented before each file is named, so numbering starts at 01 and keeps rising across all
     * show calls.
     */
    private int shot;

    @Test
    public void run() throws Exception {
        AppDriver app = new AppDriver();
        try {
            // Without this folder, every FileOutputStream opened in show would throw.
            out.mkdirs();
            Activity screen = app.launch();
            show(screen.getWindow().getDecorView(), screen.getClass().getSimpleName());
            // Assumes a first start, where the terms dialog is up; its first bottom button agrees,
            // as StartLoginTest checks.
            Dialog agreement = app.dialog();
            show(agreement.getWindow().getDecorView(), "agreement dialog");
            app.click(agreement.findViewById(R.id.dialog_bottom_2_btn_1));
            screen = app.follow();
            show(screen.getWindow().getDecorView(), screen.getClass().getSimpleName());
            // A stored login can lead straight to HomePageActivity, so the login steps run only
            // when the login screen is showing.
            if (screen instanceof LoginActivity) {
                app.type(R.id.editText_username, System.getProperty("startApp.user", "leader"));
                app.type(R.id.editText_password, System.getProperty("startApp.password", "123456"));
                app.click(screen.findViewById(R.id.button_login));
                screen = app.follow();
                app.runFor(2000);
                show(screen.getWindow().getDecorView(), screen.getClass().getSimpleName());
            }
            if (screen instanceof HomePageActivity) {
                app.click(screen.findViewById(R.id.activity_new_main_textview_2));
                show(screen.getWindow().getDecorView(), "HomePageActivity, second tab");
            }
        } finally {
            app.stop();
        }
    }

    private void show(View root, String name) throws IOException {
        // Layout and posted work run only when the main looper idles; without them the view can
        // still measure 0 by 0, and createBitmap throws on a zero size.
        root.getRootView().requestLayout();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Each run of non-word characters becomes one underscore: shot 4 named "HomePageActivity,
        // second tab" gives 04-HomePageActivity_second_tab.png.
        File file = new File(out, String.format("%02d-%s.png", ++shot, name.replaceAll("\\W+", "_")));
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("=== screen " + shot + ": " + name + " -> " + file);
        System.out.print(AppDriver.text(root));
    }
}
