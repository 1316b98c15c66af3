/*
 * Parses server responses: XML bodies through a pull parser that reads the text of named elements,
 * and JSON bodies into a Result with a normalized status code. createXmlParser and
 * readTextAndAdvance are shared by all XML readers, which swallow errors and return null rather
 * than throw. parseJsonResult also stores any session id from the body in preferences. The pinyin
 * helpers build upper-case spellings and sort letters from Chinese text through a supplied
 * PinyinConverter.
 */
package app.util;

import android.text.TextUtils;

import app.net.task.Result;

import com.ixsatia.leaderhelper.bean.SortToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 网络请求结果解析类
 */
public class ResponseParser {
	/**
	 * 解析xml的键值对,获取xml报文中boolean类型的结果<br/>
	 * e.g.<br/>
	 * <pre>{@code
	 * <?xml version="1.0" encoding="utf-8"?>
	 * <boolean xmlns="http://tempuri.org/">true</boolean/>}
	 * </pre>
	 * 以<boolean>为键，值为true
	 * 
	 * @param ins		含有解析内容的输入流
	 * @return 		解析内容的值,Boolean类型
	 */
	public static boolean parseBooleanResult(InputStream ins) {
		return parseBoolean(ins, "boolean");
	}
	
	/**
	 * @param ins			含有解析内容的输入流
	 * @param tagName	解析的Tag标签名
	 * @return 			值
	 */
	public static boolean parseBoolean(InputStream ins, String tagName) {
		String result = parseTagValue(ins, tagName);
		// A missing tag or a parse error yields false; otherwise only the text "true", in any
		// case, gives true.
		if (TextUtils.isEmpty(result)) {
			return false;
		} else {
			return Boolean.valueOf(result);
		}
	}
	
	public static String getFullSpell(PinyinConverter pinyinhelper, String chinese) {
		if (chinese == null) {
			return "";
		}
		
		String result = "";
		for (int i = 0; i < chinese.length(); i++) {
			String charAt = chinese.substring(i, i + 1);
			
			// A character whose default-charset encoding takes two or more bytes is treated as
			// Chinese and expanded to its upper-case pinyin, a space, the character and a space;
			// other characters are copied as they are.
			if (charAt.getBytes().length >= 2) // 判断是否为汉字
				result += pinyinhelper.toPinyin(charAt).toUpperCase(Locale.CHINESE) + " "
						+ charAt + " ";
			else
				result += charAt;
		}
		return result;
	}

	/**
	 * 获取拼音首字母，不是英文字母时返回#
	 * 
	 * @param chinese 汉字字符串
	 * @return 汉语拼音首字母
	 */
	public static String getFirstLetter(PinyinConverter pinyinhelper, String chinese) {
		if (TextUtils.isEmpty(chinese)) {
			return "#";
		}

		// Only the first character of the whole string's pinyin is used; anything outside A-Z
		// after upper-casing maps to "#".
		String pinyin = pinyinhelper.toPinyin(chinese);
		String sortString = pinyin.substring(0, 1)
				.toUpperCase(Locale.CHINESE);
		// 正则表达式，判断首字母是否是英文字母
		if (sortString.matches("[A-Z]")) {
			return sortString.toUpperCase(Locale.CHINESE);
		} else {
			return "#";
		}
	}

	/**
	 * 获取中文字符的所有token
	 * 
	 * @param chineseChars 中文字符串
	 * @return wholeSpell：中文字符的全拼,simpleSpell：中文字符的首字母拼音
	 */
	public static SortToken getSortToken(PinyinConverter pinyinhelper, String chineseChars) {
		if (chineseChars == null) {
			return null;
		}

		SortToken token = new SortToken();
		// Each character adds its upper-case pinyin to wholeSpell and its initial, or "#", to
		// simpleSpell.
		for (int i = 0; i < chineseChars.length(); i++) {
			String charAt = chineseChars.substring(i, i + 1);

			token.wholeSpell += pinyinhelper.toPinyin(charAt).toUpperCase(Locale.CHINESE);
			token.simpleSpell += getFirstLetter(pinyinhelper, charAt);
		}
		return token;
	}

	
	/**
	 * 解析xml的键值对,获取xml报文中string类型的结果<br/>
	 * e.g.<br/>
	 * <pre>{@code
	 * <?xml version="1.0" encoding="utf-8"?>
	 * <string xmlns="http://tempuri.org/">value</string>}
	 * </pre>
	 * 以<string>为键，值为value
	 * 
	 * @param ins				含有解析内容的输入流
	 * @return 解析内容的值
	 */
	public static String parseString(InputStream ins) {
		return parseTagValue(ins, "string");
	}
	
	/**
	 * 解析xml的键值对，返回第一个名为tagName的结点的文本。
	 * @param ins
	 * @param tagName
	 * @return
	 */
	public static String parseTagValue(InputStream ins, String tagName) {
		try {
			XmlPullParser parser = createXmlParser(ins);
			if (parser == null) {
				return null;
			}

			String result = null;
			int eventType = parser.getEventType();
			// Stops at the first start tag whose name equals tagName exactly; returns null if none
			// appears or parsing fails.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String name = parser.getName();
				if (!TextUtils.isEmpty(name)) {
					if (eventType == XmlPullParser.START_TAG) {
						if (tagName.equals(name)) {
							result = readTextAndAdvance(parser);
							break;
						}
					}
				}
				eventType = parser.next();
			}
			return result;
		} catch (Exception e) {
			LogUtils.logException(e);
		}
		return null;
	}
	
	/**
	 * 解析xml的键值对，解析<ReturnType> <Message>两个结点
	 * @param ins
	 * @return
	 */
	public static Result parseReturnResult(InputStream ins) {
		// The parser is built outside the try, and a null parser means the factory could not
		// create one.
		XmlPullParser parser = createXmlParser(ins);
		if (parser == null) {
			return null;
		}

		try {
			int eventType = parser.getEventType();
			Result temp = new Result();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String name = parser.getName();
				if (eventType == XmlPullParser.START_TAG) {
					// Later ReturnType or Message elements overwrite earlier ones; a non-integer
					// ReturnType sets code to -1.
					if ("ReturnType".equals(name)) {
						try {
							temp.code = Integer
									.parseInt(readTextAndAdvance(parser));
						} catch (Exception e) {
							temp.code = -1;
						}
					} else if ("Message".equals(name)) {
						temp.data = readTextAndAdvance(parser);
					}
				}
				eventType = parser.next();
			}
			return temp;
		} catch (Exception e) {
			LogUtils.logException(e);
		}
		return null;
	}
	
	public static String readTextAndAdvance(XmlPullParser parser)
			throws IOException, XmlPullParserException {
		// nextText must start on a START_TAG and normally ends on the matching END_TAG; the check
		// advances only if it did not, so the caller's next() moves past the element.
		String text = parser.nextText();
		if (parser.getEventType() != XmlPullParser.END_TAG) {
			parser.nextTag();
		}
		return text;
	}
	
	public static XmlPullParser createXmlParser(InputStream input) {
		XmlPullParser parser = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			parser = factory.newPullParser();
			// Input is always decoded as UTF-8; a factory or input error gives null.
			parser.setInput(input, "UTF-8");
		} catch (XmlPullParserException e) {
			// 创建失败时返回null
			return null;
		}
		return parser;
	}

	/**
	 * 解析xml的键值对，解析<Type> <Value>两个结点
	 * 
	 * @param input
	 * @return
	 */
	public static Result parseTypeResult(InputStream input) {
		try {
			XmlPullParser parser = createXmlParser(input);
			if (parser == null) {
				return null;
			}

			int eventType = parser.getEventType();
			Result temp = new Result();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String name = parser.getName();
				if (eventType == XmlPullParser.START_TAG) {
					if ("Type".equals(name)) {
						try {
							temp.code = Integer
									.parseInt(readTextAndAdvance(parser));
						} catch (Exception e) {
							// Unlike parseReturnResult, a non-integer Type maps to code 0 and is
							// logged.
							temp.code = 0;
							LogUtils.logException(e);
						}
					} else if ("Value".equals(name)) {
						temp.data = readTextAndAdvance(parser);
					}
				}
				eventType = parser.next();
			}
			return temp;
		} catch (Exception e) {
			LogUtils.logException(e);
		}
		return null;
	}
	
	/**
	 * 解析请求服务器返回的数据
	 * @param response
	 * @return
	 */
	public static Result parseJsonResult(Object response) {
		Result result = new Result();
		// A null response is treated as a failure with code 10001.
		if (response == null) {
			result.code = 10001;
		} else {
			/*
			 * 解析JSON
			 */
			try {
				JSONObject json = new JSONObject(response.toString());
				int code = json.getInt("code");
				LogUtils.info("操作结果码 code=" + code);
				// Server code 1000 maps to 10000; any other code, or a missing code key (which
				// throws), gives 10001.
				if (code == 1000) { // 操作成功
					result.code = 10000;
				} else {
					result.code = 10001;
				}
				
				if (json.has("desc")) {
					result.extra = json.getString("desc");
				}
				String body = "";
				if (json.has("body")) {
					body = json.getString("body");
				}
				// Empty, "null", "{}" and "[]" bodies leave data unset; any other body must be a
				// JSON object, or the catch sets code 10001. E.g. body {"session":"abc"} sets data
				// to that object and saves abc under the session key.
				if (!TextUtils.isEmpty(body) && !"null".equals(body) && !"{}".equals(body)
						&& !"[]".equals(body)) {
					JSONObject object = new JSONObject(body);
					result.data = object;
					if (object.has("session")) {
						String session = object.getString("session");
						// The id itself is never logged, only a mask when one is present.
						LogUtils.info("本次会话ID:" + (TextUtils.isEmpty(session) ? "" : "******"));
						if (!TextUtils.isEmpty(session) && !"null".equalsIgnoreCase(session)) {
							PrefsHelper.putString("session", session);
						}
					}
				}
			} catch (Exception e) {
				LogUtils.logException(e);
				result.code = 10001;
			}
		}
		return result;
	}
}
