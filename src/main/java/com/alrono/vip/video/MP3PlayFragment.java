/*
 * Plays audio from the url in its arguments, shows that url as text, and ties the MediaPlayer's
 * lifetime to the view. Onbindview creates the player and prepares it asynchronously, the prepared
 * callback starts playback, and onDestroyView releases the player.
 */
package com.alrono.vip.video;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.alrono.vip.R;
import com.alrono.vip.base.RainBowDelagate;
import com.jin.rainbow.utils.toast.ToastUtil;

import java.io.IOException;

/**
 * 音频播放页：播放 url 的音频，离开时释放。
 */
public class MP3PlayFragment extends RainBowDelagate {

    /**
     * The player is created in onBindView and released in onDestroyView, so each view instance
     * gets a fresh one.
     */
    private MediaPlayer mediaPlayer;

    public static MP3PlayFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        MP3PlayFragment fragment = new MP3PlayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_mp3_play;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        setTopbar(rootView, "播放", true);
        String url = getArguments().getString("url");
        ((TextView) rootView.findViewById(R.id.tv_url)).setText(url);
        mediaPlayer = new MediaPlayer();
        // The music stream type must be set before setDataSource and prepare for the player to use
        // it.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Playback starts from this callback because prepareAsync returns before the player is
        // ready.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            // Asynchronous preparation keeps network buffering off the UI thread.
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            ToastUtil.showShort(_mActivity, "无法播放");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After release the player can no longer be used, so a new one must be created on the next
        // bind.
        mediaPlayer.release();
    }
}
