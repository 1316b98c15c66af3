/*
 * Runs the notice-publishing flow end to end under Robolectric and checks what reaches the app's
 * server data under "notices". Each test opens the publish screen through publishScreen, picks
 * recipients in the chooser screens, can attach a photo from the album or the camera, and sends.
 * setUp counts the notices already present so that sentNotice can find the one new notice by
 * index. It also registers MediaProvider so the album screens read rows the tests insert, and
 * grants the image and camera permission sets. tearDown stops the driver after every test.
 */
package com.ixsatia.leaderhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;

import app.core.lib.util.PermissionConfig;

import com.google.gson.JsonObject;
import com.ixsatia.leaderhelper.bean.Dir;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Publishing a notice (recipients, album or camera photo, upload, send) on the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.ResultParcelling.class)
public class PublishNoticeTest {
    /**
     * Created fresh in setUp and stopped in tearDown, so no screen, server state or session
     * carries over between tests.
     */
    private AppDriver app;
    /**
     * Notice count before the test runs; sentNotice uses it both to check that exactly one notice
     * was added and as that notice's index.
     */
    private int seedNotices;

    /** The device's media store, as the album screens query it: one table of images. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static, so every provider instance shares it; onCreate replaces it each time the
         * provider is set up, which happens once per test in setUp.
         */
        static SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, so rows inserted by one test are gone when
            // the next test's setUp builds a new provider.
            db = SQLiteDatabase.create(null);
            // The columns are the MediaStore image columns the album screens read: bucket id and
            // name to group folders, the file path and the modification time.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, bucket_id INTEGER, bucket_display_name TEXT, _data TEXT, date_modified INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The uri is ignored: every query reads the one images table with the caller's
            // projection, selection, arguments and sort order, and applies no grouping or having
            // clause.
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables("images");
            return builder.query(db, projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is dropped and the given uri comes back unchanged, so callers can't
            // learn the inserted row from the result.
            db.insert("images", null, values);
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Delete and update change nothing and always report zero rows.
         */
        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        seedNotices = notices();
        // "media" is the MediaStore authority, so resolver calls on
        // MediaStore.Images.Media.EXTERNAL_CONTENT_URI reach MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Both permission sets are granted before any screen opens, so the album and camera steps
        // in the tests start with them already held.
        AppDriver.grantDeclared(PermissionConfig.imagePermissions);
        AppDriver.grantDeclared(PermissionConfig.cameraPermissions);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Logs in with the seed account, opens My notices from the home grid and the publish screen from its menu. */
    private LeaderPublishInfoActivity publishScreen() {
        // The home grid's second item is My notices; clicking its menu view starts the publish
        // screen, and follow returns that started activity.
        LeaderPublishInfoListActivity mine = (LeaderPublishInfoListActivity) app.fromGrid(1);
        app.click(mine.menuView);
        return (LeaderPublishInfoActivity) app.follow();
    }

    /**
     * Creates any missing parent folders, then writes a 40x30 all-black RGB JPEG. It returns the
     * same file so the caller can build the path and the file in one expression.
     */
    private static File jpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /** Looked for among all toasts shown, since the list behind may toast its load-more's end later. */
    private static boolean toasted(String text) {
        return ShadowToast.showedToast(text);
    }

    private int notices() {
        // A seed without a "notices" array counts as zero notices rather than failing.
        return app.server.data.has("notices") ? app.server.data.getAsJsonArray("notices").size() : 0;
    }

    /** The one notice sent in this test (after the seed's). */
    private JsonObject sentNotice() {
        // With 3 seed notices, the new one must make the count 4 and sits at index 3.
        assertEquals(seedNotices + 1, notices());
        return app.server.data.getAsJsonArray("notices").get(seedNotices).getAsJsonObject();
    }

    @Test
    public void publishesTextToAParentGroupWithAnAlbumPhoto() throws Exception {
        // One real JPEG in bucket 7, "Outing", gives the album screens exactly one folder holding
        // one image, which the waits below depend on.
        File photo = jpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/Outing/swings.jpg"));
        ContentValues row = new ContentValues();
        row.put("bucket_id", 7);
        row.put("bucket_display_name", "Outing");
        row.put("_data", photo.getPath());
        row.put("date_modified", 1);
        AppDriver.context().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);

        LeaderPublishInfoActivity publish = publishScreen();
        app.type(R.id.a_leader_publish_info_edit_edt_title, "Outing on Friday");
        app.type(R.id.a_leader_publish_info_edit_edt_content, "Bring a hat");

        // Opens the parent chooser; the list shows groups once its adapter is set, so the test
        // waits for that before reading parentList.
        app.click(publish.findViewById(R.id.a_leader_publish_info_edit_lay_chose_parents));
        LeaderChoseParentActivity parents = (LeaderChoseParentActivity) app.follow();
        StickyListHeadersListView groups = parents.findViewById(R.id.a_leader_chose_object_lv);
        assertTrue(app.runUntil(() -> parents.adapter != null));
        assertEquals("Junior 2 parents", parents.parentList.get(1).name);
        // Clicks go to the wrapped inner ListView; position 1 is the group checked on the line
        // above, and the menu view confirms the choice.
        groups.getWrappedList().performItemClick(null, 1, 1);
        app.click(parents.menuView);
        app.back(publish);
        assertEquals("Junior 2 parents", publish.tvParents.getText().toString());

        app.click(publish.findViewById(R.id.a_teacher_publish_info_edit_lay_upload_attach));
        // The second button of the attach dialog leads to the album folder list, and the first
        // (used in the camera test) to the camera.
        app.click(app.dialog().findViewById(R.id.dialog_bottom_2_btn_2));
        Activity dirs = app.follow();
        ListView dirList = dirs.findViewById(R.id.listview);
        // Waits until the folder list holds exactly the single inserted bucket.
        assertTrue(app.runUntil(() -> dirList.getAdapter() != null && dirList.getAdapter().getCount() == 1));
        dirList.performItemClick(null, 0, 0);
        ImagesActivity images = (ImagesActivity) app.follow();
        GridView grid = images.gridView;
        assertTrue(app.runUntil(() -> grid.getChildCount() == 1));
        // Selects the only image, opens the preview and confirms it there; the back calls then
        // return through the images, folders and publish screens in the order they were opened.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        app.click(images.findViewById(R.id.a_images_btn_preview));
        Activity preview = app.follow();
        app.click(preview.findViewById(R.id.activity_preview_photo_rl_accomplish));
        app.back(images);
        app.back(dirs);
        app.back(publish);
        assertEquals(1, publish.attachAdapter.getCount());

        app.click(publish.sendButton);
        // A successful send finishes the publish screen with RESULT_OK and shows the send_success
        // toast.
        assertTrue(app.runUntil(publish::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());
        assertTrue(toasted(publish.getString(R.string.send_success)));
        JsonObject notice = sentNotice();
        assertEquals("Outing on Friday", notice.get("title").getAsString());
        assertEquals("Bring a hat", notice.get("contents").getAsString());
        // Choosing only a parent group fills the class ids and leaves the teacher ids as an empty
        // string.
        assertEquals("12", notice.get("receiveClassIds").getAsString());
        assertEquals("", notice.get("receiveTeacherIds").getAsString());
        assertEquals(1, notice.get("notificationObjId").getAsInt());
        String url = notice.get("attachment").getAsString();
        // The uploaded file's name varies, so only the server's upload prefix is checked; the url
        // is passed as the failure message.
        assertTrue(url, url.startsWith(app.server.baseUrl() + "/uploads/2/"));
    }

    @Test
    public void refusesEmptyTitleContentAndNoRecipientBeforeAnyRequest() {
        LeaderPublishInfoActivity publish = publishScreen();
        // Each click toasts the first missing field, in the order title, content, recipient.
        app.click(publish.sendButton);
        assertTrue(toasted(publish.getString(R.string.please_input_title)));
        app.type(R.id.a_leader_publish_info_edit_edt_title, "Outing");
        app.click(publish.sendButton);
        assertTrue(toasted(publish.getString(R.string.please_input_content)));
        app.type(R.id.a_leader_publish_info_edit_edt_content, "Bring a hat");
        app.click(publish.sendButton);
        assertTrue(toasted(publish.getString(R.string.pelease_chose_send_object)));
        // the hospital row alone is a recipient
        app.click(publish.findViewById(R.id.a_leader_publish_info_edit_lay_check_2));
        app.click(publish.sendButton);
        assertTrue(app.runUntil(publish::isFinishing));
        // Ticking the hospital row sets selChildHealthHospital to 1, and the receiver text becomes
        // the city_mch string.
        assertEquals(1, sentNotice().get("selChildHealthHospital").getAsInt());
        assertEquals(publish.getString(R.string.city_mch), sentNotice().get("receiveObject").getAsString());
    }

    @Test
    public void cameraPhotoThatFailsToUploadIsToldAndSendCanBeTriedAgain() throws Exception {
        LeaderPublishInfoActivity publish = publishScreen();
        app.type(R.id.a_leader_publish_info_edit_edt_title, "Fire drill");
        app.type(R.id.a_leader_publish_info_edit_edt_content, "At ten");
        app.click(publish.findViewById(R.id.a_leader_publish_info_edit_lay_chose_teacher));
        LeaderChoseTeacherActivity teachers = (LeaderChoseTeacherActivity) app.follow();
        assertTrue(app.runUntil(() -> teachers.adapter != null));
        assertEquals("Teacher Wang", teachers.teacherList.get(1).userName);
        // Position 1 is "Teacher Wang", checked on the line above; the menu view confirms and back
        // returns to the publish screen.
        teachers.listView.getWrappedList().performItemClick(null, 1, 1);
        app.click(teachers.menuView);
        app.back(publish);

        app.click(publish.findViewById(R.id.a_teacher_publish_info_edit_lay_upload_attach));
        // The camera button starts an image-capture intent that must carry an output uri, which
        // the later retry uses to place the file.
        app.click(app.dialog().findViewById(R.id.dialog_bottom_2_btn_1));
        Intent capture = shadowOf(publish).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(output);
        // The result comes back with null data, so the attachment counted below can only come from
        // the output uri the screen chose itself.
        shadowOf(publish).receiveResult(capture, Activity.RESULT_OK, null);
        app.idle();
        assertEquals(1, publish.attachAdapter.getCount());

        // the camera wrote no file: the upload fails, nothing is sent, Send works again
        app.click(publish.sendButton);
        // A failed upload re-enables Send instead of finishing the screen, closes the progress
        // dialog and toasts send_fail without adding a notice.
        assertTrue(app.runUntil(() -> publish.sendButton.isEnabled()));
        assertTrue(toasted(publish.getString(R.string.send_fail)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(seedNotices, notices());

        // Writes the JPEG under DCIM with the output uri's last path segment as its name; after
        // that, the same Send click uploads and sends.
        jpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/" + output.getLastPathSegment()));
        app.click(publish.sendButton);
        assertTrue(app.runUntil(publish::isFinishing));
        // Choosing only a teacher fills the teacher ids with "4" and puts that teacher's name in
        // receiveObject.
        assertEquals("4", sentNotice().get("receiveTeacherIds").getAsString());
        assertEquals("Teacher Wang", sentNotice().get("receiveObject").getAsString());
        // The attachment url minus the base url must be a key in the server's stored files, which
        // proves the upload really stored the photo.
        assertTrue(app.server.files.containsKey(sentNotice().get("attachment").getAsString().substring(app.server.baseUrl().length())));
    }

    @Test
    public void albumFoldersAreListedByName() {
        // Inserted as Zoo then Beach with bucket ids 1 and 2; the expected order Beach, Zoo shows
        // the folders are sorted by name and not by insertion order or id. The paths need no real
        // files for the folder list.
        String[] names = {"Zoo", "Beach"};
        for (int i = 0; i < names.length; i++) {
            ContentValues row = new ContentValues();
            row.put("bucket_id", i + 1);
            row.put("bucket_display_name", names[i]);
            row.put("_data", "/sdcard/DCIM/" + names[i] + "/1.jpg");
            row.put("date_modified", 1);
            AppDriver.context().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }
        LeaderPublishInfoActivity publish = publishScreen();
        app.click(publish.findViewById(R.id.a_teacher_publish_info_edit_lay_upload_attach));
        app.click(app.dialog().findViewById(R.id.dialog_bottom_2_btn_2));
        ListView dirList = app.follow().findViewById(R.id.listview);
        assertTrue(app.runUntil(() -> dirList.getAdapter() != null && dirList.getAdapter().getCount() == 2));
        assertEquals("Beach", ((Dir) dirList.getAdapter().getItem(0)).name);
        assertEquals("Zoo", ((Dir) dirList.getAdapter().getItem(1)).name);
    }

    @Test
    public void recipientChoosersThatGetNoListKeepTheChoiceAndIgnoreAll() {
        LeaderPublishInfoActivity publish = publishScreen();
        // Before the session ends, the test picks a teacher and a parent group at position 1 in
        // each chooser and confirms both with the menu view.
        app.click(publish.findViewById(R.id.a_leader_publish_info_edit_lay_chose_teacher));
        LeaderChoseTeacherActivity teachers = (LeaderChoseTeacherActivity) app.follow();
        assertTrue(app.runUntil(() -> teachers.adapter != null));
        teachers.listView.getWrappedList().performItemClick(null, 1, 1);
        app.click(teachers.menuView);
        app.back(publish);
        app.click(publish.findViewById(R.id.a_leader_publish_info_edit_lay_chose_parents));
        LeaderChoseParentActivity parents = (LeaderChoseParentActivity) app.follow();
        assertTrue(app.runUntil(() -> parents.adapter != null));
        parents.listView.getWrappedList().performItemClick(null, 1, 1);
        app.click(parents.menuView);
        app.back(publish);

        // the session has ended on the server, so no list comes back
        app.server.sessions.clear();
        // With no list, each chooser still gets an adapter. Tapping All and leaving through the
        // back view must then leave the earlier choices in the publish screen.
        app.click(publish.findViewById(R.id.a_leader_publish_info_edit_lay_chose_teacher));
        LeaderChoseTeacherActivity noTeachers = (LeaderChoseTeacherActivity) app.follow();
        assertTrue(app.runUntil(() -> noTeachers.adapter != null));
        app.click(noTeachers.findViewById(R.id.a_leader_chose_object_all));
        app.click(noTeachers.backView);
        app.back(publish);
        app.click(publish.findViewById(R.id.a_leader_publish_info_edit_lay_chose_parents));
        LeaderChoseParentActivity noParents = (LeaderChoseParentActivity) app.follow();
        assertTrue(app.runUntil(() -> noParents.adapter != null));
        app.click(noParents.findViewById(R.id.a_leader_chose_object_all));
        app.click(noParents.backView);
        app.back(publish);
        assertEquals("Teacher Wang", publish.tvTeachers.getText().toString());
        assertEquals("Junior 2 parents", publish.tvParents.getText().toString());
    }
}
