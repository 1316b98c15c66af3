/*
 * Turns a server JSON reply into a Result and, for list calls, into typed objects through Gson.
 * parseResponse maps the server code 1000 to 10000 and every other code to 10001. It also keeps
 * desc as extra and the parsed body as data, and stores any session id in the body in preferences.
 * parseListByKey builds on it by reading a JSON array string under the given key and mapping each
 * element to the requested class.
 */
package app.util;

import android.text.TextUtils;

import app.net.task.Result;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ListResponseParser<T> {
	/** 列表对应的key */
	public String listKey = "list";
	
	/** 解析一般响应 */
	public Result parseResponse(Object response) {
		Result result = new Result();
		
    	// A null reply counts as a failure and leaves data null.
    	if (response == null) { // 无返回结果
    		result.code = 10001;
    		return result;
    	}
    	
    	try {
    		JSONObject respJson = new JSONObject(response.toString());
    		int code = respJson.getInt("code");
			LogUtils.info("操作结果码 code=" + code);
			if (code == 1000) { // 操作成功
				result.code = 10000;
			} else { // 操作失败
				result.code = 10001;
			}
    		if (respJson.has("desc"))
        	    result.extra = respJson.getString("desc");
    		
    		String body = "";
    		if (respJson.has("body"))
    		    body = respJson.getString("body");
    		
    		// Placeholder bodies such as "null", "{}" and "[]" leave data null, which
    		// parseListByKey treats as a failure.
    		if (!TextUtils.isEmpty(body) && !"null".equals(body) && !"{}".equals(body) && !"[]".equals(body)) {
    			JSONObject bodyJson = new JSONObject(body);
    			result.data = bodyJson;

    			if (bodyJson.has("session")) { // 保存会话id
    				String session = bodyJson.getString("session");
    				LogUtils.info("本次会话ID:" + (TextUtils.isEmpty(session) ? "" : "******"));
    				// The session is stored only when it is non-empty and not the text null; the
    				// log line masks its value.
    				if (!TextUtils.isEmpty(session) && !"null".equalsIgnoreCase(session))
    				    PrefsHelper.putString("session", session);
    			}
    		}
    	} catch (Exception e) {
    		LogUtils.logException(e);
    		// Any parse error, including a missing code field, forces a failure even if the code
    		// was already set to 10000.
    		result.code = 10001;
    	}
    	
		return result;
	}
	
	/** 解析列表响应 */
	public List<T> parseList(Object response, Class<T> clazz) {
		return parseListByKey(response, clazz, listKey);
	}
	
	/** 通过key解析响应 */
	public List<T> parseListByKey(Object response, Class<T> clazz, String key) {
		List<T> list = null;
		Result result = parseResponse(response);
		// A failure code or an absent body gives null rather than an empty list.
		if (result == null || result.code == 10001 || result.data == null) { // 操作失败
			return null;
		}
		
		try {
			JSONObject body = (JSONObject)result.data;
			// getString throws when the key is missing; the catch below turns that into null.
			String ajson = body.getString(key);
			// An empty string under the key also returns null, because the list is created only
			// inside this branch.
			if (!TextUtils.isEmpty(ajson)) {
    			list = new ArrayList<T>();
    			
				JsonParser parser = new JsonParser();
		        JsonArray jArray = parser.parse(ajson).getAsJsonArray();
				for (JsonElement je : jArray) {
					// Each array element is mapped on its own to clazz, so one bad element fails
					// the whole list through the catch.
					T obj = new Gson().fromJson(je, clazz);
					list.add(obj);
				}
    		}
    	} catch (Exception e) {
    		LogUtils.logException(e);
    		return null;
    	}
		
		return list;
	}
}
