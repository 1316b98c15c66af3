/*
 * Static helpers used across the app's screens: a repeated MD5 hash, permission and network
 * checks, keyboard control, unit and screen-size conversions, camera and image-picker launches,
 * HTML string loading, version lookup and market or external-URI intents. The methods hold no
 * state. openCamera and openImagePicker use fixed request codes, so the calling Activity must
 * match those codes in its onActivityResult. contactQq relies on isQqInstalled and falls back to
 * openMarket through a dialog.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.ixsatia.leaderhelper.ImageDirActivity;
import com.ixsatia.leaderhelper.R;
import com.ixsatia.leaderhelper.bean.Photo;

import app.ui.widget.TwoChoiceDialog;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class CommonUtils {
	public static String md5Encrypt(String plainText) {
		String result = plainText;
		try {
			// Null or empty input short-circuits to an empty string rather than a hash.
			if (plainText == null || "".equals(plainText)) {
				return "";
			}
			
			// The text is hashed five times, each round hashing the previous 32-char hex string;
			// if a round throws, the catch leaves result at the last completed round's value.
			for (int i = 0; i < 5; i++) {
				result = md5Hex(result);
			}
		} catch (Exception e) {
			LogUtils.error("MD5Encrypt error " + e);
		}
		return result;
	}
	
	public static String md5Hex(String text) throws Exception {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			LogUtils.error("Get 'MessageDigest' instance failed, no such algorithm[MD5]");
			throw new Exception(e);
		}
		char[] chars = text.toCharArray();
		byte[] bytes = new byte[chars.length];
		// Each char is narrowed to its low byte, so characters above 0xFF do not hash as their
		// UTF-8 bytes would.
		for (int i = 0; i < chars.length; i++) {
			bytes[i] = (byte) chars[i];
		}

		byte[] md5Bytes = digest.digest(bytes);
		StringBuilder hexValue = new StringBuilder();
		for (int i = 0; i < md5Bytes.length; i++) {
			int val = md5Bytes[i] & 0xff;
			// Pads single-digit bytes, e.g. 0x0a becomes "0a" not "a", keeping the output at two
			// hex chars per byte.
			if (val < 16) {
				hexValue.append("0");
			}
			hexValue.append(Integer.toHexString(val));
		}
		return hexValue.toString();	
	}
	
	public static boolean checkPermissions(final Context context, String[] permissions) {
		// Below API 23, or with a null or empty array, the method returns true; otherwise one
		// denied permission makes it false.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !(permissions == null || permissions.length == 0)) {
			for (int i = 0; i < permissions.length; i++) {
				int result = ContextCompat.checkSelfPermission(context, permissions[i]);
				if (result != PackageManager.PERMISSION_GRANTED) {
					return false;
				}
			}
		}
		return true;
	}
	
	public static void hideKeyboard(Activity activity) {
        // peekDecorView returns null before the window has a decor view, and in that case nothing
        // is hidden.
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
	
	public static final int getColorCompat(Context context, int id) {
	    final int version = Build.VERSION.SDK_INT;
	    if (version >= Build.VERSION_CODES.M) {
	        return ContextCompat.getColor(context, id);
	    } else {
	        return context.getResources().getColor(id);
	    }
	}
	
	public static int dpToPx(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
		return (int) (dp * scale + 0.5f);
	}
	
	public static int getBannerHeight(Context context) {
		int result = 0;
		int[] widthAndHeight = getScreenSize(context);
		// Height is the width divided by 2.5, e.g. a 1080 px wide screen gives 432 px.
		result = (int) (widthAndHeight[0] / 2.5);
		return result;
	}
	
	public static int[] getScreenSize(Context activity) {
		// Reads metrics from the application context, unlike getScreenPoint, which uses the passed
		// context's resources.
		Context appctx = activity.getApplicationContext();
		Resources res = appctx.getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		int[] result = new int[] { width, height }; // [0]->width, [1]->height
		return result;
	}
	
	public static Uri createImageUri(Context context) {
		File dcim = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
		// The file is only named here, from the current time in milliseconds; this method does not
		// create it.
		File imageFile = new File(dcim, System.currentTimeMillis() + ".jpg");
		Uri imageUri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			imageUri = FileProvider.getUriForFile(context,
					context.getApplicationContext().getPackageName() + ".fileprovider",
					imageFile);
		} else {
			imageUri = Uri.fromFile(imageFile);
		}
		return imageUri;
	}
	
	public static void openCamera(Activity activity, Uri imageUri) {
		Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		capture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// Grants the receiving app read access to the content URI built by createImageUri.
			capture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		// The result arrives in the Activity's onActivityResult under request code 10012.
		activity.startActivityForResult(capture, 10012);
	}
	
	public static void openImagePicker(Activity activity, ArrayList<Photo> checkedPhotos) {
		Intent intent = new Intent(activity, ImageDirActivity.class);
		intent.putParcelableArrayListExtra("com.ixsatia.teacherhelper.chooseimages.PHOTO_LIST", checkedPhotos);
		// The result arrives under request code 10011; the already checked photos are passed under
		// the fixed extra key above.
		activity.startActivityForResult(intent, 10011);
	}
	
	public static Spanned getHtmlText(Context context, int resId) {
		Spanned result;
		// A non-positive id yields an empty Spanned instead of a resource lookup.
		if (resId <= 0) {
			result = new SpannableString("");
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				result = Html.fromHtml(context.getResources().getString(resId), Html.FROM_HTML_MODE_LEGACY);
			} else {
				result = Html.fromHtml(context.getResources().getString(resId));
			}
		}
		return result;
	}
	
	public static String getVersionName(Context context) {
		// Stays empty when the package cannot be found.
		String result = "";
		try {
			PackageInfo pinfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);

			result = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			LogUtils.logException(e);
		}
		return result;
	}
	
	public static Point getScreenPoint(Context act) {
		Point result = new Point();
		Resources resources = act.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		result.x = dm.widthPixels;
		result.y = dm.heightPixels;
		return result;
	}
	
	/**
	 * 打开应用市场应用详情
	 * 
	 * @param context
	 * @param pname
	 */
	public static void openMarket(Context context, String pname) {
		try {
			// When no installed app handles the market: URI, startActivity throws and the catch
			// shows a toast instead.
			Uri uri = Uri.parse("market://details?id=" + pname);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(it);
		} catch (Exception e) {
			ToastUtils.showToastRes(context, R.string.err_no_market);
			LogUtils.logException(e);
		}
	}
	
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, as when connectivity is off, the result is false.
		NetworkInfo ani = cm.getActiveNetworkInfo();
		return ani != null && ani.isAvailable();
	}
	
	public static boolean isQqInstalled(Context context) {
		PackageManager pm = context.getPackageManager();
        // Scans all installed packages and returns true on the first case-insensitive match
        // against the fixed package names.
        List<PackageInfo> pinfo = pm. getInstalledPackages(0);
        if (pinfo != null) {
        	for (int i = 0; i < pinfo.size(); i++) {
        		String p = pinfo. get(i).packageName;
        		if("com.tencent.qqlite".equalsIgnoreCase(p) ||
        				"com.tencent.mobileqq".equalsIgnoreCase(p) ||
        				"com.tencent.tim".equalsIgnoreCase(p) ||
        				"com.tencent.mobileqqi".equalsIgnoreCase(p) ||
        				"com.tencent.minihd.qq".equalsIgnoreCase(p)) {
        			return true;
        		}
        	}
        }
        return false;
	}
	
	public static void contactQq(final Context context) {
		if (context == null) {
			return;
		}
		
		try {
			if (isQqInstalled(context)) {
				Uri uri = Uri.parse("http://wpa.b.qq.com/cgi/wpa.php?ln=1&key=YOUR_WPA_KEY");
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				context.startActivity(it);
			} else {
				// When none of the packages is installed, a two-choice dialog is shown; the first
				// listener does nothing and the second opens the market page for one of the listed
				// packages.
				TwoChoiceDialog dialog = new TwoChoiceDialog(context, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					}
				}, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						CommonUtils.openMarket(context, "com.tencent.mobileqq");
					}
				});
				dialog.setMessage(R.string.sure_to_download_qq);
				dialog.setPositiveText(R.string.download_now);
				dialog.setNegativeText(R.string.cancel);
				dialog.show();
			}
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}
	public static void showInput(String defaultSearchContent,
			EditText et_search, Activity activity) {
		et_search.setHint(defaultSearchContent);
		et_search.requestFocus();
		// The hint is set and the existing text cleared so the hint shows; SHOW_FORCED asks the
		// input method to show even without an explicit user request.
		et_search.setText(null);
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(et_search, InputMethodManager.SHOW_FORCED);
	}
}
