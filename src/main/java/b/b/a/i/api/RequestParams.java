/*
 * Keeps request parameters as two parallel lists, keys and values, so insertion order is kept and
 * the same index in both lists forms one pair. Every method synchronizes on the instance, and put,
 * get and prepare find keys through indexOfKey. prepare gathers all the other pairs into one JSON
 * string stored under jsonStr.
 */
package b.b.a.i.api;

import android.text.TextUtils;

import app.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * request params
 */
public class RequestParams {

    public ArrayList<String> keys = new ArrayList<String>();
    public ArrayList<Object> values = new ArrayList<Object>();

    /**
     * put item
     *
     * @param key   key
     * @param value value
     */
    public synchronized void put(String key, Object value) {
        // Null or empty keys are dropped silently, and a null value is stored as "", so values
        // added here are never null.
        if (!TextUtils.isEmpty(key)) {
            if (value == null) {
                value = "";
            }
            // An existing key keeps its position and only its value changes. A new key is appended
            // to both lists together, which keeps them the same length.
            if (containsKey(key)) {
                int pos = indexOfKey(key);
                values.set(pos, value);
            } else {
                keys.add(key);
                values.add(value);
            }
        }
    }

    /**
     * contains key
     *
     * @param key key
     * @return true if this collection contains the specified key
     */
    public synchronized boolean containsKey(String key) {
        return keys.contains(key);
    }

    /**
     * key at the index
     *
     * @param index index
     * @return the key or null
     */
    public synchronized String keyAt(int index) {
        // Out-of-range indexes, negative or past the end, give null instead of throwing.
        return index >= 0 && index < keys.size() ? keys.get(index) : null;
    }

    /**
     * index of key
     *
     * @param key key
     * @return the index of this key or -1 if this key is not in the collection
     */
    public final synchronized int indexOfKey(String key) {
        return keys.indexOf(key);
    }

    /**
     * the value at key
     *
     * @param key key
     * @return the value at this key, or null if no mapping
     */
    public synchronized Object get(String key) {
        int pos = indexOfKey(key);
        // indexOfKey gives -1 for an absent key, and the range check turns that into null.
        return pos >= 0 && pos < keys.size() ? values.get(pos) : null;
    }

    /**
     * logs the params as a key-value string
     * <p/>eg: key1=value1&key2=value2...
     */
    public synchronized void toQueryString() {
        StringBuilder content = new StringBuilder();
        // Example: keys a and b with values 1 and null (stored as "") log as "a=1&b=". The
        // trailing '&' is removed after the loop, and an empty collection logs an empty string.
        for (String key : keys) {
            content.append(key);
            content.append('=');
            content.append(get(key));
            content.append('&');
        }
        if (content.length() > 0) {
            content.deleteCharAt(content.length() - 1);
        }
        LogUtils.info(content);
    }

    /**
     * packs the other items as one JSON object into the "jsonStr" item (the one RequestTask logs)
     */
    public synchronized void prepare() {
        JSONObject json = new JSONObject();
        for (int i = 0; i < keys.size(); i++) {
            // Skipping jsonStr lets prepare run again without nesting the earlier packed string
            // inside the new one; put then replaces the old value in place.
            if (!"jsonStr".equals(keys.get(i))) {
                try {
                    // JSONObject.put rejects non-finite numbers such as NaN; such pairs are logged
                    // and left out of the packed JSON.
                    json.put(keys.get(i), values.get(i));
                } catch (JSONException e) {
                    LogUtils.logException(e);
                }
            }
        }
        put("jsonStr", json.toString());
    }

    /**
     * removes every key and value
     */
    public synchronized void clear() {
        // Both lists are cleared together so keys and values stay aligned.
        keys.clear();
        values.clear();
    }

    /**
     * size of this collection
     *
     * @return the number of keys in this collection
     */
    public synchronized int size() {
        return keys.size();
    }
}
