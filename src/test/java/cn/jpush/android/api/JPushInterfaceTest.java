package cn.jpush.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import cn.jpush.android.PushSdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

// MyApplication is not in the build yet (start/login issue): the plain Application stands in.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JPushInterfaceTest {

    @Test
    public void initWithoutTheHiddenAppKeyStartsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        JPushInterface.setDebugMode(false);
        JPushInterface.init(app);

        assertFalse(PushSdkManager.initialized.get());
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void setAliasBeforeTheSdkStartedReportsAFailure() {
        Application app = RuntimeEnvironment.getApplication();
        JPushInterface.init(app);
        AtomicInteger code = new AtomicInteger(0);
        AtomicReference<String> alias = new AtomicReference<>();

        JPushInterface.setAlias(app, "1024", (c, a, tags) -> {
            code.set(c);
            alias.set(a);
        });

        assertEquals(d_2.a, code.get());
        assertEquals("1024", alias.get());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
