package com.ao.pixpro.playback.frg_slidemenu;

import android.os.Bundle;

/**
 * Callback functions for activity to request fragment to do something.
 * 
 */
public interface IRequest_FragmentToDo {

	/**
	 * Callback for activity to request fragment to do something.
	 * 
	 * @param request
	 *            Request code.
	 * @param target
	 *            Request data.
	 * @param sender
	 *            Sender object.
	 */
	void requestToDo(int request, Bundle target, Object sender);
}
