/*
 * Shows the school name, area and street held in UserInfoStore in three labels, filling each empty
 * value with the "unknown" string.
 */
package com.ixsatia.leaderhelper;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import app.util.UserInfoStore;

import com.ixsatia.leaderhelper.base.BaseActivity;

public class KindInfoActivity extends BaseActivity {
    public TextView schoolNameTextView;
    public TextView areaTextView;
    public TextView addressTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.a_kind_info);
        titleView.setText(R.string.kind_info);
        schoolNameTextView = (TextView)findViewById(R.id.a_kind_info_tv_school_name);

        areaTextView = (TextView)findViewById(R.id.a_kind_info_tv_area);

        addressTextView = (TextView)findViewById(R.id.a_kind_info_tv_address);

        schoolNameTextView.setText(TextUtils.isEmpty(UserInfoStore.schoolName) ? getString(R.string.unknown) : UserInfoStore.schoolName);

        // The area label shows UserInfoStore.address, and the address label below it shows
        // UserInfoStore.street.
        areaTextView.setText(TextUtils.isEmpty(UserInfoStore.address) ? getString(R.string.unknown) : UserInfoStore.address);

        addressTextView.setText(TextUtils.isEmpty(UserInfoStore.street) ? getString(R.string.unknown) : UserInfoStore.street);
    }
}
