package com.ao.sdk.utility.streaming;

/**
 * What a player reports to its screen: the seek bar in percent, the times as text, the end of
 * the clip and the waiting spinner.
 */
public interface AoPlayerProgress {
    void setProgress(int percent);

    void setTotalDuration(String duration);

    void setCurrentDuration(String duration);

    /**
     * Called once playback ends or when the source cannot be opened.
     */
    void sendStop();

    void hideProgressDialog();

    void showProgressDialog();
}
