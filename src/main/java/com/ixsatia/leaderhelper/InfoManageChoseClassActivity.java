/*
 * Shows the classes of the stored school in a sticky-header list and opens LeaderInfoListActivity
 * for the tapped class. onCreate calls requestClasses when no classes are held. The callback,
 * created once and reused, accepts only code 10000 with non-null data. It passes that data to
 * parseClasses, which decodes, sorts and binds the list.
 */
package com.ixsatia.leaderhelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import app.ui.adapter.ClassAdapter;
import app.util.LogUtils;
import app.util.ResponseParser;
import app.util.UserInfoStore;
import b.b.a.i.api.HttpClient;
import b.b.a.i.api.JsonCallback;
import app.net.task.Result;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixsatia.leaderhelper.base.BaseActivity;
import com.ixsatia.leaderhelper.bean.ObjectInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class InfoManageChoseClassActivity extends BaseActivity {

    public StickyListHeadersListView listView;
    public ArrayList<ObjectInfo> classes;
    public JsonCallback callback;
    public Map params;
    public ClassAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.a_leader_chose_class);
        titleView.setText(R.string.chose_class);
        listView = (StickyListHeadersListView) findViewById(R.id.a_leader_chose_class_lv);
        // Headers scroll with the list as ordinary rows rather than pinning to the top.
        listView.setAreHeadersSticky(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from adapter, which parseClasses sets together with the list's
                // rows, so every row a user can tap has an adapter behind it.
                ObjectInfo object = (ObjectInfo) adapter.getItem(position);
                Intent intent = new Intent(InfoManageChoseClassActivity.this, LeaderInfoListActivity.class)
                                    .putExtra("arg_class", object);
                startActivity(intent);
            }
        });
        if (classes == null || classes.size() == 0){
            requestClasses();
        }

    }

    public final void requestClasses(){
        // Building the callback once means repeated requests share one handler.
        if (callback == null){
            callback = new JsonCallback(InfoManageChoseClassActivity.this, true, true){

                @Override
                public void onSuccess(String s, Call call, Response response) {
                    super.onSuccess(s, call, response);
                    Result result = ResponseParser.parseJsonResult(s);
                    if (result != null){
                        if (result.code == 10000 && result.data != null){
                            parseClasses(result.data);
                        }
                    }
                }
            };
        }
        // The map is reused across calls, and kindId is overwritten each time with the current
        // schoolId.
        if (params == null) params = new HashMap(1);
        params.put("kindId", UserInfoStore.schoolId);
        new HttpClient().send(InfoManageChoseClassActivity.this, "common/client/getClasses.do", params, callback);

    }

    public final void parseClasses(Object object){
        try {
            // object must be a JSONObject holding a list string; a missing key or a different type
            // throws and is only logged, leaving the screen unchanged.
            JSONObject jsonObject = (JSONObject) object;
            String clsStr = jsonObject.getString("list");
            if (!TextUtils.isEmpty(clsStr)){
                Gson gson = new Gson();
                // A null or empty list string skips this block, and a null from Gson is caught by
                // the next check, so the adapter keeps its earlier value.
                classes = (ArrayList<ObjectInfo>) gson.fromJson(clsStr, new TypeToken<List<ObjectInfo>>() {}.getType());
                if (classes!=null){
                    // Sorting uses ObjectInfo's own compareTo, so the grouping under headers
                    // follows that order.
                    Collections.sort(classes);
                    adapter = new ClassAdapter(InfoManageChoseClassActivity.this, classes, false);
                    listView.setAdapter(adapter);
                }
            }
        }catch (Exception e){
            LogUtils.logException(e);
        }
    }
}
