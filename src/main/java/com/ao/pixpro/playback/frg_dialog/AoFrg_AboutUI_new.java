package com.ao.pixpro.playback.frg_dialog;

/**
 * The About page that the playback slide menu opens over AoPlaybackActivity: the full-screen
 * AoFrg_AboutUI, whose host supplies the firmware version through IAbout_Callback.
 */
public class AoFrg_AboutUI_new extends AoFrg_AboutUI {
}
