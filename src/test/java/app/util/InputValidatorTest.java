/*
 * Runs InputValidator's static checks and masks under Robolectric against the app's string
 * resources. Each check returns true or false and shows a toast on failure, so the tests read the
 * latest toast through ShadowToast and compare it with the resource that rule should show.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.ixsatia.leaderhelper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The input rules of the login, password and account screens, with the hints they show. */
@RunWith(RobolectricTestRunner.class)
// A plain Application: these rules need nothing that MyApplication sets up.
@Config(application = Application.class)
public class InputValidatorTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void phoneMustBeElevenDigitsFrom13To18() {
        assertTrue(InputValidator.checkPhone(context, "13812345678"));
        assertTrue(InputValidator.checkPhone(context, "18812345678"));
        assertFalse(InputValidator.checkPhone(context, "12812345678"));
        assertFalse(InputValidator.checkPhone(context, "1381234567"));
        assertFalse(InputValidator.checkPhone(context, ""));
        // ShadowToast keeps only the latest toast, so this checks the text left by the last
        // rejection, the empty input.
        assertEquals(context.getString(R.string.error_input_phone), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordIsSixToTwelveLettersOrDigits() {
        assertTrue(InputValidator.checkPassword(context, "abc123"));
        assertTrue(InputValidator.checkPassword(context, "abcdef123456"));
        assertFalse(InputValidator.checkPassword(context, "abc12"));
        assertFalse(InputValidator.checkPassword(context, "abcdef1234567"));
        // A space is neither a letter nor a digit, so a seven-character input fails even though
        // its length is allowed.
        assertFalse(InputValidator.checkPassword(context, "abc 123"));
        assertEquals(context.getString(R.string.pwd_input_hint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void verifyCodeTellsEmptyAndMalformedApart() {
        assertFalse(InputValidator.checkVerifyCode(context, ""));
        assertEquals(context.getString(R.string.error_input_verification), ShadowToast.getTextOfLatestToast());
        assertFalse(InputValidator.checkVerifyCode(context, "12a4"));
        assertEquals(context.getString(R.string.error_input_verification_fail_info), ShadowToast.getTextOfLatestToast());
        assertTrue(InputValidator.checkVerifyCode(context, "1234"));
    }

    @Test
    public void masksKeepOnlyTheEnds() {
        // Eleven characters in and eleven out: the first two and last three digits stay, and the
        // six between become asterisks.
        assertEquals("13******678", InputValidator.maskPhone("13812345678"));
        // The local part keeps only its first and last letters with six asterisks between them,
        // even though only three letters were hidden; the domain stays whole.
        assertEquals("z******g@qq.com", InputValidator.maskEmail("zhang@qq.com"));
        assertNull(InputValidator.maskPhone(""));
        assertNull(InputValidator.maskEmail(null));
    }
}
