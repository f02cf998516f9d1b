/*
 * Streams audio from an address through one lazily created MediaPlayer and forwards its prepared,
 * completion and buffering events to an OnMusicListener. playUrl only prepares asynchronously and
 * nothing here calls start, so the listener's onPrepared must begin playback. stop also reports
 * stoped to the listener, and release frees the player so that the next playUrl builds a new one.
 */
package com.belnorex.michun.util.music;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/**
 * 播放网络音频
 */
public class MusicPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener {
    private final Context context;
    private OnMusicListener onMusicListener;
    /**
     * Null before the first playUrl and again after release.
     */
    private MediaPlayer mediaPlayer;

    public interface OnMusicListener {
        void onPrepared(MediaPlayer mp);

        void onCompletion(MediaPlayer mp);

        void onBufferingUpdate(MediaPlayer mp, int percent);

        void stoped();
    }

    public MusicPlayer(Context context, OnMusicListener onMusicListener) {
        this.context = context;
        this.onMusicListener = onMusicListener;
    }

    public void setOnMusicListener(OnMusicListener onMusicListener) {
        this.onMusicListener = onMusicListener;
    }

    /**
     * 准备好后回调 onPrepared, 由其开始播放
     */
    public void playUrl(String url) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
        }
        try {
            // reset returns the player to idle, so a new source can be set even while another clip
            // is playing or preparing.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(context, Uri.parse(url));
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // A bad source is only logged; no callback fires, so the listener hears nothing about
            // the failure.
            e.printStackTrace();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            if (onMusicListener != null) {
                onMusicListener.stoped();
            }
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (onMusicListener != null) {
            onMusicListener.onPrepared(mp);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (onMusicListener != null) {
            onMusicListener.onCompletion(mp);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (onMusicListener != null) {
            onMusicListener.onBufferingUpdate(mp, percent);
        }
    }
}
