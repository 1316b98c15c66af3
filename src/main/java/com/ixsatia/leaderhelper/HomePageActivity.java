/*
 * Hosts the two-tab main screen, swapping HomeFragment and MineFragment into one container.
 * onCreate first forwards any push payload to the screen it targets, then wires the tabs and
 * builds the fragments. showTab keeps the title, the tab selection and currentIndex in step.
 * Results from other screens can switch tabs, rebuild the pages or send the user back to login.
 */
package com.ixsatia.leaderhelper;

import androidx.fragment.app.FragmentTransaction;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.ui.HomeFragment;
import app.ui.MineFragment;
import app.callback.ValueCallback;
import app.util.UserInfoStore;

import com.ixsatia.leaderhelper.base.BaseActivity;
import com.ixsatia.leaderhelper.jpush.JPushReceiver;
import com.ixsatia.leaderhelper.widget.HomePageTab;

public class HomePageActivity extends BaseActivity implements ValueCallback {
    private Bundle jpushBundle;
    private HomePageTab tabs[] = new HomePageTab[2];
    private Fragment[] fragments = new Fragment[2];
    /**
     * Index of the fragment on screen, or -1 before the first showTab, so no tab is deselected the
     * first time.
     */
    private int currentIndex = -1;
    private String[] tabTitles;

    private void initPage() {
        initFragments();
        showTab(0);
    }

    private void initFragments() {
        fragments[0] = new HomeFragment();
        fragments[1] = new MineFragment();
        tabTitles = getResources().getStringArray(R.array.home_page_title_text_2);
        // The first tab title is replaced by the school abbreviation when one is stored.
        if(!TextUtils.isEmpty(UserInfoStore.schoolAbbreviation)) {
            tabTitles[0] = UserInfoStore.schoolAbbreviation;
        }
    }

    private void initTabs() {
        tabs[0] = (HomePageTab) findViewById(R.id.activity_new_main_textview_1);
        tabs[1] = (HomePageTab) findViewById(R.id.activity_new_main_textview_2);
        tabs[0].setOnClickListener(this);
        tabs[1].setOnClickListener(this);
    }

    private void showTab(int index) {
        // Selecting the current tab again does nothing, so no transaction is committed.
        if(index != currentIndex) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.activity_new_main_layout_content, fragments[index]);
            transaction.commit();
            titleView.setText(tabTitles[index]);
            tabs[index].setSelected(true);
            if(currentIndex != -1) {
                tabs[currentIndex].setSelected(false);
            }
            currentIndex = index;
        }
    }

    @Override
    public void onResult(int msg, Object obj) {
        // Code 20000 opens login and closes this screen; code 1008 expects obj to be the tab index
        // as an Integer.
        if(msg == 20000) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else if(msg == 1008) {
            showTab((int) obj);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 2008 recreates both fragments and shows tab 1; if tab 0 was current, the
        // showTab(0) inside initPage is skipped, so only the Mine page is replaced on screen.
        if (resultCode == 2008) {
            initPage();
            showTab(1);
        }
    }

    @Override
    public void onFirstFocus() {
        super.onFirstFocus();
    }

    @Override
    public void onClick(View v) {
        int index;
        switch (v.getId()) {
            case R.id.activity_new_main_textview_1:
                index = 0;
                break;
            case R.id.activity_new_main_textview_2:
                index = 1;
                break;
            // Views other than the two tabs go to the base class.
            default:
                super.onClick(v);
                return;
        }
        showTab(index);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.a_home_page);
        setBackVisible(false);
        setConfirmExit(true);
        jpushBundle = getIntent().getBundleExtra("jpush");
        if(jpushBundle != null) {
            // A push payload is turned into an intent and started before the tabs are built; the
            // bundle is cleared afterwards, so it is handled only once.
            Intent intent = JPushReceiver.buildIntentFromExtras(this, jpushBundle);
            if(intent != null) {
                startActivity(intent);
            }
            jpushBundle = null;
        }
        initTabs();
        initPage();
    }
}
