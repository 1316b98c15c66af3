/*
 * Pages through the inherited selectedPhotos and lets the user toggle each photo off or back on
 * with the menu icon. Deselections collect in deselectedPhotos and are only applied to
 * selectedPhotos in finish, so every exit, not only the done button, drops them. selectedCount and
 * the selected flag mirror that state for the counter text and the menu icon.
 */
package com.ixsatia.leaderhelper;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.ui.PhotoSelectActivity;
import app.ui.adapter.PhotoPagerAdapter;

import com.ixsatia.leaderhelper.bean.Photo;

import java.util.ArrayList;

public class PreviewPhotoActivity extends PhotoSelectActivity{

    public ViewPager viewPager;
    public TextView numberText;
    public int selectedCount;
    public ArrayList<Photo> deselectedPhotos;
    /**
     * Whether the photo on the current page is still selected; it is recomputed from
     * deselectedPhotos on every page change and flipped by each menu tap.
     */
    public boolean selected;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.activity_preview_photo);
        titleView.setText(R.string.preview_photo);
        menuView.setVisibility(View.VISIBLE);

        viewPager = (ViewPager) findViewById(R.id.activity_preview_photo_vp_vp);
        numberText = (TextView)findViewById(R.id.activity_preview_photo_tv_num);

        selectedCount = selectedPhotos.size();
        updateCountText();
        findViewById(R.id.activity_preview_photo_rl_accomplish).setOnClickListener(this);

        viewPager.setAdapter(new PhotoPagerAdapter(this.getApplicationContext(),
                selectedPhotos, false,null,null,null));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Photo photo = selectedPhotos.get(position);
                // Membership uses Photo equality, the same test that remove relies on in
                // onMenuClick and finish.
                selected = !deselectedPhotos.contains(photo);
                updateSelectIcon();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        menuView.getImageView().setImageResource(R.drawable.preview_photo_c_2_unc);
        //初始页默认为已选中
        selected = true;

        deselectedPhotos = new ArrayList<>();
    }

    @Override
    public void onMenuClick() {
        Photo photo = selectedPhotos.get(viewPager.getCurrentItem());
        if (selected) {
            deselectedPhotos.add(photo);
        } else {
            deselectedPhotos.remove(photo);
        }
        // Example: 5 photos with 2 deselected gives 3; at 0 the counter is hidden rather than
        // showing a zero.
        selectedCount = selectedPhotos.size()-deselectedPhotos.size();
        selected = !selected;

        // Any toggle sets the result code to 10010; onAccomplish later replaces it with RESULT_OK.
        setResult(10010);
        updateCountText();
        updateSelectIcon();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_preview_photo_rl_accomplish:
                onAccomplish();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    public final void onAccomplish() {
        setResult(RESULT_OK);
        finish();
    }

    public final void updateCountText() {
        if (selectedCount > 0) {
            numberText.setVisibility(View.VISIBLE);
            numberText.setText(String.valueOf(selectedCount));
        } else numberText.setVisibility(View.INVISIBLE);
    }

    public final void updateSelectIcon() {
        if (selected){
            // preview_photo_c_2_unc is shown while the current photo is selected, and
            // preview_photo_unc_2_c while it is deselected.
            menuView.getImageView().setImageResource(R.drawable.preview_photo_c_2_unc);
        }else {
            menuView.getImageView().setImageResource(R.drawable.preview_photo_unc_2_c);
        }
    }

    @Override
    public void finish() {
        // Removes one matching entry from selectedPhotos for each deselected photo, then runs the
        // base finish.
        if(!deselectedPhotos.isEmpty()){
            for (Photo photo:deselectedPhotos) {
                selectedPhotos.remove(photo);
            }
        }
        super.finish();
    }
}
