/*
 * Splash screen that runs startup through one Handler. After the first window focus it asks for
 * agreement to the privacy terms if none is stored, then checks for an update, then tries an
 * automatic login with stored credentials, and finally opens HomePageActivity or LoginActivity.
 * Each asynchronous step reports back by sending a message whose what value selects the next step.
 * The final navigation is delayed so the splash stays visible for at least three seconds from
 * onCreate. A push bundle from the launching intent is forwarded once to whichever screen opens
 * next.
 */
package com.ixsatia.leaderhelper;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import app.net.task.ConfigLoader;
import app.net.task.Result;
import app.util.CommonUtils;
import app.util.LogUtils;
import app.util.PrefsHelper;
import app.util.ToastUtils;
import app.util.UserInfoStore;

import b.b.a.i.api.UpdateChecker;
import b.b.a.i.api.LoginRequest;
import app.ui.widget.TwoChoiceDialog;
import app.common.core.widget.LinkSpan;
import app.common.core.widget.UpdateDialog;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ixsatia.leaderhelper.base.BaseActivity;
import com.ixsatia.leaderhelper.bean.UpdateInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.Set;

public class StartActivity extends BaseActivity {

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // -8 carries the target intent from scheduleStart; the isFinishing check drops it if
            // the screen closed during the delay.
            if (msg.what == -8) {
                if (!isFinishing()) {
                    startActivity((Intent) msg.obj);
                    finish();
                }
            } else if (msg.what == 1000) {
                autoLogin();
            } else if (msg.what == 10000) {
                Intent intent = new Intent(StartActivity.this, HomePageActivity.class);
                if (jpushBundle != null) {
                    intent.putExtra("jpush", jpushBundle);
                    // The bundle is cleared after use, so it is forwarded at most once.
                    jpushBundle = null;
                }
                scheduleStart(intent);
            } else {
                Intent intent = new Intent(StartActivity.this, LoginActivity.class);
                if (jpushBundle != null) {
                    intent.putExtra("jpush", jpushBundle);
                    jpushBundle = null;
                }
                scheduleStart(intent);
            }
        }
    };
    public Bundle jpushBundle;
    /**
     * Set in onCreate and used by scheduleStart as the reference for the three-second minimum.
     */
    public long startTime;
    public long sentTime;

    // keeps the splash screen visible for at least 3 seconds
    public final void scheduleStart(Intent intent){
        Message msg = new Message();
        msg.what = -8;
        msg.obj = intent;

        sentTime =  System.currentTimeMillis();
        // If navigation is scheduled 1200 ms after onCreate, it is delayed a further 1800 ms. At
        // 3500 ms it is sent at once.
        if (sentTime - startTime < 3000L) {
            handler.sendMessageDelayed(msg, 3000L - (sentTime - startTime));
        } else {
            handler.sendMessage(msg);
        }
    }

    public TwoChoiceDialog agreementDialog;
    public UpdateDialog updateDialog;
    public DownloadManager downloadManager;
    public boolean isAgreed;

    @SuppressLint("MissingSuperCall")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.superOnCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        jpushBundle = getIntent().getBundleExtra("jpush");

        UserInfoStore.clearUserInfo(this);
        startTime = System.currentTimeMillis();
        MobclickAgent.openActivityDurationTrack(false);
    }

    @Override
    public void onFirstFocus() {
        super.onFirstFocus();
        // The flag is persisted, so the agreement dialog appears on every launch until it is
        // accepted once.
        isAgreed = PrefsHelper.getBoolean("isAgreeLines", false);
        if (!isAgreed) {
            showAgreementDialog();
        } else {
            checkUpdate();
        }
    }

    /**
     * Reports every outcome to the handler: a result sends its code, and a missing result sends
     * 10001.
     */
    public LoginRequest loginTask = new LoginRequest(this, false, false, new LoginRequest.LoginListener() {
        @Override
        public void onResult(Result result) {
            if (result != null) {
                handler.sendEmptyMessage(result.code);
                // The handler message is sent before config loading and alias registration, so
                // navigation is scheduled whatever those do.
                if (result.code == 10000) {
                    ConfigLoader.getInstance().loadAll();

                    // The push alias is set only when a user id is available after login.
                    if (!TextUtils.isEmpty(UserInfoStore.userId)) {
                        JPushInterface.setAlias(MyApplication.getInstance(), UserInfoStore.userId, new TagAliasCallback() {

                            @Override
                            public void gotResult(int code, String alias, Set<String> tags) {
                                LogUtils.info("alias====" + alias);
                            }
                        });
                    }
                }
            } else {
                handler.sendEmptyMessage(10001);
            }
        }
    });

    public final void checkUpdate(){
        UpdateChecker checker = new UpdateChecker(this, new UpdateChecker.UpdateListener() {
            @Override
            public void onResult(UpdateInfo info) {
                if (info == null) {
                    handler.sendEmptyMessage(1000);
                    return;
                }
                int type = info.type;
                // Only types 1 and 2 show the update dialog. Null info, any other type, or
                // cancelling the dialog all continue with message 1000.
                if (type != 1 && type != 2) {
                    handler.sendEmptyMessage(1000);
                } else {
                    updateDialog = new UpdateDialog(StartActivity.this, downloadClickListener, new UpdateDialog.OnCancelListener(){
                        @Override
                        public void onCancel() {
                            handler.sendEmptyMessage(1000);
                        }
                    }, info);
                    updateDialog.show();
                }
            }
        });
        checker.checkVersion();
    }

    public final void autoLogin() {
        // Credentials come from the "MyLog" preferences. Both must be non-empty; otherwise -1
        // routes to the login screen.
        SharedPreferences prefs = getSharedPreferences("MyLog",
                MODE_PRIVATE);
        String username = prefs.getString("UserName", null);
        String pwd = prefs.getString("Pwd", null);

        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(pwd)) {
            loginTask.login(username, pwd);
        } else {
            handler.sendEmptyMessage(-1);
        }
    }

    public View.OnClickListener downloadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The UpdateInfo is read from the clicked view's tag. A missing tag or download URL
            // shows an error and dismisses the dialog.
            UpdateInfo updateInfo = (UpdateInfo) v.getTag();
            if (updateInfo == null || TextUtils.isEmpty(updateInfo.downloadUrl)){
                ToastUtils.showToastRes(StartActivity.this, R.string.error_file_path);
                updateDialog.dismiss();
            } else {
                downloadApk(updateInfo.downloadUrl);
                // Type 1 keeps the dialog open with a downloading message; any other type
                // dismisses it once the download is queued.
                if (updateInfo.type == 1){
                    updateDialog.setMessage(R.string.downloading);
                } else {
                    updateDialog.dismiss();
                }
            }
        }
    };

    public final void downloadApk(String path) {
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        try {
            Uri uri = Uri.parse(path);
            // The file name is the text after the last slash: a path ending in "/app.apk" gives
            // "app.apk". A path ending in a slash gives an empty name, so a name built from the
            // version name is used instead. With no slash, index is -1 and the whole path becomes
            // the name.
            int index = path.lastIndexOf("/");
            String filename = path.substring(index+1);
            if (TextUtils.isEmpty(filename)){
                filename = "sampleco_yuanzhang_"+ CommonUtils.getVersionName(this)+".apk";
            }
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setVisibleInDownloadsUi(true);
            request.setTitle(getString(R.string.app_name));
            request.setDescription(getString(R.string.downloading_));
            request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, filename);
            // The enqueue id is stored in preferences, so it outlives this activity.
            long downloadId = downloadManager.enqueue(request);
            PrefsHelper.putLong("downloadId", downloadId);
        } catch (Exception e) {
            ToastUtils.showToastRes(this, R.string.error_file_path);
            LogUtils.logException(e);
        }
    }

    public final void showAgreementDialog() {
        // The dialog and its buttons are built once, but the message is rebuilt on every call.
        if (agreementDialog == null) {
            // Disagreeing exits the app. Agreeing stores the flag and continues with checkUpdate.
            agreementDialog = new TwoChoiceDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyApplication.getInstance().exitApp();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrefsHelper.putBoolean("isAgreeLines", Boolean.TRUE);
                    isAgreed = true;
                    checkUpdate();
                }
            });
            agreementDialog.setNegativeText(R.string.disagree);
            agreementDialog.setPositiveText(R.string.agree);
        }

        SpannableStringBuilder content = new SpannableStringBuilder(getString(R.string.lines_tips));
        // If the privacy phrase is absent from the tips text, the message is shown with no link.
        int index = content.toString().indexOf(getString(R.string.privacy));
        if (index != -1){
            LinkSpan protocolSpan = new LinkSpan(this, false, new LinkSpan.OnLinkClickListener(){
                @Override
                public void onLinkClick(boolean isUser) {
                    startActivity(new Intent(StartActivity.this, CommonWebActivity.class)
                            .putExtra("title", getString(R.string.privacy2))
                            .putExtra("url", "http://www.sampleco.example/private.html"));
                }
            });
            // The link span covers exactly the privacy phrase, from its first character to its
            // length.
            content.setSpan(protocolSpan, index, index+getString(R.string.privacy).length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        agreementDialog.setMessage(content);
        agreementDialog.show();
    }

}
