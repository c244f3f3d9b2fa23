/*
 * Callback through which an activity receives a firmware version string.
 */
package com.ao.pixpro.playback.frg_dialog;

public interface IActivityNotification {
	void notifyFWVersion(String version);
}
