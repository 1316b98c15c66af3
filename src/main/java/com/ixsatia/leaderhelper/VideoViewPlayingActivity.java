/*
 * Plays the URI passed as the intent's data in a VideoView and starts playback as soon as the
 * activity is created.
 */
package com.ixsatia.leaderhelper;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.ixsatia.leaderhelper.base.BaseActivity;

/**
 * 播放视频：播放 intent 的 data URI
 */
public class VideoViewPlayingActivity extends BaseActivity {

    public VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.a_video_view_playing);
        titleView.setText(R.string.photo_video);
        videoView = (VideoView) findViewById(R.id.a_video_view_vv);
        // The controller gives the user pause and seek controls over the same view.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(getIntent().getData());
        videoView.start();
    }
}
