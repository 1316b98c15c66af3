/*
 * Drives the class album screens: listing a class's posts, liking, commenting and replying,
 * deleting, the photo viewer with saving, video playback, the offline error panel and the
 * single-image viewer. openJunior1 must run first in each album test. It fills albums and list,
 * and row() and toasted() read both. Changes made through the UI are checked against
 * app.server.data, the server's JSON, and against the Album items in the list adapter. The results
 * that viewer screens return are delivered by hand with receiveResult.
 */
package com.ixsatia.leaderhelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import app.util.FileUtil;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixsatia.leaderhelper.bean.Album;
import com.ixsatia.leaderhelper.bean.Photo;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Class albums (like, comment, delete, view, save, video), on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AlbumsTest {
    private AppDriver app;
    /**
     * Set by openJunior1; the album screen whose adapter row() draws from.
     */
    private LeaderPhotoMonitorActivity albums;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Logs in, taps "Class albums" in the home grid, then the class Junior 1. */
    private void openJunior1() {
        // Grid entry 3 opens the class chooser. Junior 1 is its first class, and position 2 is a
        // header reading "Senior".
        PhotoManageChoseClassActivity classes = (PhotoManageChoseClassActivity) app.fromGrid(3);
        assertTrue(app.runUntil(() -> classes.adapter != null));
        assertEquals("Junior 1", AppDriver.text(classes.adapter.getView(0, null, classes.listView)).trim());
        assertEquals("Senior", AppDriver.text(classes.adapter.getHeaderView(2, null, classes.listView)).trim());
        classes.listView.getWrappedList().performItemClick(null, 0, 0);
        albums = (LeaderPhotoMonitorActivity) app.follow();
        list = albums.listView;
        // Waits for all three posts and for at least one child row, so the rows have been laid out
        // before anything inside them is tapped.
        assertTrue(app.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3 && list.getChildCount() > 0));
    }

    /** The row's view as the list shows it now. */
    private View row(int position) {
        // Builds a new view from the adapter with no view to reuse, so it always reflects the
        // item's current data. Clicks on it act on that item.
        return albums.adapter.getView(position, null, list);
    }

    private JsonObject storedAlbum(int id) {
        // Walks the server's "albums" array in order and returns the first post with that id. It
        // returns null when the post is gone, which the delete test relies on.
        for (JsonElement e : app.server.data.getAsJsonArray("albums")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private boolean toasted(int text) {
        // Checks whether any toast since the last reset showed this string resource, not just the
        // latest one.
        return ShadowToast.showedToast(albums.getString(text));
    }

    @Test
    public void aClassShowsItsPostsAndOnlyOwnPostsOfferDelete() {
        openJunior1();
        String first = AppDriver.text(row(0));
        assertTrue(first, first.contains("Autumn walk in the park") && first.contains("Lily Chen: Amy loved the picnic!")
                && first.contains("Teacher Li"));
        assertEquals("10", ((TextView) row(0).findViewById(R.id.i_leader_sp_tv_month)).getText().toString());
        // Row 0 is the leader's own post (id 4) and offers delete. Row 1 is someone else's post,
        // so its delete stays invisible, and it carries a video.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.i_leader_sp_tv_del).getVisibility());
        assertEquals(View.INVISIBLE, row(1).findViewById(R.id.i_leader_sp_tv_del).getVisibility());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.i_leader_school_video_lay_video_img).getVisibility());
    }

    @Test
    public void likeAndUnlikeAreStored() {
        openJunior1();
        app.click(row(0).findViewById(R.id.in_leader_sp_zan));
        // One like becomes two on the server. The item's isParised flag then flips to 1, and the
        // row lists the leader among the likers.
        assertTrue(app.runUntil(() -> storedAlbum(4).getAsJsonArray("praises").size() == 2));
        assertTrue(app.runUntil(() -> ((Album) list.getAdapter().getItem(0)).isParised == 1));
        assertTrue(toasted(R.string.operation_success));
        assertTrue(AppDriver.text(row(0)).contains("Teacher Li, leader"));
        assertTrue(AppDriver.text(row(0)).contains(albums.getString(R.string.unZan_format, "2")));

        app.click(row(0).findViewById(R.id.in_leader_sp_zan));
        // A second tap removes the like, both on the server and in the item's count, which goes
        // back to 1.
        assertTrue(app.runUntil(() -> ((Album) list.getAdapter().getItem(0)).isParised == 0));
        assertEquals(1, storedAlbum(4).getAsJsonArray("praises").size());
        assertEquals(1, ((Album) list.getAdapter().getItem(0)).pariseNum);
    }

    @Test
    public void commentsAndRepliesAreStoredAndEmptyTextIsRefused() {
        openJunior1();
        app.click(row(1).findViewById(R.id.in_leader_sp_discuss));
        assertEquals(View.VISIBLE, albums.replyLayout.getVisibility());
        // Sending with the reply box empty is refused with a toast.
        app.click(albums.findViewById(R.id.in_reply_btn));
        assertTrue(toasted(R.string.error_discuss));

        app.type(R.id.in_reply_edt, "Great relay!");
        app.click(albums.findViewById(R.id.in_reply_btn));
        assertTrue(app.runUntil(() -> ((Album) list.getAdapter().getItem(1)).commentNum == 1));
        assertTrue(toasted(R.string.discuss_success));
        JsonObject comment = storedAlbum(3).getAsJsonArray("comments").get(0).getAsJsonObject();
        assertEquals("Great relay!", comment.get("content").getAsString());
        assertTrue(AppDriver.text(row(1)).contains("leader: Great relay!"));

        // a reply to the parent's comment on the first post
        View parentComment = ((ViewGroup) row(0).findViewById(R.id.i_leader_lay_discuss_content)).getChildAt(0);
        app.click(parentComment);
        assertEquals(View.VISIBLE, albums.replyLayout.getVisibility());
        app.type(R.id.in_reply_edt, "Thank you!");
        app.click(albums.findViewById(R.id.in_reply_btn));
        assertTrue(app.runUntil(() -> ((Album) list.getAdapter().getItem(0)).commentNum == 2));
        JsonObject reply = storedAlbum(4).getAsJsonArray("comments").get(1).getAsJsonObject();
        // The stored reply carries a replyId of "1" and a replyUserId of "101". The row shows it
        // in the reply format, naming both the leader and the parent.
        assertEquals("1", reply.get("replyId").getAsString());
        assertEquals("101", reply.get("replyUserId").getAsString());
        assertTrue(AppDriver.text(row(0)).contains(AppDriver.context().getString(R.string.comment_reply_format, "leader", "Lily Chen", "Thank you!")));
    }

    @Test
    public void deletingOwnPostRemovesItAndARefusalKeepsIt() {
        openJunior1();
        // the post is gone from the server meanwhile: the refusal is told and the row stays
        JsonObject post = storedAlbum(4);
        // The post is removed from the server data before deleting, so the server refuses the
        // request and the list keeps all three rows.
        app.server.data.getAsJsonArray("albums").remove(post);
        app.click(row(0).findViewById(R.id.i_leader_sp_tv_del));
        app.click(app.dialog().findViewById(R.id.dialog_bottom_2_btn_1));
        assertTrue(app.runUntil(() -> toasted(R.string.delete_fail)));
        assertEquals(3, list.getAdapter().getCount());

        // Putting the post back lets the second delete succeed. The row then goes from the list,
        // and post 3 moves up to the first position.
        app.server.data.getAsJsonArray("albums").add(post);
        app.click(row(0).findViewById(R.id.i_leader_sp_tv_del));
        app.click(app.dialog().findViewById(R.id.dialog_bottom_2_btn_1));
        assertTrue(app.runUntil(() -> list.getAdapter().getCount() == 2));
        assertTrue(toasted(R.string.delete_success));
        assertEquals(null, storedAlbum(4));
        assertEquals(3, ((Album) list.getAdapter().getItem(0)).id);
    }

    @Test
    public void aPhotoOpensTheViewerWhichSavesTheImageFromTheServer() throws Exception {
        openJunior1();
        GridView photos = row(0).findViewById(R.id.i_leader_sp_gridview);
        // Opens the second photo of the first post. The viewer starts on page index 1 and shows
        // "2/3" once characters other than digits and slashes are stripped.
        photos.performItemClick(null, 1, 1);
        Intent viewerIntent = shadowOf(albums).peekNextStartedActivity();
        ImageActivity viewer = (ImageActivity) app.follow();
        ViewPager pager = viewer.findViewById(R.id.a_image_vp_vp);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", ((TextView) viewer.findViewById(R.id.a_image_tv_length)).getText().toString().replaceAll("[^0-9/]", ""));

        View page = null;
        // The pager's children are not in page order, so the page is found by its image tag, which
        // ends in the file name.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View image = pager.getChildAt(i).findViewById(R.id.image);
            if (String.valueOf(image.getTag()).endsWith("park-2.png")) {
                page = pager.getChildAt(i);
            }
        }
        page.findViewById(R.id.image).performLongClick();
        Dialog save = app.dialog();
        app.click(save.findViewById(R.id.dialog_bottom_2_btn_1));
        File saved = new File(FileUtil.getSaveDir(viewer), "park-2.png");
        assertTrue(app.runUntil(saved::exists));
        // The saved file must match the server's source file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/files/albums/park-2.png").toPath()), Files.readAllBytes(saved.toPath()));

        // "view original" changes the list, which comes back to the album
        app.click(page.findViewById(R.id.i_image_tv_look_original));
        viewer.finish();
        // The viewer returns result code 10002 when closed. That result is delivered by hand, and
        // afterwards the post's second photo is marked to show the original.
        assertEquals(10002, shadowOf(viewer).getResultCode());
        shadowOf(albums).receiveResult(viewerIntent, 10002, shadowOf(viewer).getResultIntent());
        ArrayList<Photo> back = new ArrayList<>(((Album) list.getAdapter().getItem(0)).photoList);
        assertTrue(back.get(1).isShowOriginal);
    }

    @Test
    public void aVideoOpensThePlayerOnItsUrl() throws Exception {
        openJunior1();
        app.click(row(1).findViewById(R.id.i_leader_school_video_lay_video_img));
        VideoViewPlayingActivity player = (VideoViewPlayingActivity) app.follow();
        String url = app.server.baseUrl() + "/files/albums/sports-day.mp4";
        assertEquals(url, player.getIntent().getDataString());
        assertEquals("video/mp4", player.getIntent().getType());
        VideoView video = player.findViewById(R.id.a_video_view_vv);
        assertEquals(url, shadowOf(video).getVideoURIString());
        // Opening the URL proves the server actually serves the video bytes the player would load.
        try (InputStream in = new URL(url).openStream()) { // the player's source answers
            assertTrue(in.readAllBytes().length > 0);
        }
    }

    @Test
    public void offlineTheErrorPanelShowsAndATapLoadsOnceOnline() {
        openJunior1();
        ConnectivityManager cm = (ConnectivityManager) AppDriver.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored after the offline part.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        LeaderPhotoMonitorActivity offline = (LeaderPhotoMonitorActivity) app.open(
                new Intent(AppDriver.context(), LeaderPhotoMonitorActivity.class).putExtra("classId", 11));
        View error = offline.findViewById(R.id.activity_base_linearlayout_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        // Opened with no network, the screen shows the error panel and an empty list, without
        // calling the server.
        assertEquals(0, offline.listView.getAdapter().getCount());

        shadowOf(cm).setActiveNetworkInfo(online);
        app.click(error);
        // Once the network is back, tapping the panel hides it at once and loads the class's three
        // posts.
        assertEquals(View.GONE, error.getVisibility());
        assertTrue(app.runUntil(() -> offline.listView.getAdapter().getCount() == 3));
    }

    @Test
    public void lookUpImageLoadsThePathAndATapCloses() {
        String url = app.server.baseUrl() + "/files/albums/painting.png";
        Activity look = app.open(new Intent(AppDriver.context(), LookUpImgActivity.class).putExtra("path", url));
        // The loading view hides once the image from the path extra has loaded into the ImageView.
        assertTrue(app.runUntil(() -> look.findViewById(R.id.loading).getVisibility() == View.GONE));
        assertTrue(((ImageView) look.findViewById(R.id.image)).getDrawable() != null);
        app.click(look.findViewById(R.id.image));
        assertTrue(look.isFinishing());
    }
}
