/*
 * Shows toasts for text or for a string resource id; InputValidator calls showShortToast for its
 * error tips.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

/** Toast工具类 */
public class ToastUtils {
	/** 显示短时间Toast */
	public static void showShortToast(Context context, CharSequence text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
	
	/** 显示长时间Toast */
	public static void showLongToast(Context context, CharSequence text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
	
	/** 通过资源id显示Toast */
	public static void showToastRes(Context context, int id) {
		// id must name a string resource, which makeText looks up itself.
		Toast.makeText(context, id, Toast.LENGTH_SHORT).show();
	}
}
