/*
 * Checks that the push SDK's init does nothing observable when the app has no key configured, and
 * that a CellCollector that has read no cell reports an accuracy of 1.
 */
package cn.jpush.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import cn.jpush.android.PushSdkManager;
import cn.jpush.android.location.CellCollector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JPushInterfaceTest {

    @Test
    public void initWithoutTheHiddenAppKeyStartsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        JPushInterface.setDebugMode(false);
        JPushInterface.init(app);

        // Three signs of start-up are checked: the manager's initialized flag, bound services and
        // started services.
        assertFalse(PushSdkManager.initialized.get());
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void cellAccuracyWithNoCellReadIsOne() {
        CellCollector collector = new CellCollector(RuntimeEnvironment.getApplication());
        // The delta is 0, so the value must be exactly 1.0.
        assertEquals(1.0F, collector.getAccuracy(), 0F);
    }
}
