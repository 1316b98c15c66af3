/*
 * Lists the images of one media-store folder in a grid and lets the user tick them into
 * selectedPhotos, which comes from the parent class and is handed to the adapter with the photo
 * list. The folder id and title arrive as intent extras, and loadPhotos fills photos before the
 * adapter is built. Ticks change through PhotoAddAdapter.toggleSelection and may change again on
 * the preview screen. The done menu and a preview that returns RESULT_OK both end this screen with
 * RESULT_OK.
 */
package com.ixsatia.leaderhelper;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import app.ui.PhotoSelectActivity;
import app.ui.adapter.PhotoAddAdapter;

import com.ixsatia.leaderhelper.bean.Photo;

import java.util.ArrayList;

/**
 * 选择一个相册文件夹中的图片；选中的图片放在 selectedPhotos 中，点"完成"返回 RESULT_OK；
 * "预览"打开 PreviewPhotoActivity，它的"完成"同样返回 RESULT_OK
 */
public class ImagesActivity extends PhotoSelectActivity {
    public GridView gridView;
    public PhotoAddAdapter adapter;
    public ArrayList<Photo> photos = new ArrayList<Photo>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.a_images);
        titleView.setText(getIntent().getStringExtra("my.android.app.chooseimages.DIR_NAME"));
        menuView.setText(R.string.images_done);
        setMenuVisible(true);
        // Runs the media query on the UI thread before the grid is set up.
        loadPhotos(getIntent().getStringExtra("my.android.app.chooseimages.DIR_ID"));
        gridView = (GridView) findViewById(R.id.a_images_gv);
        adapter = new PhotoAddAdapter(this, photos, selectedPhotos);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.toggleSelection(position, view);
            }
        });
        findViewById(R.id.a_images_btn_preview).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.a_images_btn_preview) {
            if (!selectedPhotos.isEmpty()) {
                // Nothing opens while the selection is empty. Request code 1 is not checked in
                // onActivityResult, so every result is handled the same way.
                startActivityForResult(new Intent(this, PreviewPhotoActivity.class), 1);
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A confirmed preview ends this screen too, by the same path as the done menu.
            onMenuClick();
        } else {
            // photos dropped in the preview are no longer ticked
            adapter.notifyDataSetChanged();
        }
    }

    public final void loadPhotos(String dirId) {
        // Selects only the DATA column of images whose BUCKET_ID equals dirId, newest modified
        // first, so column index 0 below is the file path.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA}, MediaStore.Images.Media.BUCKET_ID + "=?",
                new String[]{dirId}, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            Photo photo = new Photo();
            photo.path = "file://" + cursor.getString(0);
            photo.midPath = photo.path;
            photos.add(photo);
        }
        cursor.close();
    }

    @Override
    public void onMenuClick() {
        setResult(RESULT_OK);
        finish();
    }
}
