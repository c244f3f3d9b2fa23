package com.ao.pixpro.playback.frg_slidemenu;

import android.os.Bundle;

/**
 * Callback functions for fragment to request activity to do something.
 * 
 */
public interface IRequest_ActivityToDo {

	/**
	 * Callback for fragment to request activity to do something.
	 * 
	 * @param request
	 *            Request code.
	 * @param target
	 *            Request data.
	 * @param object
	 *            Extra object.
	 * @return Bundle
	 */
	Bundle request_ActivityToDo(int request, Bundle target, Object object);

	/**
	 * Regist the callback for fragment to request activity to do something.
	 * 
	 * @param toDoPreviewKey
	 *            Callback to register.
	 */
	void registLVCallBack(IRequest_FragmentToDo toDoPreviewKey);

	/**
	 * Unregist the callback for fragment.
	 * 
	 * @param toDoPreviewKey
	 *            Callback to unregister.
	 */
	void unRegistLVCallBack(IRequest_FragmentToDo toDoPreviewKey);
}
