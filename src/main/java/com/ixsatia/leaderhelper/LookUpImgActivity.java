/*
 * Shows one image from the "path" intent extra using the shared ImageConfig loader and options,
 * with the progress bar visible only while that load runs. Tapping the image closes the screen.
 */
package com.ixsatia.leaderhelper;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.util.ImageConfig;

import com.ixsatia.leaderhelper.base.BaseActivity;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/**
 * 查看网络图片
 */

public class LookUpImgActivity extends BaseActivity {

    public ImageView imageView;
    public ProgressBar loadingBar;
    public String imagePath;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        superOnCreate(savedInstanceState);
        setContentView(R.layout.item_pager_image);
        imagePath = getIntent().getStringExtra("path");
        initViews();
    }

    public final void initViews() {
        imageView = (ImageView) findViewById(R.id.image);
        loadingBar = (ProgressBar) findViewById(R.id.loading);
        // The bar is hidden on both success and failure, so it never stays visible once a load has
        // ended.
        ImageConfig.imageLoader.displayImage(imagePath, imageView, ImageConfig.imageOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                loadingBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                loadingBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                loadingBar.setVisibility(View.GONE);
            }

        });
        imageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the image id is handled; other clicks are ignored and are not passed to the base
        // class.
        switch (v.getId()) {
            case R.id.image:
                finish();
                break;
        }
    }

}
