/*
 * Plays a short tone from the raw resources. It holds at most one MediaPlayer, so each new play
 * first stops and frees the previous one.
 */
package com.common.plugin.common.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.quatero.cuiniaoai.R;

/**
 * 提示音播放
 */
public class MediaPlayerManager {

    private final Context mContext;
    private MediaPlayer mMediaPlayer;

    public MediaPlayerManager(Context context) {
        mContext = context;
    }

    /**
     * 播放 res/raw/ding 提示音
     */
    public void playMusicDing() {
        end();
        // create returns null if the resource cannot be prepared; nothing plays and the field
        // stays null.
        mMediaPlayer = MediaPlayer.create(mContext, R.raw.ding);
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    /**
     * 停止并释放
     */
    public void end() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
