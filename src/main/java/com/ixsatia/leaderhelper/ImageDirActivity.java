/*
 * Lists the folders that hold images in the shared media store and lets the user open one to pick
 * photos. onCreate wires the list and, on a fresh start only, copies the incoming photo list into
 * the inherited selectedPhotos before calling loadDirs. loadDirs either starts loader 0 or asks
 * for image permissions, and a granted request starts the same loader. onCreateLoader builds one
 * grouped media query, and onLoadFinished turns each row into a Dir for the adapter. A tapped row
 * opens ImagesActivity with the current selection, a RESULT_OK reply from it finishes this screen,
 * and finish hands the selection back to the caller.
 */
package com.ixsatia.leaderhelper;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import app.ui.PhotoSelectActivity;
import app.ui.adapter.DirAdapter;
import app.util.CommonUtils;
import app.util.ImageConfig;
import app.core.lib.util.PermissionConfig;
import app.util.ToastUtils;

import com.ixsatia.leaderhelper.bean.Dir;

import java.util.ArrayList;

public class ImageDirActivity extends PhotoSelectActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    public ListView listView;

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Loader id 0 is also started by the permission callback, so a grant after the request resumes
     * this same load; request code 1007 must match the case checked there.
     */
    public final void loadDirs(){
        if (CommonUtils.checkPermissions(this, PermissionConfig.imagePermissions)){
            getSupportLoaderManager().initLoader(0, null, this);
        }else{
            ActivityCompat.requestPermissions(this, PermissionConfig.imagePermissions, 1007);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The query yields one row per bucket; count(1) is aliased length so onLoadFinished can
        // read it by that name, and DATA is a bare column, so each group reports the path of one
        // of its images.
        String[] projection = new String[]{// 实际使用返回4列
                "count(1) length",//图片总数
                MediaStore.Images.Media.BUCKET_ID,//文件夹ID列
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,//文件夹名称列
                MediaStore.MediaColumns.DATA,
        };

        //因为返回的列无id,此时使用group.修改selection组装分组(WHERE...) GROUP BY bucket_id ORDER BY
        return new CursorLoader(getApplicationContext(),uri,projection,"1=1) GROUP BY ("+ MediaStore.Images.Media.BUCKET_ID, null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME+" ASC,"
                + MediaStore.Images.Media.DATE_MODIFIED +" DESC");
    }


    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // An empty result leaves the list without an adapter, so no folders show and no message is
        // given.
        if (cursor.getCount()>0){
            ArrayList<Dir> dirs = new ArrayList<>();
            // Rewinding to -1 lets the loop start from the first row even if the cursor was moved
            // before.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()){
                int bucketId = cursor.getInt(cursor.getColumnIndex("bucket_id"));
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));//_data
                // The folder text is the path up to its last slash: /sdcard/DCIM/a.jpg gives
                // /sdcard/DCIM, while a path whose only slash is at index 0, or that has none, is
                // kept whole.
                int lastSeparator = path.lastIndexOf('/');
                String dir = lastSeparator > 0? path.substring(0, lastSeparator):path;

                Dir dirBean = new Dir();
                dirBean.id = String.valueOf(bucketId);
                dirBean.name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                dirBean.text = dir;
                dirBean.path = path;
                // length is the per-folder image count produced by the count(1) alias.
                dirBean.length = cursor.getInt(cursor.getColumnIndex("length"));
                dirs.add(dirBean);

            }

            DirAdapter dirAdapter = new DirAdapter(getApplicationContext(), dirs);
            listView.setAdapter(dirAdapter);

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.a_image_dir);
        titleView.setText(R.string.check_dir);
        listView = (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The null check skips any position whose item is null, so no intent is built for
                // it.
                Dir dir = (Dir) parent.getItemAtPosition(position);
                if (dir!=null){
                    Intent intent = new Intent(getApplicationContext(), ImagesActivity.class);
                    intent.putExtra("my.android.app.chooseimages.DIR_ID", dir.id);
                    intent.putExtra("my.android.app.chooseimages.DIR_NAME", dir.name);
                    intent.putExtra("com.ixsatia.teacherhelper.chooseimages.PHOTO_LIST", selectedPhotos);
                    // Request code 1 is not checked in onActivityResult; any RESULT_OK reply
                    // closes this screen.
                    startActivityForResult(intent, 1);
                }
            }
        });
        // Only a fresh start copies the incoming selection, so recreation does not append the
        // incoming list again on top of what is already held.
        if (savedInstanceState==null){
            ArrayList list = getIntent().getParcelableArrayListExtra("com.ixsatia.teacherhelper.chooseimages.PHOTO_LIST");
            if (list!=null) selectedPhotos.addAll(list);
        }

        listView.setOnScrollListener(ImageConfig.scrollListener);

        loadDirs();
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("com.ixsatia.teacherhelper.chooseimages.PHOTO_LIST", selectedPhotos);
        // The caller receives the selection with result code 10000 whether this screen closes by
        // back or by a RESULT_OK from the folder screen.
        setResult(10000, intent);
        super.finish();
        // Clearing comes after the result is set and finish is called, so the list is emptied only
        // once its contents have been put in the result.
        selectedPhotos.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode){
            case 1007:
                // Only the first grant result is checked, so the load starts when that one
                // permission is granted; a denial only shows a toast and the list stays empty.
                if (grantResults.length>0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    getSupportLoaderManager().initLoader(0, null, this);
                }else{
                    ToastUtils.showToastRes(this,R.string.err_permissions_in_set);
                }
                break;
        }



    }
}
