/*
 * Screen for creating or editing one week's recipe or class schedule, made of a description, a
 * photo gallery and, for new entries, a week picker. onCreate loads the entry from the launching
 * intent or from saved state and copies its photo paths into mList, which backs
 * RecipePhotoAdapter. updateSubmitState re-decides whether the submit button is enabled after
 * every text, photo or delete-mode change. Submitting runs UploadTask: a brand-new entry first
 * asks the server whether its week already exists. uploadImages then sends each local photo as
 * Base64 and collects the returned names, and saveRecipe posts the text, week and photo list. The
 * callbacks only set resultCode, and onPostExecute turns it into a toast, a retry-ready title or a
 * finish.
 */
package com.ixsatia.leaderhelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import app.ui.adapter.RecipePhotoAdapter;
import app.util.CommonUtils;
import app.common.core.util.ImageUtils;
import app.util.IoUtil;
import app.util.LogUtils;
import app.core.lib.util.PermissionConfig;
import app.util.ResponseParser;
import app.util.ToastUtils;
import app.util.UserInfoStore;
import app.net.task.LoadingTask;
import app.net.task.Result;
import b.b.a.i.api.ApiException;
import b.b.a.i.api.HttpExecutor;
import b.b.a.i.api.HttpListener;
import b.b.a.i.api.RequestParams;
import app.ui.widget.LoadingDialog;
import app.common.core.widget.OptionPopup;
import app.common.core.widget.ChooseDialog;
import app.gallery.view.widget.base.GalleryAdapterView;

import com.ixsatia.leaderhelper.base.BaseActivity;
import com.ixsatia.leaderhelper.bean.Photo;
import com.ixsatia.leaderhelper.bean.Recipe;
import com.scvngr.levelup.views.gallery.Gallery;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EditRecipeActivity extends BaseActivity {

    public EditText mDescriptionEdit;
    public TextView mWeekText;
    public TextView mTitle1View;
    public TextView mTitle3View;
    public View mJiantou;
    public View mWeekLayout;
    public View mSubmitButton;

    /**
     * The entry being edited; never null after onCreate. Its photo list and text are only
     * overwritten by SaveCallback after the server accepts a save.
     */
    public Recipe mRecipe;
    /**
     * Set by applyTitle after a save that lost some photos. From then on the screen takes the
     * existing-entry path: no existence check, and the week comes from mRecipe.week.
     */
    public boolean mIsEdit;
    /**
     * True when the intent carried no recipe. SaveCallback never clears it, so it stays true
     * across retries.
     */
    public boolean mIsNew;
    /**
     * In delete mode the add entry is hidden and submit is disabled. Back, a gallery tap, or the
     * photo count reaching zero leaves it.
     */
    public boolean mIsDeleting;
    /**
     * Chooses between recipe and class schedule wording, endpoint names and request parameter
     * names.
     */
    public boolean mIsRecipeMode;
    /**
     * Camera output target. It is kept in saved state so addCapturedPhoto can still read it when
     * the camera result arrives after recreation.
     */
    public Uri mPhotoUri;
    /**
     * Working copy shown by the adapter. A picker result replaces it as a whole, and mRecipe.list
     * is untouched until a save succeeds.
     */
    public ArrayList<Photo> mList;
    /**
     * Rebuilt on every uploadImages run. It holds remote paths kept as they are plus names
     * returned by the upload, is joined into the photos parameter, and becomes mRecipe.list after
     * saving.
     */
    public ArrayList<String> mSuccessList; // 上传成功的图片地址

    public RecipePhotoAdapter mPhotoAdapter;
    public OptionPopup mWeekPopup;
    public ChooseDialog mPhotoSourceDialog;

    /**
     * REQUEST_CODE_CHOOSE_PHOTO and RESULT_CODE_OK are matched in onActivityResult. RESULT_CODE_OK
     * also serves as UploadTask's success state and as the activity result for newly created
     * entries.
     */
    private static final int REQUEST_CODE_CAMERA = 10012;
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 10011;
    private static final int RESULT_CODE_OK = 10000;
    /**
     * Activity result for an edited existing entry, sent with the updated recipe under the
     * res_recipe extra.
     */
    static final int RESULT_CODE_EDIT_OK = 10002;
    private static final int REQUESTCODE_PERMISSIONS_CAMERA = 1008;
    /**
     * The STATE_ values are UploadTask.resultCode outcomes, each mapped to its own toast in
     * onPostExecute.
     */
    private static final int STATE_UPLOAD_FAIL = 10001;
    private static final int STATE_WEEK_EXISTS = 30000;
    private static final int STATE_NETWORK_ERROR = 30001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.a_edit_recipe);
        // Default week text for a new entry; a restored bundle replaces it with the week that was
        // being shown.
        String week = "1";

        if (savedInstanceState == null) {
            // 首次创建
            mRecipe = getIntent().getParcelableExtra("recipe");
            if (mRecipe == null) {
                // 创建新食谱
                mIsNew = true;
                mRecipe = new Recipe();
            }
        } else {
            // 恢复数据
            mIsEdit = savedInstanceState.getBoolean("mIsEdit");
            mRecipe = savedInstanceState.getParcelable("mRecipe");
            mIsNew = savedInstanceState.getBoolean("mIsNew");
            mIsDeleting = savedInstanceState.getBoolean("isDel");
            mSuccessList = savedInstanceState.getStringArrayList("mSuccessList");
            mPhotoUri = savedInstanceState.getParcelable("mPhotoUri");
            mList = savedInstanceState.getParcelableArrayList("mList");
            week = savedInstanceState.getString("week");

            if (mRecipe == null) {
                mRecipe = new Recipe();
            }
        }

        // 获取数据类型
        mIsRecipeMode = getIntent().getBooleanExtra("com.ixsatia.teacherhelper.RecipeInfoActivity.ARG_IS_RECIPE", true);

        if (mIsRecipeMode) {
            titleView.setText(R.string.recipe);
        } else {
            titleView.setText(R.string.class_schedule);
        }

        Gallery gallery = findViewById(R.id.a_edit_recipe_gallery_gallery);
        mDescriptionEdit = findViewById(R.id.a_edit_recipe_et_text);
        mWeekText = findViewById(R.id.a_edit_recipe_tv_title2);
        mJiantou = findViewById(R.id.a_edit_recipe_iv_jiantou);
        mWeekLayout = findViewById(R.id.a_edit_recipe_vg_week);
        mSubmitButton = findViewById(R.id.a_edit_recipe_btn_submit);
        mSubmitButton.setOnClickListener(this);

        mTitle1View = findViewById(R.id.a_edit_recipe_tv_title1);
        mTitle3View = findViewById(R.id.a_edit_recipe_tv_title3);

        // A new entry that has not been saved yet gets the semester title and a clickable week
        // picker. Otherwise the title is fixed from mRecipe.week and the picker is hidden, which
        // also drops the week check from updateSubmitState.
        if (mIsNew && !mIsEdit) {
            mTitle1View.setText(String.format(getString(R.string.recipe_title1_format), UserInfoStore.semester));

            if (mIsRecipeMode) {
                mTitle3View.setText(R.string.recipe_title2_format);
            } else {
                mTitle3View.setText(R.string.course_title2_format);
            }

            mWeekLayout.setOnClickListener(this);
            mWeekText.setText(week);
        } else {
            mTitle1View.setText(formatTitle(String.valueOf(mRecipe.week)));

            if (mIsRecipeMode) {
                mTitle1View.append(getString(R.string.recipe));
            } else {
                mTitle1View.append(getString(R.string.class_schedule));
            }

            mWeekLayout.setVisibility(View.GONE);
            mTitle3View.setVisibility(View.GONE);
        }

        // mList is null on first creation. Only path is copied into new Photo objects, so adding
        // or removing photos here never changes mRecipe.list.
        if (mList == null) {
            mList = new ArrayList<>();
            // 复制数据源
            if (mRecipe.list != null) {
                for (Photo p : mRecipe.list) {
                    Photo pp = new Photo();
                    pp.path = p.path;
                    mList.add(pp);
                }
            }
        }

        mPhotoAdapter = new RecipePhotoAdapter(getApplicationContext(), mList);
        // Restores delete mode after recreation, so the add entry stays hidden.
        mPhotoAdapter.setHideAdd(mIsDeleting);
        mDescriptionEdit.setText(mRecipe.text);
        // 移动光标到末尾
        mDescriptionEdit.setSelection(mDescriptionEdit.length());
        mPhotoAdapter.setCountListener(new CountListener(this));
        gallery.setAdapter(mPhotoAdapter);
        // Any tap while deleting only leaves delete mode. Outside it, the last position is treated
        // as the add entry and opens the photo source dialog, and any other photo enters delete
        // mode.
        gallery.setOnItemClickListener(new GalleryAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(GalleryAdapterView<?> parent, View view, final int position, long id) {
                if (mIsDeleting) {
                    exitDeleteMode();
                } else if (position == mPhotoAdapter.getCount() - 1) {
                    showPhotoSource();
                } else {
                    enterDeleteMode();
                }
            }
        });

        mDescriptionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });

        // Sets the initial button state, since the text watcher only fires on later edits.
        updateSubmitState();
    }

    /**
     * Static nested listener holding the activity. When the adapter reports zero items, delete
     * mode ends so the user is not left with an empty gallery and a disabled button.
     */
    public static class CountListener implements RecipePhotoAdapter.CountChangeListener {

        final EditRecipeActivity activity;

        CountListener(EditRecipeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCountChanged(int count) {
            if (count == 0) {
                activity.exitDeleteMode();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The keys written here must match those read in onCreate; the week is saved from the
        // visible text, not from mRecipe.
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("mIsEdit", mIsEdit);
            outState.putParcelable("mRecipe", mRecipe);
            outState.putBoolean("mIsNew", mIsNew);
            outState.putBoolean("isDel", mIsDeleting);
            outState.putStringArrayList("mSuccessList", mSuccessList);
            outState.putParcelable("mPhotoUri", mPhotoUri);
            outState.putParcelableArrayList("mList", mList);
            outState.putString("week", mWeekText.getText().toString());
        }
    }

    @Override
    public void onBackClick() {
        // Back first leaves delete mode and only closes the screen when not deleting; onKeyDown
        // applies the same rule to the hardware key.
        if (mIsDeleting) {
            exitDeleteMode();
        } else {
            super.onBackClick();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mIsDeleting) {
                    exitDeleteMode();
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void exitDeleteMode() {
        // The guard makes repeated calls harmless. CountListener and a gallery tap may both call
        // this, and only the first changes the adapter.
        if (mIsDeleting) {
            mIsDeleting = false;
            // 退出删除模式
            mPhotoAdapter.setHideAdd(false);
            mPhotoAdapter.notifyDataSetChanged();
            updateSubmitState();
        }
    }

    // 进入删除模式
    public final void enterDeleteMode() {
        if (!mIsDeleting) {
            mIsDeleting = true;
            mPhotoAdapter.setHideAdd(true);
            mPhotoAdapter.notifyDataSetChanged();
            updateSubmitState();
        }
    }

    /**
     * Called when a save succeeded but some photos failed, so the screen switches to its
     * existing-entry form for a retry. formatTitle uses mRecipe.week, which SaveCallback has just
     * parsed from the request for new entries. Clearing the week text is harmless because the week
     * layout is now hidden and ignored by updateSubmitState.
     */
    public final void applyTitle() {
        mIsEdit = true;
        mWeekLayout.setVisibility(View.GONE);
        mTitle3View.setVisibility(View.GONE);
        mRecipe.title = formatTitle(String.valueOf(mRecipe.week));
        mWeekText.setText(null);
        mTitle1View.setText(mRecipe.title);

        if (mIsRecipeMode) {
            mTitle1View.append(getString(R.string.recipe));
        } else {
            mTitle1View.append(getString(R.string.course_tab));
        }
    }

    public final void showPhotoSource() {
        // Built once and reused. The camera option first needs an image uri, and a null uri shows
        // an error toast instead of opening the camera.
        if (mPhotoSourceDialog == null) {
            // 初始化对话框
            mPhotoSourceDialog = new ChooseDialog(this);

            // 相机拍摄
            mPhotoSourceDialog.setOnCameraClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPhotoUri = CommonUtils.createImageUri(EditRecipeActivity.this);
                    if (mPhotoUri != null) {
                        takePhoto();
                    } else {
                        ToastUtils.showToastRes(EditRecipeActivity.this, R.string.err_camera_use);
                    }
                }
            });

            // 从相册选择
            mPhotoSourceDialog.setOnAlbumClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the current items to the picker; its answer returns through
                    // onActivityResult as a full replacement list.
                    CommonUtils.openImagePicker(EditRecipeActivity.this, (ArrayList<Photo>) mPhotoAdapter.getItems());
                }
            });
        }
        mPhotoSourceDialog.show();
    }

    // 显示周次选择
    public final void showWeekPicker() {
        // The popup is built once, listing weeks 1 to semesterWeek; with 20 weeks the options are
        // "1" to "20". The preselected index is the shown week minus one, so "3" becomes index 2,
        // and unparsable text leaves index 0. Later choices are tracked through select(position)
        // in the click listener.
        if (mWeekPopup == null) {
            final int max = UserInfoStore.semesterWeek;
            String[] weeks = new String[max];
            for (int i = 0; i < weeks.length; i++) {
                weeks[i] = String.valueOf(i + 1);
            }

            int selection = 0;
            if (!TextUtils.isEmpty(mWeekText.getText())) {
                try {
                    selection = Integer.valueOf(mWeekText.getText().toString()) - 1;
                } catch (NumberFormatException ignore) {
                }
            }

            AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mWeekText.setText(parent.getAdapter().getItem(position).toString());
                    mWeekPopup.select(position);
                }
            };

            mWeekPopup = new OptionPopup(this, Arrays.asList(weeks), clickListener, selection);
            mWeekPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The arrow is disabled while the popup is showing and re-enabled on every
                    // dismiss.
                    mJiantou.setEnabled(true);
                }
            });
            // Makes the dropdown as wide as the week row it hangs from.
            mWeekPopup.setWidth(mWeekLayout.getWidth());
        }
        mWeekPopup.showAsDropDown(mWeekLayout);
        mJiantou.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.a_edit_recipe_vg_week:
                showWeekPicker();
                break;

            case R.id.a_edit_recipe_btn_submit:
                startUpload();
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Fills the upload title format with the semester and the given week text.
     */
    public final String formatTitle(String week) {
        return String.format(getString(R.string.recipe_upload_title_format), UserInfoStore.semester, week);
    }

    public final void updateSubmitState() {
        // && binds tighter than ||, so submit is off in delete mode, or when the week row is
        // visible with empty text. Otherwise it is on when the adapter holds more than one item,
        // which counts the add entry, or when the description has text. For example, with no
        // photos and empty text it stays off.
        if (mIsDeleting || mWeekLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mWeekText.getText())) {
            mSubmitButton.setEnabled(false);
        } else if (mPhotoAdapter.getCount() > 1 || !TextUtils.isEmpty(mDescriptionEdit.getText())) {
            mSubmitButton.setEnabled(true);
        } else {
            mSubmitButton.setEnabled(false);
        }
    }

    public final void startUpload() {
        // A fresh task is created for every submit, so its counters and resultCode start over each
        // time.
        new UploadTask(this).execute();
    }

    public final void takePhoto() {
        // Without camera permission, a request is made first; onRequestPermissionsResult then
        // opens the camera with the same mPhotoUri.
        if (CommonUtils.checkPermissions(this, PermissionConfig.cameraPermissions)) {
            CommonUtils.openCamera(this, mPhotoUri);
        } else {
            ActivityCompat.requestPermissions(this, PermissionConfig.cameraPermissions, REQUESTCODE_PERMISSIONS_CAMERA);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null list from the picker leaves the current photos unchanged.
        if (requestCode == REQUEST_CODE_CHOOSE_PHOTO && resultCode == RESULT_CODE_OK) {
            if (data != null) {
                mList = data.getParcelableArrayListExtra("com.ixsatia.teacherhelper.chooseimages.PHOTO_LIST");
                if (mList == null) {
                    return;
                }
                mPhotoAdapter.setItems(mList);
                mPhotoAdapter.notifyDataSetChanged();
                updateSubmitState();
            }
        }

        if (requestCode == REQUEST_CODE_CAMERA) {
            // A cancelled capture adds nothing; mPhotoUri simply goes unused.
            if (resultCode == Activity.RESULT_OK) {
                addCapturedPhoto();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUESTCODE_PERMISSIONS_CAMERA:
                // Only the first grant result is checked, matching the single camera request made
                // in takePhoto.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mPhotoUri != null) {
                        CommonUtils.openCamera(this, mPhotoUri);
                    }
                } else {
                    ToastUtils.showToastRes(this, R.string.err_permissions_in_set);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Without a uri there is no file to show, for example after a capture that started without
     * one.
     */
    public final void addCapturedPhoto() {
        if (mPhotoUri == null) {
            return;
        }

        Photo photo = new Photo();
        String path = mPhotoUri.getPath();
        // Android 7.0 及以上：将路径映射到 DCIM 目录下
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                File root = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
                String relativePath = path.substring(path.lastIndexOf("/"));
                path = root + relativePath;
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
        photo.path = "file://" + path;
        photo.isChoice = true;
        mPhotoAdapter.addPhoto(photo);
        mPhotoAdapter.notifyDataSetChanged();

        updateSubmitState();
    }

    /**
     * Runs the whole submit chain in doInBackground. The callbacks only record resultCode and
     * failCount, which onPostExecute reads afterwards.
     */
    public class UploadTask extends LoadingTask {

        /**
         * currentIndex is 1-based for the progress text, and failCount is only incremented in
         * onProgressUpdate.
         */
        public int currentIndex;
        public int totalCount;
        public int failCount;
        public Photo currentPhoto;

        /**
         * 请求状态
         */
        public int resultCode = STATE_UPLOAD_FAIL;

        public UploadTask(Context context) {
            super(context, true, false);
        }

        @Override
        public void onPostExecute(Result result) {
            super.onPostExecute(result);
            // Codes with no case here show nothing.
            switch (resultCode) {
                case RESULT_CODE_OK:
                    // A partial success keeps the screen open with the retry title and reports how
                    // many photos failed. A full success toasts create or update and closes the
                    // screen.
                    if (failCount > 0) {
                        applyTitle();
                        ToastUtils.showShortToast(EditRecipeActivity.this, String.format(getString(R.string.err_img_length_upload_fail_format), failCount));
                    } else {
                        if (mIsRecipeMode) {
                            if (mIsNew && !mIsEdit) {
                                ToastUtils.showToastRes(EditRecipeActivity.this, R.string.err_recipe_create_success);
                            } else {
                                ToastUtils.showToastRes(EditRecipeActivity.this, R.string.err_recipe_update_success);
                            }
                        } else {
                            if (mIsNew && !mIsEdit) {
                                ToastUtils.showToastRes(EditRecipeActivity.this, R.string.err_course_create_success);
                            } else {
                                ToastUtils.showToastRes(EditRecipeActivity.this, R.string.err_course_update_success);
                            }
                        }
                        finish();
                    }
                    break;

                case STATE_WEEK_EXISTS:
                    if (mIsRecipeMode) {
                        ToastUtils.showToastRes(EditRecipeActivity.this, R.string.err_recipe_created);
                    } else {
                        ToastUtils.showToastRes(EditRecipeActivity.this, R.string.err_course_created);
                    }
                    break;

                case STATE_UPLOAD_FAIL:
                    if (mIsRecipeMode) {
                        ToastUtils.showToastRes(EditRecipeActivity.this, R.string.err_recipe_create_fail);
                    } else {
                        ToastUtils.showToastRes(EditRecipeActivity.this, R.string.err_course_create_fail);
                    }
                    break;

                case STATE_NETWORK_ERROR:
                    ToastUtils.showToastRes(EditRecipeActivity.this, R.string.err_connect_fail);
                    break;
            }
        }

        /**
         * Used only for unsaved new entries. The request carries the school, class and chosen
         * week; the action name depends on the mode, and ExistsCheckCallback continues to
         * uploadImages only if the week is free.
         */
        public final void checkExistence() {
            String actionName;
            RequestParams params = new RequestParams();
            params.put("KindAdminId", UserInfoStore.schoolId);
            params.put("ClassId", UserInfoStore.classId);
            params.put("Week", mWeekText.getText());
            if (mIsRecipeMode) {
                actionName = "ExistsDailyMealsCount";
            } else {
                actionName = "ExistsMyCourses";
            }

            HttpExecutor.execute(
                    getApplicationContext(),
                    "https://beta.app.example/V_1_1_0/EducationalAssistant.asmx/" + actionName,
                    HttpExecutor.HttpMethod.POST,
                    params,
                    new ExistsCheckCallback()
            );
        }

        public final void uploadImages() {
            RequestParams params = new RequestParams();
            params.put("KindAdminId", UserInfoStore.schoolId);
            // totalCount counts every adapter item, including ones the loop skips, so the progress
            // shows positions rather than uploads.
            List<Photo> list = mPhotoAdapter.getItems();
            totalCount = list.size();

            // Cleared rather than appended to, so a retry rebuilds the list from the current
            // photos.
            if (mSuccessList == null) {
                mSuccessList = new ArrayList<>();
            } else {
                mSuccessList.clear();
            }

            for (int i = 0; i < totalCount; i++) {
                currentIndex = i + 1;
                currentPhoto = list.get(i);

                // Called with no values, so onProgressUpdate only refreshes the "n of total" text
                // without counting a failure.
                publishProgress();
                if (TextUtils.isEmpty(currentPhoto.path)) {
                    continue;
                }

                // 检查资源类型
                if ("http:".equals(currentPhoto.path.substring(0, 5).toLowerCase())) {
                    mSuccessList.add(currentPhoto.path);
                } else if (!TextUtils.isEmpty(currentPhoto.midPath)
                        && "http:".equals(currentPhoto.midPath.substring(0, 5).toLowerCase())) {
                    mSuccessList.add(currentPhoto.midPath);
                } else {
                    Bitmap bitmap = ImageUtils.readBitmap(currentPhoto.path);
                    // A bitmap that cannot be read is skipped without counting a failure.
                    if (bitmap != null) {
                        // The same params object is reused for every photo, so each iteration
                        // overwrites the previous "Image" value.
                        params.put("Image", ImageUtils.toBase64(bitmap));
                        HttpExecutor.execute(
                                getApplicationContext(),
                                "https://beta.app.example/V_1_1_0/EducationalAssistant.asmx/UploadPictureReturnPicName",
                                HttpExecutor.HttpMethod.POST,
                                params,
                                new HttpListener() {
                                    @Override
                                    public void onSuccess(InputStream is, RequestParams params) {
                                        String fileId = ResponseParser.parseString(is);

                                        // An empty returned name counts as a failure. A non-empty
                                        // one is stored both for this save and as midPath for
                                        // later retries.
                                        if (TextUtils.isEmpty(fileId)) {
                                            publishFailureProgress();
                                        } else {
                                            mSuccessList.add(fileId);
                                            currentPhoto.midPath = fileId;
                                        }
                                    }

                                    @Override
                                    public void onError(ApiException e, RequestParams params) {
                                        publishFailureProgress();
                                    }

                                    @Override
                                    public void onFailure(InputStream is, int code, RequestParams params) {
                                        publishFailureProgress();
                                    }
                                }
                        );
                    }
                }
            }

            // Runs after the loop whether or not photos failed, so the entry is saved with
            // whatever photos succeeded.
            saveRecipe();
        }

        /**
         * onProgressUpdate counts every call to this as one failed photo.
         */
        public final void publishFailureProgress() {
            // 非0代表上传失败
            publishProgress(1);
        }

        public final void saveRecipe() {
            RequestParams params = new RequestParams();
            String actionName;

            if (mIsRecipeMode) {
                actionName = "AddAndUpdate_DailyMealsNew";
                params.put("Kind_AdminId", UserInfoStore.schoolId);
                // An empty id is sent as 0. Week comes from the picker only for a new entry never
                // saved before; otherwise it is mRecipe.week, which applyTitle's retry path
                // depends on. Course mode uses its own parameter names.
                params.put("DailyMealsId", !TextUtils.isEmpty(mRecipe.id) ? mRecipe.id : 0);
                params.put("Describe", mDescriptionEdit.getText());
                if (mIsNew && !mIsEdit) {
                    params.put("Week", mWeekText.getText().toString());
                } else {
                    params.put("Week", String.valueOf(mRecipe.week));
                }
            } else {
                actionName = "AddAndUpdateMyCourses";
                params.put("KindAdminId", UserInfoStore.schoolId);
                params.put("MyCoursesId", !TextUtils.isEmpty(mRecipe.id) ? mRecipe.id : 0);
                params.put("Intro", mDescriptionEdit.getText());
                if (mIsNew && !mIsEdit) {
                    params.put("weeek", mWeekText.getText().toString());
                } else {
                    params.put("weeek", String.valueOf(mRecipe.week));
                }
            }
            params.put("ClassId", UserInfoStore.classId);
            params.put("UserInfoId", UserInfoStore.userId);

            // Joins the names with commas and drops the trailing one, so ["a","b"] becomes "a,b";
            // an empty list sends an empty string.
            StringBuilder sb = new StringBuilder();
            for (String result : mSuccessList) {
                sb.append(result).append(',');
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            params.put("photos", sb.toString());

            HttpExecutor.execute(
                    getApplicationContext(),
                    "https://beta.app.example/V_1_1_0/EducationalAssistant.asmx/" + actionName,
                    HttpExecutor.HttpMethod.POST,
                    params,
                    new SaveCallback()
            );
        }

        @Override
        public Result doInBackground(Object... params) {
            // Existing entries, or new ones already saved once, go straight to uploading. Unsaved
            // new entries check the week first. The return value is unused; the outcome travels in
            // resultCode.
            if (!mIsNew || mIsEdit) {
                uploadImages();
            } else {
                checkExistence();
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
            // Only a LoadingDialog is updated; without a dialog, failures are not counted, because
            // counting happens inside this check.
            LoadingDialog dialog = (LoadingDialog) getDialog();
            if (dialog != null) {
                dialog.getMessageView().setText(String.format(getString(R.string.upload_photo_format),
                        currentIndex, totalCount));

                if (values != null && values.length > 0) {
                    // 更新失败次数和文本
                    if ((int) values[0] != 0) {
                        failCount++;
                    }

                    if (failCount > 0) {
                        dialog.getMessageView().append(String.format(getString(R.string.error_upload_photo_fail_length_format),
                                failCount));
                    }
                }
            }
        }

        /**
         * 管理网络请求回调
         */
        public abstract class ResponseCallback implements HttpListener {

            /**
             * Shared error handling. A thrown error or a server error code both become
             * STATE_NETWORK_ERROR, and the failure stream is closed.
             */
            @Override
            public void onError(ApiException e, RequestParams params) {
                params.clear();
                LogUtils.logException(e);
                resultCode = STATE_NETWORK_ERROR;
            }

            @Override
            public void onFailure(InputStream is, int code, RequestParams params) {
                LogUtils.info("服务器返回错误代码:" + code);
                IoUtil.closeQuietly(is);
                resultCode = STATE_NETWORK_ERROR;
            }
        }

        /**
         * 保存食谱回调
         */
        public class SaveCallback extends ResponseCallback {

            @Override
            public void onSuccess(InputStream is, RequestParams params) {
                // The value of the response's int tag is the saved entry id; "0" means the server
                // refused the save.
                String dailyId = ResponseParser.parseTagValue(is, "int");
                if ("0".equals(dailyId)) {
                    resultCode = STATE_UPLOAD_FAIL;
                } else {
                    resultCode = RESULT_CODE_OK;
                    // mRecipe.list is rebuilt from the saved names with path and midPath both set,
                    // so a later upload reuses them instead of sending them again.
                    if (mRecipe.list == null) {
                        mRecipe.list = new ArrayList<>();
                    } else {
                        mRecipe.list.clear();
                    }
                    for (String path : mSuccessList) {
                        Photo photo = new Photo();
                        photo.path = path;
                        photo.midPath = path;
                        mRecipe.list.add(photo);
                    }
                    mRecipe.text = params.get(mIsRecipeMode ? "Describe" : "Intro").toString();
                    // A new entry stores the returned id and parses the week it sent, so a retry
                    // after partial failure updates this entry. An existing entry returns the
                    // updated recipe to the caller instead.
                    if (mIsNew) {
                        setResult(RESULT_CODE_OK);
                        mRecipe.id = dailyId;
                        mRecipe.week = Integer.parseInt(params.get(mIsRecipeMode ? "Week" : "weeek").toString());
                    } else {
                        Intent data = new Intent();
                        data.putExtra("res_recipe", mRecipe);
                        setResult(RESULT_CODE_EDIT_OK, data);
                    }
                }
            }
        }

        public class ExistsCheckCallback extends ResponseCallback {

            @Override
            public void onSuccess(InputStream is, RequestParams params) {
                // If the week already has an entry, nothing is uploaded. Otherwise the chain
                // continues with the photo uploads and then the save.
                if (ResponseParser.parseBooleanResult(is)) {
                    resultCode = STATE_WEEK_EXISTS;
                } else {
                    uploadImages();
                }
            }
        }
    }
}
