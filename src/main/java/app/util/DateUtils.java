/*
 * Builds and parses date strings using the device clock. today, yearMonth and formatDate pad month
 * and day to two digits by hand. parseDateInt runs splitDate to pull year, month and day out of
 * text, then toDateInt packs them into one yyyyMMdd integer.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 日期工具类 */
public class DateUtils {
	/** 格式化时间 */
	public static String formatTime(long ms) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
		return sdf.format(new Date(ms));
	}
	
	/** 获取当前日期，返回格式为"yyyy-MM-dd" */
	public static String today() {
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		// Calendar months count from 0, so one is added; July gives 6 + 1 = 7, printed as "07".
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DAY_OF_MONTH);
		return year + "-" + (month < 10 ? ("0" + month) : month) + "-" + (day < 10 ? ("0" + day) : day);
	}
	
	/** 获取年月，返回格式为"yyyy-MM" */
	public static String yearMonth(int year, int month) {
		Calendar c = Calendar.getInstance();
		// A zero year or month falls back to the current year or month.
		if (year == 0) {
			year = c.get(Calendar.YEAR);
		}
		if (month == 0) {
			month = c.get(Calendar.MONTH) + 1;
		}
		return year + "-" + (month < 10 ? ("0" + month) : month);
	}
	
	/** 格式化日期，返回格式为"yyyy-MM-dd" */
	public static String formatDate(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		if (year == 0) {
			year = c.get(Calendar.YEAR);
		}
		if (month == 0) {
			month = c.get(Calendar.MONTH) + 1;
		}
		return year + "-" + (month < 10 ? ("0" + month) : month) + "-" + (day < 10 ? ("0" + day) : day);
	}
	
	/** 日期转换为数字(如2016年01月08日转换为整数20160108) */
	public static int toDateInt(int year, int month, int day) {
		// Example: 2016, 1, 8 gives 20160000 + 100 + 8 = 20160108, so a later date gives a larger
		// int as long as month and day stay below 100.
		return year * 10000 + month * 100 + day;
	}
	
	/** 解析日期转换为数字 */
	public static int parseDateInt(String date) {
		String[] arr = splitDate(date);
		if (arr == null) {
			// Text with no yyyy-M-d date in it gives 0.
			return 0;
		}
		int[] nums = new int[arr.length];
		for (int i = 0; i < arr.length && i < 3; i++) {
			nums[i] = Integer.valueOf(arr[i]);
		}
		return DateUtils.toDateInt(nums[0], nums[1], nums[2]);
	}
	
	/** 解析日期 */
	public static String[] splitDate(String date) {
		// find() looks for the pattern anywhere, so text around the date is ignored; one-digit
		// parts are padded, turning "2016-1-8" into "2016", "01", "08".
		Pattern pattern = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})");
	    Matcher matcher = pattern.matcher(date);
	    if(matcher.find()){
	    	String[] arr = new String[3];
	        for (int i = 1; i <= matcher.groupCount(); i++) {
	        	arr[i - 1] = matcher.group(i);
	        	if (arr[i - 1].length() == 1) {
	        		arr[i - 1] = "0" + arr[i - 1];
	        	}
	        }
	        return arr;
	    }
	    return null;
	}
}
