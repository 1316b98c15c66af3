/*
 * Checks and masks user-entered phone numbers, passwords, e-mail and verify codes. Each checkX
 * method returns false on empty or bad input and shows a short toast from a string resource,
 * handing the pattern test to the matching isX method. The mask methods return null on empty input
 * or on any exception.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.ixsatia.leaderhelper.R;

/** 输入合法性判断 */
public class InputValidator {
	/** 掩码隐藏邮箱 */
	public static String maskEmail(String email) {
		if (TextUtils.isEmpty(email)) {
			return null;
		}
		
		try {
			int at = email.lastIndexOf("@");
			// Keeps the first char and everything from one char before the last '@'; with no '@',
			// at is -1, substring(-2) throws and the catch returns null.
			return email.substring(0, 1) + "******" + email.substring(at - 1);
		} catch (Exception e) {
			LogUtils.logException(e);
		}
		return null;
	}
	
	/** 掩码隐藏手机号 */
	public static String maskPhone(String phone) {
		if (TextUtils.isEmpty(phone)) {
			return null;
		}
		
		try {
			// Example: "13812345678" becomes "13******678"; input shorter than three chars throws
			// and yields null.
			return phone.substring(0, 2) + "******" + phone.substring(phone.length() - 3);
		} catch (Exception e) {
			LogUtils.logException(e);
		}
		return null;
	}
	
	/** 判断手机是否有效 */
	public static boolean checkPhone(Context context, String phone) {
		if (TextUtils.isEmpty(phone) || !isPhoneValid(phone)) {
			ToastUtils.showShortToast(context, context.getString(R.string.error_input_phone));
			return false;
		}
		return true;
	}
	
	/** 校验手机是否有效 */
	public static boolean isPhoneValid(String phone) {
		// matches() tests the whole string: 11 digits, a 1 first and then 3 to 8.
		return phone.matches("^[1][3-8]\\d{9}");
	}
	
	/** 判断密码是否有效 */
	public static boolean checkPassword(Context context, String password) {
		if (TextUtils.isEmpty(password) || !isPasswordValid(password)) {
			ToastUtils.showShortToast(context, context.getString(R.string.pwd_input_hint));
			return false;
		}
		return true;
	}
	
	/** 密码是否有效 */
	public static boolean isPasswordValid(String password) {
		return password.matches("[\\da-zA-Z]{6,12}");
	}
	
	/** 判断验证码是否有效 */
	public static boolean checkVerifyCode(Context context, String code) {
		String tip = null;
		if (TextUtils.isEmpty(code)) {
			tip = context.getString(R.string.error_input_verification);
		} else if (!isVerifyCodeValid(code)) {
			tip = context.getString(R.string.error_input_verification_fail_info);
		}
		if (tip != null) {
			ToastUtils.showShortToast(context, tip);
			return false;
		}
		return true;
	}
	
	/** 验证码是否有效 */
	public static boolean isVerifyCodeValid(String code) {
		return code.matches("[\\d]{4}");
	}
}
