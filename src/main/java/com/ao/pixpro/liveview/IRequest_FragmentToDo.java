/*
 * Fragment-side callback through which an activity pushes numbered requests.
 */
package com.ao.pixpro.liveview;

import android.os.Bundle;

public interface IRequest_FragmentToDo {

	public void toSendRequestToFragment(int req, Bundle bundle, Object obj,
			Object filter);
}
