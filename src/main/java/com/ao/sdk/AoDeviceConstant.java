package com.ao.sdk;

/**
 * Enums shared by AoDeviceManager, the device classes and the UI. ConvertMap maps each to the
 * camera's own values.
 */
public class AoDeviceConstant {

	/** Connection state reported by AoDeviceManager.aoDeviceConnectStatus(). */
	public enum _CST_DEVICE_STATUS {
		CST_DEVICE_OFFLINE,
		CST_DEVICE_ONLINE,
		CST_DEVICE_INITIATED
	}

	/** State of one camera parameter (AoDeviceParaInfo). */
	public enum _CST_PARA_STATUS {
		CST_PARA_STATUS_NOTSUPPORT,
		CST_PARA_STATUS_GRAY,
		CST_PARA_STATUS_VISIBLE
	}

	/** Kind of a file on the camera (AoDeviceDscFile). */
	public enum _CST_DSC_FILE_TYPE {
		AO_TYPE_PHOTO,
		AO_TYPE_VIDEO
	}

	/** Result of a firmware upload. */
	public enum _CST_FW_UPGRADE_STATUS {
		_CST_FW_UPGRADE_SUCCESS,
		_CST_FW_UPGRADE_FAIL
	}

	/** Zoom kind of the lens (camera values 0, 1, 2, 4). */
	public enum _CST_ZOOM_TYPE {
		/**
		 * The camera values 0, 1, 2 and 4 are not the ordinals, so convert through ConvertMap,
		 * never ordinal().
		 */
		CST_ZOOM_NONE,
		CST_ZOOM_OPT,
		CST_ZOOM_DIG,
		CST_ZOOM_HYB
	}

	/** Lens move asked by sendCommandSetZoom (camera values 1 to 7). */
	public enum _CST_ZOOM_TELE_WIDE {
		/**
		 * Seven moves for camera values 1 to 7; reordering or inserting changes what ConvertMap
		 * sends.
		 */
		CST_LENS_PARK,
		CST_LENS_TO_STANDBY_POSITION,
		CST_LENS_TELE,
		CST_LENS_WIDE,
		CST_LENS_TELE_CONTINUE,
		CST_LENS_WIDE_CONTINUE,
		CST_LENS_STOP
	}
}
