/*
 * Activity-side contract: fragments register or unregister their callback and send numbered
 * requests that return a Bundle.
 */
package com.ao.pixpro.liveview;

import android.os.Bundle;

public interface IRequest_ActivityToDo {

	public void toRegisterCallback(IRequest_FragmentToDo request);

	public void toUnRegisterCallback(IRequest_FragmentToDo request);

	public Bundle toSendRequestToActivity(int req, Bundle bundle, Object obj,
			Object filter);
}
