/*
 * Full-screen video player activity. Launch passes the link and a flag as intent extras, and
 * onCreate builds a VideoView in code, adds a media controller and starts playing the parsed link.
 */
package com.alrono.vip.video;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * 视频播放页：播放 extra "link" 的视频。
 */
public class PLVideoViewNewActivity extends AppCompatActivity {

    /**
     * The activity reads the link from the "link" extra, so callers must supply a parseable video
     * address.
     */
    public static void Launch(Activity activity, String link, boolean flag) {
        Intent intent = new Intent(activity, PLVideoViewNewActivity.class);
        intent.putExtra("link", link);
        intent.putExtra("flag", flag);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is built in code, so this activity needs no layout resource.
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("link")));
        // VideoView records the start request and begins playing once the video is prepared.
        videoView.start();
    }
}
