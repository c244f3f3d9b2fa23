package com.ao.sdk;

/**
 * Wifi command type codes and discovery callbacks.
 */
public class BroadcastCallback {
	public static class _AO_WIFI_COMMAND_TYPE {

		public static final int COMMON = 0;
		public static final int SP1 = 1;
		public static final int PANA = 2;
		public static final int NT9666X = 3;
		public static final int XATICS = 4;

	}

	public interface IBraodcastCallback {
		/**
		 * called when a device has been discovered.
		 * 
		 * @param curDeviceType
		 *            current device type
		 * @param deviceIP
		 *            device IP address.
		 */
		void onDeviceDiscovered(int curDeviceType, String deviceIP);

		/**
		 * errInfo type depends on the caller.
		 */
		void onConnectFailed(int curDeviceType, Object errInfo);
	}
}
