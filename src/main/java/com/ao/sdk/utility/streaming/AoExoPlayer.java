package com.ao.sdk.utility.streaming;

import android.content.Context;

import com.ao.sdk.expanderview.AoExpanderView;

/**
 * The player for AoMediaPlayer.PLAYER_TYPE_EXO_PLAYER. No ExoPlayer build fits this project's
 * build, so it hands on to Android's MediaPlayer through AoVideoPlayer; it keeps its player when
 * it is rebound to another screen.
 */
public class AoExoPlayer extends AoVideoPlayer {

    public AoExoPlayer(Context context, AoExpanderView.IExpanderViewCallback cb) {
        super(context, cb);
    }

    /** Rebinds the player to a new screen and its callback; what plays goes on. */
    public void setAoExoPlayer(Context context, AoExpanderView.IExpanderViewCallback cb) {
        // Only the context and callback change; the MediaPlayer and the texture stay as they are.
        mContext = context;
        parentExpanderCallback = cb;
    }

    /** Hands the view's texture to the player again, after the view was rebound. */
    public void setPlayerSurface() {
        // Until the view has a texture and a player exists, there is nothing to hand on.
        if (mSurfaceTexture != null && mMediaPlayer != null) {
            setPlayerSurface(mSurfaceTexture);
        }
    }
}
