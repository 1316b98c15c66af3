/*
 * JsonCallback for paged lists. It parses the configured key of the response data into itemClass
 * items, then either replaces or extends the adapter's list and tracks the next page number. The
 * caller sets refreshCode before a request to choose replace (10022) or append, and reads
 * getPageIndex to build the next request. onAfter stops the list view's refresh indicator when the
 * request ends.
 */
package app.net.task;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import b.b.a.i.api.JsonCallback;
import app.ui.base.BaseListAdapter;
import app.ui.widget.ListListeners;
import app.util.LogUtils;
import app.util.ResponseParser;
import app.util.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ixsatia.leaderhelper.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 分页列表请求回调
 */
public abstract class ListTask<T, V extends View> extends JsonCallback {

    /**
     * 列表数据键
     */
    private String listKey = "list";

    private ListListeners<V> listView;
    protected Class<T> itemClass;
    protected BaseListAdapter<T> adapter;
    /**
     * 10022 表示刷新，其他值表示加载更多
     */
    private int refreshCode = 10022;
    private int pageIndex;

    public ListTask(Context context, boolean showDialog, ListListeners<V> listView,
                    BaseListAdapter<T> adapter, String key, Class<T> clazz) {
        // showDialog is passed for both boolean flags of JsonCallback.
        super(context, showDialog, showDialog);
        this.listView = listView;
        this.adapter = adapter;
        listKey = key;
        itemClass = clazz;
        pageIndex = 1;
    }

    @Override
    public void onAfter(String errorMsg, Exception e) {
        super.onAfter(errorMsg, e);
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onSuccess(String msg, Call call, Response response) {
        super.onSuccess(msg, call, response);
        Result result = ResponseParser.parseJsonResult(msg);
        // A missing result or code 10001 is handled as an empty page. Any other code falls through
        // and its data is parsed.
        if (result == null || result.code == 10001) {
            applyItems(null);
            return;
        }

        Object data = result.data;
        if (data == null) {
            applyItems(null);
            return;
        }
        try {
            JSONObject json = (JSONObject) data;
            // getString throws when the key is missing, and the catch then treats the page as
            // empty.
            String listStr = json.getString(listKey);
            List<T> list = null;
            if (!TextUtils.isEmpty(listStr)) {
                list = new ArrayList<>();

                // Each element is converted separately into itemClass. A value that is not an
                // array throws and ends in the catch.
                JsonArray array = new JsonParser().parse(listStr).getAsJsonArray();
                for (JsonElement element : array) {
                    list.add(new Gson().fromJson(element, itemClass));
                }
            }
            applyItems(list);
        } catch (Exception e) {
            LogUtils.logException(e);
            applyItems(null);
        }
    }

    public int getPageIndex() {
        return pageIndex;
    }

    protected void applyItems(Object data) {
        List<T> items = adapter.getItems();
        List<T> list = (List<T>) data;
        // An empty page on refresh clears the shown list and resets pageIndex to 1. On load-more
        // the existing items stay and pageIndex does not advance, so the same page is requested
        // again.
        if (list == null || list.isEmpty()) {
            if (refreshCode == 10022) {
                ToastUtils.showToastRes(context, R.string.no_data);

                if (items != null) {
                    items.clear();
                    adapter.notifyDataSetChanged();
                }
                pageIndex = 1;
            } else {
                ToastUtils.showToastRes(context, R.string.no_more_data);
            }
            return;
        }
        // Refresh, or an adapter without a list yet, replaces the items and sets pageIndex to 2,
        // the next page to ask for. Load-more appends and adds one. Example: after a refresh
        // pageIndex is 2; one non-empty load-more makes it 3.
        if (refreshCode == 10022 || items == null) {
            adapter.setItems(list);
            pageIndex = 2;
        } else {
            items.addAll(list);
            pageIndex++;
        }
        adapter.notifyDataSetChanged();
    }

    public void setRefreshCode(int refreshCode) {
        this.refreshCode = refreshCode;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
