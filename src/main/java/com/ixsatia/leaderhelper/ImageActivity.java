/*
 * Full-screen pager for viewing a list of photos, with optional save, delete and show-original
 * actions. onCreate restores the list, index and flags from saved state or reads them from the
 * intent, and closes at once when there is nothing to show. The pager, the listeners and the
 * delete and mark actions all move the shared position, and the counter text is redrawn from it.
 * Deleting or marking a photo sets modified, which makes finish return result 10002, with the
 * edited list when delete or original display was enabled.
 */
package com.ixsatia.leaderhelper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.ui.adapter.PhotoPagerAdapter;
import app.util.ToastUtils;
import app.net.task.SaveImageTask;
import lib.core.app.widget.SaveOptionsDialog;

import com.ixsatia.leaderhelper.base.BaseActivity;
import com.ixsatia.leaderhelper.bean.Photo;

import java.util.ArrayList;

public class ImageActivity extends BaseActivity {
    private ViewPager pager;
    private PhotoPagerAdapter photoAdapter;
    private View saveButton;
    private View deleteButton;
    /**
     * Index of the current photo; onPageSelected keeps it in step with the pager, and the save and
     * delete buttons use it.
     */
    private int position;
    private String counterFormat;
    private TextView counterView;
    /**
     * Set once a photo is deleted or marked original; finish sets a result only when it is true.
     */
    private boolean modified;
    private boolean showDeleteButton;
    private boolean showSaveButton;
    private boolean showOriginal;
    private ArrayList<Photo> photos;
    private String currentPath;

    /**
     * The pressed view's tag holds the image path; returning false leaves the long press
     * unconsumed.
     */
    private View.OnLongClickListener longPressListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            currentPath = view.getTag().toString();
            showSaveDialog();
            return false;
        }
    };
    private View.OnClickListener finishListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };
    private View.OnClickListener markOriginalListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tapped view's tag holds its photo index, which becomes position before the photo
            // is marked.
            position = (int) view.getTag();
            markShowOriginal();
        }
    };

    private void deletePhoto() {
        // Deleting is skipped when position is past the end of the list.
        if(photos.size() > position) {
            photos.remove(position);
            photoAdapter.notifyDataSetChanged();
            // position is read again from the pager after the adapter change, so the counter
            // follows the page now shown; deleting the last of three photos leaves the counter at
            // 2 of 2.
            position = pager.getCurrentItem();
            if (photoAdapter.getCount() == 0) {
                updateCounter(0);
                // saveButton exists only when saving is enabled, so it is hidden only then; with
                // no photos left the counter shows 0.
                if(showSaveButton) {
                    saveButton.setVisibility(View.GONE);
                }
                deleteButton.setVisibility(View.GONE);
            } else {
                updateCounter(position + 1);
            }
            modified = true;
        }
    }

    private void markShowOriginal() {
        // The -1 check rejects an unset index; the photo is flagged and the whole list is handed
        // back to the adapter.
        if(photos.size() > position && position != -1) {
            Photo photo = photos.get(position);
            photo.isShowOriginal = true;
            photos.set(position, photo);
            photoAdapter.updatePhotos(photos);
            modified = true;
        }
    }

    private void showSaveDialog() {
        new SaveOptionsDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves whichever path was last set, by the save button or by a long press.
                new SaveImageTask(ImageActivity.this, true).execute(currentPath);
            }
        }).show();
    }

    private void updateCounter(int index) {
        // counterFormat receives the 1-based index and the total, such as 2 and 5 for the second
        // of five photos.
        counterView.setText(String.format(counterFormat, index, photos.size()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.a_image_iv_del:
                deletePhoto();
                break;
            case R.id.a_image_iv_save:
                // The save button uses the path of the photo at the current position.
                currentPath = photos.get(position).path;
                showSaveDialog();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onCreate(Bundle savedInstanceState) {
        superOnCreate(savedInstanceState);
        setContentView(R.layout.a_image);
        // Saved state takes priority over the intent and uses the same keys that
        // onSaveInstanceState writes.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("mPosition", 0);
            photos = savedInstanceState.getParcelableArrayList("mPhotoList");
            showDeleteButton = savedInstanceState.getBoolean("mShowDel", false);
            showSaveButton = savedInstanceState.getBoolean("mShowSave", false);
            showOriginal = savedInstanceState.getBoolean("mShowOriginal", false);
        } else {
            Intent intent = getIntent();
            position = intent.getIntExtra("current", 0);
            photos = intent.getParcelableArrayListExtra("image_list");
            // Without a list extra, a single photo extra is wrapped in a one-item list.
            if (photos == null) {
                Photo photo = intent.getParcelableExtra("arg_image_one");
                if(photo != null) {
                    photos = new ArrayList<>();
                    photos.add(photo);
                }
            }
            showDeleteButton = intent.getBooleanExtra("show_delete", false);
            showSaveButton = intent.getBooleanExtra("show_save", false);
            showOriginal = intent.getBooleanExtra("is_show_original", false);
        }
        // With no photos, a toast is shown and the activity closes before the pager is set up.
        if(photos == null || photos.isEmpty()) {
            ToastUtils.showToastRes(getApplicationContext(), R.string.no_data);
            finish();
            return;
        }
        pager = (ViewPager) findViewById(R.id.a_image_vp_vp);
        counterView = (TextView) findViewById(R.id.a_image_tv_length);
        counterFormat = getString(R.string.photo_length_format);
        photoAdapter = new PhotoPagerAdapter(getApplicationContext(), photos, showOriginal, finishListener, longPressListener, markOriginalListener);
        pager.setAdapter(photoAdapter);
        pager.setCurrentItem(position);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int index) {
            }

            @Override
            public void onPageSelected(int page) {
                position = page;
                updateCounter(position + 1);
            }
        });
        // Each button is looked up and shown only when its flag is on, so the unused one stays
        // null.
        if (showSaveButton) {
            saveButton = findViewById(R.id.a_image_iv_save);
            saveButton.setVisibility(View.VISIBLE);
            saveButton.setOnClickListener(this);
        }
        if (showDeleteButton) {
            deleteButton = findViewById(R.id.a_image_iv_del);
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(this);
        }
        // Reading the index back from the pager gives the page actually shown, because ViewPager
        // clamps an out-of-range start index.
        position = pager.getCurrentItem();
        updateCounter(position + 1);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putInt("mPosition", position);
            outState.putParcelableArrayList("mPhotoList", photos);
            outState.putBoolean("mShowDel", showDeleteButton);
            outState.putBoolean("mShowSave", showSaveButton);
            outState.putBoolean("mShowOriginal", showOriginal);
        }
    }

    @Override
    public void finish() {
        if (modified) {
            // Without delete or original display, only the result code is sent; otherwise the
            // edited list goes back under the extra named List.
            if (!showDeleteButton && !showOriginal) {
                setResult(10002);
            } else {
                setResult(10002, new Intent().putExtra("List", photos));
            }
        }
        super.finish();
    }

}
