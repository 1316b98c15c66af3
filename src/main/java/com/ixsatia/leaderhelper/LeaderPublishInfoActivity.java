/*
 * Lets a leader write a notice with a title, content, optional photo attachments and chosen
 * recipients, then posts it to the server. Recipients come back from two picker activities through
 * onActivityResult, and toggle rows add recipient groups. Pressing send validates the form, builds
 * comma-joined recipient names and ids, and calls startUpload, which either sends at once or
 * uploads every attached photo first. The attachment adapter's item list is the one record of
 * chosen photos, shared by the grid, album picker, camera result and uploader. From startUpload
 * the send button stays disabled until the request ends or an upload fails.
 */
package com.ixsatia.leaderhelper;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import app.ui.adapter.PhotoChoiceAdapter;
import app.util.CommonUtils;
import app.util.LogUtils;
import app.core.lib.util.PermissionConfig;
import app.util.ResponseParser;
import app.util.ToastUtils;
import app.util.UserInfoStore;
import b.b.a.i.api.HttpClient;
import b.b.a.i.api.JsonCallback;
import app.net.task.ImageUploader;
import app.net.task.Result;
import app.common.core.widget.ChooseDialog;
import app.ui.widget.LoadingDialog;

import com.ixsatia.leaderhelper.base.BaseActivity;
import com.ixsatia.leaderhelper.bean.ParentInfo;
import com.ixsatia.leaderhelper.bean.Photo;
import com.ixsatia.leaderhelper.bean.TeacherInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class LeaderPublishInfoActivity extends BaseActivity {

	/**
	 * Size of the current upload batch, taken from the attachment list before uploads start.
	 */
	public int uploadCount;

	public EditText edtTitle, edtContent;
	public TextView tvTeachers, tvParents;
	public ImageView ivHealthCareCheck, ivHospitalCheck, ivChooseTeachers, ivChooseParents;
	public ViewGroup layHealthCare, layHospital;
	public ArrayList<ParentInfo> parentList;
	public ArrayList<TeacherInfo> teacherList;
	public boolean healthCareChecked, hospitalChecked;
	public ViewGroup layAttach;
	public GridView attachGrid;
	public PhotoChoiceAdapter attachAdapter;
	public boolean attachEditMode;
	/**
	 * Form values captured on send; attachmentUrls is filled by uploadPhotos, or set empty, before
	 * sendMessage reads it.
	 */
	public String title, content, attachmentUrls;
	/**
	 * Rebuilt on every send press, so a rejected or repeated send carries nothing from an earlier
	 * attempt.
	 */
	public StringBuilder receiveObjectNames, receiveTeacherIds, receiveClassIds;
	public Button sendButton;
	public ChooseDialog chooseDialog;
	/**
	 * Capture target, kept across the permission request so onRequestPermissionsResult and
	 * handleCameraResult can use it.
	 */
	public Uri cameraUri;
	/**
	 * One completion flag per photo of the latest batch; replacing the array makes earlier
	 * batches' callbacks stale.
	 */
	public boolean[] uploadedFlags;
	public LoadingDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.a_leader_publish_info_edit);
		titleView.setText(R.string.send_info);

		edtTitle = findViewById(R.id.a_leader_publish_info_edit_edt_title);
		edtContent = findViewById(R.id.a_leader_publish_info_edit_edt_content);

		tvTeachers = findViewById(R.id.a_leader_publish_info_edit_lay_teacher);
		tvParents = findViewById(R.id.a_leader_publish_info_edit_lay_parents);
		ivHealthCareCheck = findViewById(R.id.a_leader_publish_info_edit_checkbox_1);
		ivHospitalCheck = findViewById(R.id.a_leader_publish_info_edit_checkbox_2);

		ivChooseParents = findViewById(R.id.a_leader_publish_info_edit_iv_chose_parents);
		ivChooseTeachers = findViewById(R.id.a_leader_publish_info_edit_iv_chose_teacher);
		findViewById(R.id.a_leader_publish_info_edit_lay_chose_teacher).setOnClickListener(this);
		findViewById(R.id.a_leader_publish_info_edit_lay_chose_parents).setOnClickListener(this);

		layHealthCare = findViewById(R.id.a_leader_publish_info_edit_lay_check_1);
		layHospital = findViewById(R.id.a_leader_publish_info_edit_lay_check_2);

		sendButton = findViewById(R.id.a_leader_publish_info_edit_btn_send);
		sendButton.setOnClickListener(this);

		layAttach = findViewById(R.id.a_publish_info_edit_lay_attach);
		attachGrid = findViewById(R.id.a_publish_info_edit_attach_gv_view);
		findViewById(R.id.a_teacher_publish_info_edit_lay_upload_attach).setOnClickListener(this);

		// Only when UserInfoStore.haveBaoJiao is true does this row become visible and clickable.
		if (UserInfoStore.haveBaoJiao) {
			layHealthCare.setVisibility(View.VISIBLE);
			layHealthCare.setOnClickListener(this);
		}
		// The adapter starts empty; deleteClickListener lets each cell's delete control remove its
		// photo.
		attachAdapter = new PhotoChoiceAdapter(this, null, deleteClickListener);
		attachGrid.setAdapter(attachAdapter);
		refreshAttachVisibility();

		// Tapping any cell toggles edit mode, which shows or hides the adapter's delete controls.
		attachGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (attachEditMode) {
					exitAttachEditMode();
				} else {
					enterAttachEditMode();
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		Intent intent;
		if (id == R.id.a_leader_publish_info_edit_lay_chose_teacher) {
			// The current selection is passed so the picker starts from it; request codes 1001 and
			// 1002 route the answers in onActivityResult.
			intent = new Intent(this, LeaderChoseTeacherActivity.class).putExtra("arg_list", teacherList);
			startActivityForResult(intent, 1001);

		} else if (id == R.id.a_leader_publish_info_edit_lay_chose_parents) {
			intent = new Intent(this, LeaderChoseParentActivity.class).putExtra("arg_list", parentList);
			startActivityForResult(intent, 1002);

		} else if (id == R.id.a_leader_publish_info_edit_lay_check_1) {
			// The assignment flips the flag first and the if tests the new value, so the icon
			// matches the state.
			if (healthCareChecked = !healthCareChecked) {
				ivHealthCareCheck.setImageResource(R.drawable.chose_checked);
			} else {
				ivHealthCareCheck.setImageResource(R.drawable.chose_uncheck);
			}

		} else if (id == R.id.a_leader_publish_info_edit_lay_check_2) {
			if (hospitalChecked = !hospitalChecked) {
				ivHospitalCheck.setImageResource(R.drawable.chose_checked);
			} else {
				ivHospitalCheck.setImageResource(R.drawable.chose_uncheck);
			}

		} else if (id == R.id.a_leader_publish_info_edit_btn_send) {
			title = edtTitle.getText().toString();
			content = edtContent.getText().toString();
			receiveObjectNames = new StringBuilder();
			receiveTeacherIds = new StringBuilder();
			receiveClassIds = new StringBuilder();

			if (TextUtils.isEmpty(title)) {
				ToastUtils.showToastRes(this, R.string.please_input_title);
				return;
			}
			if (TextUtils.isEmpty(content)) {
				ToastUtils.showToastRes(this, R.string.please_input_content);
				return;
			}
			// Sending needs at least one recipient: a non-empty teacher or parent list, or a
			// visible row whose toggle is on; a hidden row counts as off.
			if ((teacherList == null || teacherList.isEmpty()) && (parentList == null || parentList.isEmpty())
					&& ((layHealthCare.getVisibility() == View.GONE) || (layHealthCare.getVisibility() == View.VISIBLE && healthCareChecked == false))
					&& ((layHospital.getVisibility() == View.GONE) || (layHospital.getVisibility() == View.VISIBLE && hospitalChecked == false))) {
				ToastUtils.showToastRes(this, R.string.pelease_chose_send_object);
				return;
			}
			TeacherInfo teacherInfo;
			if (teacherList != null) {
				// Example: teachers N1 and N2 with ids 7 and 9 give names "N1,N2" and teacher ids
				// "7,9"; only the last entry gets no trailing comma.
				for (int i = 0; i < teacherList.size(); i++) {
					teacherInfo = teacherList.get(i);
					if (i != teacherList.size() - 1) {
						receiveObjectNames.append(teacherInfo.userName + ",");
						receiveTeacherIds.append(teacherInfo.teacherId + ",");
					} else {
						receiveObjectNames.append(teacherInfo.userName);
						receiveTeacherIds.append(teacherInfo.teacherId);
					}
				}
			}
			ParentInfo parentInfo;
			if (parentList != null && parentList.size() != 0) {
				// The separator is added only after teacher names, so the names never start with a
				// comma.
				if (receiveObjectNames.length() != 0) receiveObjectNames.append(",");
				for (int i = 0; i < parentList.size(); i++) {
					parentInfo = parentList.get(i);
					if (i != parentList.size() - 1) {
						receiveObjectNames.append(parentInfo.name + ",");
						receiveClassIds.append(parentInfo.classId + ",");
					} else {
						receiveObjectNames.append(parentInfo.name);
						receiveClassIds.append(parentInfo.classId);
					}
				}
			}
			// Group labels add a name but no id, with a leading comma unless nothing precedes
			// them. Example: one parent entry C1 plus both toggles gives "C1,<childcare
			// label>,<city label>".
			if (healthCareChecked) {
				if (receiveObjectNames.length() != 0) {
					receiveObjectNames.append("," + getString(R.string.childcare_teacher));
				} else {
					receiveObjectNames.append(getString(R.string.childcare_teacher));
				}
			}
			if (hospitalChecked) {
				if (receiveObjectNames.length() != 0) {
					receiveObjectNames.append("," + getString(R.string.city_mch));
				} else {
					receiveObjectNames.append(getString(R.string.city_mch));
				}
			}

			startUpload();

		} else if (id == R.id.a_teacher_publish_info_edit_lay_upload_attach) {
			if (attachEditMode) {
				exitAttachEditMode();
			}
			showAttachChooser();

		} else {
			super.onClick(v);
		}
	}

	public View.OnClickListener deleteClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each delete control carries its cell position as an Integer tag; a position outside
			// the list is ignored, and the shortened list is set back so the grid redraws.
			int position = (Integer) v.getTag();
			List<Photo> photos = attachAdapter.getItems();
			if (position >= 0 && position <= photos.size() - 1) {
				photos.remove(position);
				attachAdapter.setItems(photos);
				refreshAttachVisibility();
			}
		}
	};

	public final void enterAttachEditMode() {
		// Each mode method acts only on a real change, so repeated calls don't touch the adapter
		// again.
		if (!attachEditMode) {
			attachEditMode = true;
			attachAdapter.setEditable(true);
		}
	}

	public final void exitAttachEditMode() {
		if (attachEditMode) {
			attachEditMode = false;
			attachAdapter.setEditable(false);
		}
	}

	public final void showAttachChooser() {
		// The dialog and its listeners are built once and reused on later opens.
		if (chooseDialog == null) {
			chooseDialog = new ChooseDialog(this);
			chooseDialog.setOnCameraClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A new image Uri is made per camera tap; if none can be made the camera is
					// not opened.
					cameraUri = CommonUtils.createImageUri(LeaderPublishInfoActivity.this);
					if (cameraUri != null) {
						openCamera();
					} else {
						ToastUtils.showToastRes(LeaderPublishInfoActivity.this, R.string.err_camera_use);
					}
				}
			});
			chooseDialog.setOnAlbumClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Current items are passed so the picker can show them as chosen; its answer
					// arrives with request code 10011.
					CommonUtils.openImagePicker(LeaderPublishInfoActivity.this, attachAdapter.getItems());
				}
			});
		}
		chooseDialog.show();
	}

	public final void showParents(ArrayList<ParentInfo> list) {
		// Joins names with commas, e.g. [P1, P2] shows "P1,P2", and switches to the add drawable
		// used for a non-empty selection; the list must not be null.
		StringBuffer showText = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			if (i != list.size() - 1) {
				showText.append(list.get(i).name + ",");
			} else {
				showText.append(list.get(i).name);
			}
		}
		tvParents.setText(showText.toString());
		ivChooseParents.setImageResource(R.drawable.add);
	}

	public final void showTeachers(ArrayList<TeacherInfo> list) {
		StringBuffer showText = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			if (i != list.size() - 1) {
				showText.append(list.get(i).userName + ",");
			} else {
				showText.append(list.get(i).userName);
			}
		}
		tvTeachers.setText(showText.toString());
		ivChooseTeachers.setImageResource(R.drawable.add);

	}

	public final void refreshAttachVisibility() {
		List<Photo> photos = attachAdapter.getItems();
		// The attachment area is hidden when the adapter has no items or a null list.
		if (photos == null || photos.size() == 0) {
			layAttach.setVisibility(View.GONE);
		} else {
			layAttach.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 1008:
				// Code 1008 is the one openCamera uses; on grant the camera opens with the Uri
				// kept before the request.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					if (cameraUri != null) {
						CommonUtils.openCamera(this, cameraUri);
					}
				} else {
					ToastUtils.showToastRes(this, R.string.err_permissions_in_set);
				}
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Album results use result code 10000 rather than RESULT_OK, and the returned list
		// replaces all current items.
		if (requestCode == 10011 && resultCode == 10000) {
			// photos chosen from the album
			if (data != null) {
				ArrayList<Photo> chosen = data.getParcelableArrayListExtra("com.ixsatia.teacherhelper.chooseimages.PHOTO_LIST");
				if (chosen == null) {
					return;
				}
				attachAdapter.setItems(chosen);
				refreshAttachVisibility();
			}

		} else if (requestCode == 10012 && resultCode == RESULT_OK) {
			// Camera results carry no data; the photo is rebuilt from cameraUri.
			handleCameraResult();

		} else if (requestCode == 1001 && resultCode == RESULT_OK) {
			if (data != null) {
				// The old list is emptied before the field takes the returned one; an empty or
				// missing answer clears the text and restores the add_icon drawable.
				if (teacherList != null && !teacherList.isEmpty()) {
					teacherList.clear();
				}
				teacherList = data.getParcelableArrayListExtra("arg_list");
				if (teacherList == null || teacherList.isEmpty()) {
					tvTeachers.setText("");
					ivChooseTeachers.setImageResource(R.drawable.add_icon);

				} else {
					showTeachers(teacherList);
				}
			}

		} else if (requestCode == 1002 && resultCode == RESULT_OK) {
			if (data != null) {
				if (parentList != null && !parentList.isEmpty()) {
					parentList.clear();
				}
				parentList = data.getParcelableArrayListExtra("arg_list");
				if (parentList == null || parentList.isEmpty()) {
					tvParents.setText("");
					ivChooseParents.setImageResource(R.drawable.add_icon);

				} else {
					showParents(parentList);
				}
			}
		}
	}

	public final void handleCameraResult() {
		if (cameraUri == null) return;
		Photo photo = new Photo();
		String path = cameraUri.getPath();
		// Example: a Uri path ending "/IMG_1.jpg" keeps its slash from lastIndexOf, so path
		// becomes the DCIM folder plus "/IMG_1.jpg"; on an exception the Uri path is kept.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// the taken picture is read from the public DCIM folder under the same file name
			try {
				File filePic = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
				int index = path.lastIndexOf("/");
				String fileName = path.substring(index);
				path = filePic + fileName;
			} catch (Exception e) {
				LogUtils.logException(e);
			}
		}
		// Display and mid-size paths both point at the same local file.
		photo.path = "file://" + path;
		photo.midPath = "file://" + path;
		photo.isChoice = true;
		attachAdapter.addPhoto(photo);
		refreshAttachVisibility();
	}

	public final void openCamera() {
		// Without the permissions, the answer arrives in onRequestPermissionsResult under code
		// 1008.
		if (CommonUtils.checkPermissions(this, PermissionConfig.cameraPermissions)) {
			CommonUtils.openCamera(this, cameraUri);
		} else {
			ActivityCompat.requestPermissions(this, PermissionConfig.cameraPermissions, 1008);
		}
	}

	public final void startUpload() {
		// The button is re-enabled in sendMessage's onAfter or after an upload failure.
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(this);
		}
		progressDialog.show();
		sendButton.setEnabled(false);
		ArrayList<Photo> photos = attachAdapter.getItems();
		if (photos == null || photos.size() == 0) {
			attachmentUrls = "";
			sendMessage();
		} else {
			uploadPhotos();
		}
	}

	public final void uploadPhotos() {
		// Reset so URLs from an earlier failed attempt are not sent again.
		attachmentUrls = "";
		ArrayList<Photo> photos = attachAdapter.getItems();
		if (photos == null) return;
		uploadCount = photos.size();
		// There is one flag per photo. The callback's index is the i passed as the last argument,
		// so each upload marks only its own slot.
		// A callback of an earlier batch no longer finds its own flags and is ignored.
		final boolean[] batchFlags = uploadedFlags = new boolean[uploadCount];
		for (int i = 0; i < uploadCount; i++) {
			uploadedFlags[i] = false;
			ImageUploader.getInstance().uploadImage(this, photos.get(i).path, 2, new ImageUploader.UploadCallback() {
				@Override
				public void onUploadFinished(Result result, int index) {
					if (batchFlags != uploadedFlags) {
						return;
					}
					// A result with code 10000 and non-null data counts as done; URLs are joined
					// in completion order, not grid order, e.g. three photos finishing 2, 0, 1
					// give "u2,u0,u1".
					if (result != null && result.code == 10000) {
						if (result.data != null) {
							LogUtils.info("图片上传成功，path=" + result.data.toString());
							attachmentUrls = TextUtils.isEmpty(attachmentUrls) ? result.data.toString() : attachmentUrls + "," + result.data.toString();
							uploadedFlags[index] = true;
							// the message is sent once every photo has been uploaded
							boolean uploadFinish = true;
							// sendMessage runs in the callback that sets the last false flag.
							for (int i = 0; i < uploadedFlags.length; i++) {
								if (!uploadedFlags[i]) {
									uploadFinish = false;
									break;
								}
							}
							if (uploadFinish) {
								sendMessage();
							}
						}
					} else {
						// A failure shows a toast and ends the waiting state; the batch's other
						// uploads still call back.
						ToastUtils.showToastRes(LeaderPublishInfoActivity.this, R.string.send_fail);
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						sendButton.setEnabled(true);
					}
				}
			}, i);
		}
	}

	public final void sendMessage() {
		Map<String, Object> params = new HashMap<String, Object>(16);
		// author is the stored user name followed by the leader label; kindId falls back to "0"
		// when no school id is stored.
		params.put("author", UserInfoStore.userName + getString(R.string.leader));
		params.put("kindId", TextUtils.isEmpty(UserInfoStore.schoolId) ? "0" : UserInfoStore.schoolId);
		params.put("title", title);
		params.put("content", content);
		params.put("attachment", attachmentUrls);
		params.put("receiveObject", receiveObjectNames.toString());
		params.put("receiveClassIds", receiveClassIds.toString());
		params.put("receiveTeacherIds", receiveTeacherIds.toString());
		// The toggles are sent as integers 1 or 0.
		params.put("isSendHealthCare", healthCareChecked ? 1 : 0);
		params.put("selChildHealthHospital", hospitalChecked ? 1 : 0);

		// The dialog and button are reset in onAfter; onError and onNoNetwork only add a toast.
		JsonCallback callback = new JsonCallback(this, false, false) {
			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				ToastUtils.showToastRes(LeaderPublishInfoActivity.this, R.string.send_fail);
			}

			@Override
			public void onNoNetwork() {
				super.onNoNetwork();
				ToastUtils.showToastRes(LeaderPublishInfoActivity.this, R.string.err_connect_fail);
			}

			@Override
			public void onAfter(String errorMessage, Exception e) {
				super.onAfter(errorMessage, e);
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				sendButton.setEnabled(true);
			}

			@Override
			public void onSuccess(String json, Call call, Response response) {
				super.onSuccess(json, call, response);
				Result result = ResponseParser.parseJsonResult(json);
				// A parsed code of 10000 returns RESULT_OK and closes the screen; any other reply
				// keeps the form for another try.
				if (result != null && result.code == 10000) {
					ToastUtils.showToastRes(LeaderPublishInfoActivity.this, R.string.send_success);
					setResult(RESULT_OK);
					finish();
				} else {
					ToastUtils.showToastRes(LeaderPublishInfoActivity.this, R.string.send_fail);
				}
			}
		};
		new HttpClient().send(this, "notification/client/kindLeaderSendMsg.do", params, callback);
	}

}
