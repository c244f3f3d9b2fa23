/*
 * Plays a packaged raw resource through one MediaPlayer that is built on first use and reused
 * afterwards. createAoAudioPlayer loads the resource from its "android.resource" URI and prepares
 * it. The prepared listener marks the player ready and calls play, so loading a resource also
 * starts it. playerPrepared is the shared flag that gates start() and stop(). Reset, the error
 * listener and stop clear it, and stop also releases the player so the next load builds a fresh
 * one.
 */
package com.ao.utility.streaming;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.ao.utility.AoDBug;

import java.io.IOException;

public class AoAudioPlayer {
    private final String TAG = "AoAudioPlayer";
    private Context mContext;

    private MediaPlayer audioPlayer = null;
    /**
     * Set true only in the prepared listener, so play() does nothing on a player that was reset,
     * failed, or is still loading.
     */
    private boolean playerPrepared = false;
    private boolean playerStarted = false;

    public AoAudioPlayer(Context context) {
        mContext = context;
    }

    public void createAoAudioPlayer(int resId) {
        // Reuse path: the existing player keeps the listeners installed at first creation, so only
        // its data source changes. Stopping and then resetting returns it to the idle state that
        // setDataSource requires.
        if(audioPlayer!=null) {
            try {
                if (audioPlayer.isPlaying()) {
                    audioPlayer.stop();
                }
                audioPlayer.reset();
                playerPrepared = false;
                audioPlayer.setDataSource(mContext, Uri.parse("android.resource://" + mContext.getPackageName() + "/" + resId));
                audioPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return;
        }
        audioPlayer = new MediaPlayer();
        audioPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int errorWhat, int errorExtra) {
                // Codes not matched below are logged as "!".
                String strWhat = "!"; // unknown
                switch (errorWhat)
                {
                    case MediaPlayer.MEDIA_ERROR_SERVER_DIED:strWhat = "MEDIA_ERROR_SERVER_DIED";break;
                    case MediaPlayer.MEDIA_ERROR_UNKNOWN:strWhat = "MEDIA_ERROR_UNKNOWN";break;
                    default:break;
                }
                AoDBug.i(TAG, "setOnErrorListener() is called errorWhat:" + strWhat);

                String strExtra = "!"; // unknown
                switch (errorExtra)
                {
                    case MediaPlayer.MEDIA_ERROR_IO:strExtra = "MEDIA_ERROR_IO";break;
                    case MediaPlayer.MEDIA_ERROR_MALFORMED:strExtra = "MEDIA_ERROR_MALFORMED";break;
                    case MediaPlayer.MEDIA_ERROR_TIMED_OUT:strExtra = "MEDIA_ERROR_TIMED_OUT";break;
                    case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:strExtra = "MEDIA_ERROR_UNSUPPORTED";break;
                    default:break;
                }
                AoDBug.i(TAG, "setOnErrorListener() is called errorExtra:" + strExtra);
                // Resetting puts the player back in the idle state; playerPrepared is cleared
                // here, so play() does not call start() on it.
                audioPlayer.reset();
                playerPrepared = false;
                return false;
            }
        });
        audioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                AoDBug.d(TAG, "Player prepared !");
                // The buffering listener is attached only once preparation succeeds, and it only
                // writes progress to the debug log.
                mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                        AoDBug.d(TAG, "Buffering update: " + percent + "%");
                    }
                });

                playerPrepared = true;
                // This call is what starts playback on load; callers need not call play()
                // themselves.
                play();
            }
        });
        audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
            }
        });
        try {
            audioPlayer.setDataSource(mContext, Uri.parse("android.resource://" + mContext.getPackageName() + "/" + resId));
            audioPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void play() {
        if(audioPlayer != null){
            AoDBug.d(TAG, "Start audio player");
            if(playerPrepared) {
                audioPlayer.start();
                playerStarted = true;
            }
        }
    }
    public void reset() {
        if(audioPlayer != null) {
            audioPlayer.reset();
            playerPrepared = false;
        }
    }

    public void stop() {
        if(audioPlayer != null){
            AoDBug.d(TAG, "Stop audio player");
            // stop() is issued only on a prepared player, but the reset and release run either
            // way. Clearing the reference makes the next createAoAudioPlayer build a new player
            // with fresh listeners.
            if (playerPrepared) {
                audioPlayer.stop();
            }
            audioPlayer.reset();
            audioPlayer.release();
            audioPlayer = null;
            playerPrepared = false;
            playerStarted = false;
        }
    }
}
