/*
 * Lists the school's classes, requested by kindId from UserInfoStore.schoolId, sorted, and shown
 * with non-sticky headers. Tapping a class opens LeaderPhotoMonitorActivity with that class's
 * classId. The JSON callback and the parameter map are created on the first load and reused by
 * every later call.
 */
package com.ixsatia.leaderhelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.ui.adapter.ClassAdapter;
import app.util.ListResponseParser;
import app.util.ToastUtils;
import app.util.UserInfoStore;
import b.b.a.i.api.HttpClient;
import b.b.a.i.api.JsonCallback;

import com.ixsatia.leaderhelper.base.BaseActivity;
import com.ixsatia.leaderhelper.bean.ObjectInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class PhotoManageChoseClassActivity extends BaseActivity {

    public StickyListHeadersListView listView;
    public ClassAdapter adapter;
    public List<ObjectInfo> classes;
    public JsonCallback classesRequest;
    public Map params;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.a_leader_chose_class);
        titleView.setText(R.string.chose_class);
        listView = (StickyListHeadersListView) findViewById(R.id.a_leader_chose_class_lv);
        listView.setAreHeadersSticky(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is resolved through the adapter, so it indexes the sorted list the
                // adapter was built from.
                ObjectInfo clickClass = (ObjectInfo) adapter.getItem(position);
                Intent intent = new Intent(
                        PhotoManageChoseClassActivity.this,
                        LeaderPhotoMonitorActivity.class).putExtra("classId", clickClass.classId);
                startActivity(intent);
            }
        });

        // On a new instance classes is still null at this point, so the load always starts from
        // onCreate.
        if (classes == null || classes.size() == 0) {
            loadClasses();
        }

    }

    /**
     * 加载班级
     */
    public final void loadClasses() {
        if (classesRequest == null) {
            classesRequest = new JsonCallback(this, true, true) {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    super.onSuccess(s, call, response);
                    // A null parse result shows the no-data toast and leaves any earlier adapter
                    // in place, while an empty list still builds an empty adapter with no toast.
                    // Sorting uses ObjectInfo's natural order.
                    classes = new ListResponseParser<ObjectInfo>().parseList(s, ObjectInfo.class);
                    if (classes != null) {
                        Collections.sort(classes);
                        adapter = new ClassAdapter(PhotoManageChoseClassActivity.this, classes,false);
                        listView.setAdapter(adapter);
                    } else {
                        ToastUtils.showToastRes(PhotoManageChoseClassActivity.this, R.string.no_data);
                    }
                }
            };
        }
        if (params == null) {
            params = new HashMap(1);
        }
        // Overwritten on every call, so the reused map always carries the current schoolId.
        params.put("kindId", UserInfoStore.schoolId);
        new HttpClient().send(PhotoManageChoseClassActivity.this, "common/client/getClasses.do", params, classesRequest);

    }
}
