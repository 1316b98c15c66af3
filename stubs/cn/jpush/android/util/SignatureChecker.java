// Stand-in for the push SDK's missing SignatureChecker, written from its caller PushService (run
// when the app key changed): logs the app's signing certificate digest.
package cn.jpush.android.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public final class SignatureChecker {
    private SignatureChecker() {
    }

    public static void checkSignature(Context context) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                Logger.w("SignatureChecker", "unsigned package");
                return;
            }
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            Logger.d("SignatureChecker", hex.toString());
        } catch (Exception e) {
            Logger.w("SignatureChecker", e.toString());
        }
    }
}
