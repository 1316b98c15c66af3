/*
 * Thin wrapper over android.util.Log that filters by a level threshold and tags each message with
 * the calling thread id, file, method and line. getTag calls getCallerStack, which walks the
 * current thread's stack to find the first frame outside this class.
 */
package app.util;

import android.util.Log;

/**
 * 获取打印Log所在堆栈的文件名，方法名，行号，线程id
 * 
 */
public class LogUtils {
	public static boolean debugEnabled;
	public static int level = Log.VERBOSE;
	
	public static void error(Object object) {
		if (isLoggable(Log.ERROR)) {
			String msg;
			// A null message is logged as the text NULL rather than throwing.
			if (object == null) {
				msg = "NULL";
			} else {
				msg = object.toString();
			}
			Log.e(getTag(), msg);
		}
	}
	
	public static void logException(Throwable t) {
		if (isLoggable(Log.ERROR)) {
			if (t == null) {
				Log.e(getTag(), "NULL");
			} else {
				Log.e(getTag(), "", t);
			}
		}
	}
	
	public static void debug(Object object) {
		if (isLoggable(Log.DEBUG)) {
			String msg;
			if (object == null) {
				msg = "NULL";
			} else {
				msg = object.toString();
			}
			Log.d(getTag(), msg);
		}
	}
	
	public static void info(Object object) {
		if (isLoggable(Log.INFO)) {
			String msg;
			if (object == null) {
				msg = "NULL";
			} else {
				msg = object.toString();
			}
			Log.i(getTag(), msg);
		}
	}
	
	public static boolean isLoggable(int level) {
		// debugEnabled forces every level through; otherwise the default VERBOSE threshold lets
		// all levels pass.
		return debugEnabled || level >= LogUtils.level;
	}

	public static StackTraceElement[] getCallerStack() {

		StackTraceElement[] trace = Thread.currentThread().getStackTrace();

		if (trace == null)
			return null;

		int firstValidTEIndex = 0;

		// The skipped frames are native VM frames, Thread.getStackTrace itself and this class's
		// own calls.
		for (int i = 0; i < trace.length; i++) {
			if (trace[i].isNativeMethod()) {
				continue;
			}
			if (trace[i].getClassName().equals(Thread.class.getName())) {
				continue;
			}
			if (trace[i].getClassName().equals(LogUtils.class.getName())) {
				continue;
			}
			firstValidTEIndex = i;
			break;
		}

		// A caller found only at the bottom frame yields null, so getTag falls back to the bare
		// prefix.
		if (firstValidTEIndex == trace.length - 1)
			return null;

		StackTraceElement[] stack = new StackTraceElement[trace.length
				- firstValidTEIndex];

		for (int i = firstValidTEIndex; i < trace.length; i++)
			stack[i - firstValidTEIndex] = trace[i];

		return stack;
	}

	/**
	 * 用于Log标签
	 * @return
	 */
	public static String getTag() {
		
		// The tag reads prefix-->threadId:File->method:line, e.g.
		// prefix-->1:MainActivity.java->onCreate:42.
		StackTraceElement[] stack = getCallerStack();

		if (stack == null) {
			return "hzg";
		}

		Thread currentThread = Thread.currentThread();
		StringBuilder builder = new StringBuilder();
		builder.append("hzg");
		builder.append("-->");
		builder.append(currentThread.getId());
		builder.append(":");
		builder.append(stack[0].getFileName());
		builder.append("->");
		builder.append(stack[0].getMethodName());
		builder.append(":");
		builder.append(stack[0].getLineNumber());
		return builder.toString();
	}
}
