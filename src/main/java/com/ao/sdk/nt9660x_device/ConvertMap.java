/*
 * Translates between this device's raw setting values and the SDK's common values, with one pair
 * of lookup tables per setting kind. selfToCommonValue_At and CommonToSelfValue_At dispatch on a
 * para ID to the matching table, passing some IDs through unchanged. Other methods map command
 * numbers to para IDs, para IDs to support IDs, battery usage to levels, and system notifications.
 * Most tables throw RuntimeException on an unlisted input, so a caller stops on any raw value it
 * does not list. selfToCommonValue_SysNotification instead falls back to 66 and logs. The class
 * holds no mutable state besides the singleton reference.
 */
package com.ao.sdk.nt9660x_device;

import com.ao.sdk.Dbug;

public class ConvertMap {

	final String TAG = "ConvertMap";

	/**
	 * Created lazily on first use. delInstance clears it, so the next getInstance call builds a
	 * new one; that instance behaves the same, since the class keeps no per-instance data.
	 */
	private static ConvertMap mInstance;

	public static ConvertMap getInstance() {
		if (mInstance == null)
			mInstance = new ConvertMap();
		return mInstance;
	}

	public static void delInstance() {
		mInstance = null;
	}

	/**
	 * IDs 25, 32 to 36, 39 and 40 pass the raw value through, and unlisted IDs throw. Example:
	 * para 1 with raw 3 goes to selfToCommonValue_EV and returns 40.
	 */
	public int selfToCommonValue_At(int paraID, int selfValue) {
		int ret;
		switch (paraID) {
		case 1:
			ret = selfToCommonValue_EV(selfValue);
			break;
		case 9:
			ret = selfToCommonValue_CSSize(selfValue);
			break;
		case 10:
			ret = selfToCommonValue_MovSize(selfValue);
			break;
		case 24:
			ret = selfToCommonValue_LoopRec(selfValue);
			break;
		case 25:
		case 32:
		case 33:
		case 34:
		case 35:
		case 36:
		case 39:
		case 40:
			ret = selfValue;
			break;
		case 37:
			ret = selfToCommonValue_PowerOff(selfValue);
			break;
		default:
			throw new RuntimeException(String.format("UnKnown self para id = %d \r\n", paraID));
		}
		return ret;
	}

	/**
	 * Mirrors selfToCommonValue_At with the same ID set. A value listed in a table converts one
	 * way and comes back unchanged the other way.
	 */
	public int CommonToSelfValue_At(int paraID, int commondValue) {
		int ret;
		switch (paraID) {
		case 1:
			ret = commonToSelfValue_EV(commondValue);
			break;
		case 9:
			ret = commonToSelfValue_CSSize(commondValue);
			break;
		case 10:
			ret = commonToSelfValue_MovSize(commondValue);
			break;
		case 24:
			ret = commonToSelfValue_LoopRec(commondValue);
			break;
		case 25:
		case 32:
		case 33:
		case 34:
		case 35:
		case 36:
		case 39:
		case 40:
			ret = commondValue;
			break;
		case 37:
			ret = commonToSelfValue_PowerOff(commondValue);
			break;
		default:
			throw new RuntimeException(String.format("Unknown self para id = %d \r\n", paraID));
		}
		return ret;
	}

	/**
	 * Raw 0 to 5 map to the descending common values 12, 10, 8, 5, 3, 0. commonToSelfValue_CSSize
	 * is the exact inverse, so raw 2 goes to 8 and back to 2.
	 */
	public int selfToCommonValue_CSSize(int selfValue) {
		int ret;
		switch (selfValue) {
		case 0:
			ret = 12;
			break;
		case 1:
			ret = 10;
			break;
		case 2:
			ret = 8;
			break;
		case 3:
			ret = 5;
			break;
		case 4:
			ret = 3;
			break;
		case 5:
			ret = 0;
			break;
		default:
			throw new RuntimeException(String.format("Unknown self capture size = %d \r\n", selfValue));
		}
		return ret;
	}

	public int commonToSelfValue_CSSize(int commonValue) {
		int ret;
		switch (commonValue) {
		case 12:
			ret = 0;
			break;
		case 10:
			ret = 1;
			break;
		case 8:
			ret = 2;
			break;
		case 5:
			ret = 3;
			break;
		case 3:
			ret = 4;
			break;
		case 0:
			ret = 5;
			break;
		default:
			throw new RuntimeException(String.format("Unknown common capture size = %d \r\n", commonValue));
		}
		return ret;
	}

	/**
	 * Raw 2 and 3 have no case and throw, as do values above 13. Example: raw 13 gives 49, and
	 * commonToSelfValue_MovSize(49) returns 13.
	 */
	public int selfToCommonValue_MovSize(int selfValue) {
		int ret;
		switch (selfValue) {
		case 0:
			ret = 47;
			break;
		case 1:
			ret = 48;
			break;
		case 4:
			ret = 36;
			break;
		case 5:
			ret = 35;
			break;
		case 6:
			ret = 33;
			break;
		case 7:
			ret = 32;
			break;
		case 8:
			ret = 31;
			break;
		case 9:
			ret = 22;
			break;
		case 10:
			ret = 9;
			break;
		case 11:
			ret = 6;
			break;
		case 12:
			ret = 1;
			break;
		case 13:
			ret = 49;
			break;

		default:
			throw new RuntimeException(String.format("Unknown self movie size = %d \r\n", selfValue));
		}
		return ret;
	}

	public int commonToSelfValue_MovSize(int commonValue) {
		int ret;
		switch (commonValue) {
		case 1:
			ret = 12;
			break;
		case 6:
			ret = 11;
			break;
		case 9:
			ret = 10;
			break;
		case 22:
			ret = 9;
			break;

		case 31:
			ret = 8;
			break;
		case 32:
			ret = 7;
			break;
		case 33:
			ret = 6;
			break;
		case 35:
			ret = 5;
			break;
		case 36:
			ret = 4;
			break;

		case 47:
			ret = 0;
			break;
		case 48:
			ret = 1;
			break;
		case 49:
			ret = 13;
			break;
			
		default:
			throw new RuntimeException(String.format("Unknown common movie size = %d \r\n", commonValue));
		}
		return ret;
	}

	/**
	 * Raw 0 to 12 map to common values that fall steadily from 50 to 10, so a larger raw value
	 * always gives a smaller common one. The inverse below reverses each pair.
	 */
	public int selfToCommonValue_EV(int selfValue) {
		int ret;
		switch (selfValue) {
		case 0x0000:
			ret = 50;
			break;
		case 0x0001:
			ret = 46;
			break;
		case 0x0002:
			ret = 43;
			break;
		case 0x0003:
			ret = 40;
			break;
		case 0x0004:
			ret = 36;
			break;
		case 0x0005:
			ret = 33;
			break;
		case 0x0006:
			ret = 30;
			break;
		case 0x0007:
			ret = 27;
			break;
		case 0x0008:
			ret = 24;
			break;
		case 0x0009:
			ret = 20;
			break;
		case 0x000a:
			ret = 17;
			break;
		case 0x000b:
			ret = 14;
			break;
		case 0x000c:
			ret = 10;
			break;
		default:
			throw new RuntimeException(String.format("Unknown self ev = %d \r\n", selfValue));
		}
		return ret;
	}

	public int commonToSelfValue_EV(int commonValue) {
		int ret;
		switch (commonValue) {
		case 50:
			ret = 0;
			break;
		case 46:
			ret = 1;
			break;
		case 43:
			ret = 2;
			break;
		case 40:
			ret = 3;
			break;
		case 36:
			ret = 4;
			break;
		case 33:
			ret = 5;
			break;
		case 30:
			ret = 6;
			break;
		case 27:
			ret = 7;
			break;
		case 24:
			ret = 8;
			break;
		case 20:
			ret = 9;
			break;
		case 17:
			ret = 10;
			break;
		case 14:
			ret = 11;
			break;
		case 10:
			ret = 12;
			break;
		default:
			throw new RuntimeException(String.format("Unknown common ev = %d \r\n", commonValue));
		}
		return ret;
	}

	/**
	 * Raw 0 to 3 become 0, 3, 5 and 10. For example, raw 2 becomes 5, and the inverse maps 5 back
	 * to 2.
	 */
	public int selfToCommonValue_LoopRec(int selfValue) {
		int ret;
		switch (selfValue) {
		case 0:
			ret = 0;
			break;
		case 1:
			ret = 3;
			break;
		case 2:
			ret = 5;
			break;
		case 3:
			ret = 10;
			break;
		default:
			throw new RuntimeException(String.format("Unknown self loopRec = %d \r\n", selfValue));
		}
		return ret;
	}

	public int commonToSelfValue_LoopRec(int commondValue) {
		int ret;
		switch (commondValue) {
		case 0:
			ret = 0;
			break;
		case 3:
			ret = 1;
			break;
		case 5:
			ret = 2;
			break;
		case 10:
			ret = 3;
			break;
		default:
			throw new RuntimeException(String.format("Unknown common loopRec = %d \r\n", commondValue));
		}
		return ret;
	}

	/**
	 * Raw 0 to 3 pass through, raw 4 becomes 5 and raw 5 becomes 10. Common 4 therefore has no
	 * case and throws in commonToSelfValue_PowerOff.
	 */
	public int selfToCommonValue_PowerOff(int selfValue) {
		int ret;
		switch (selfValue) {
		case 0:
			ret = 0;
			break;
		case 1:
			ret = 1;
			break;
		case 2:
			ret = 2;
			break;
		case 3:
			ret = 3;
			break;
		case 4:
			ret = 5;
			break;
		case 5:
			ret = 10;
			break;
		default:
			throw new RuntimeException(String.format("Unknown self power off = %d \r\n", selfValue));
		}
		return ret;
	}

	public int commonToSelfValue_PowerOff(int commonValue) {
		int ret;
		switch (commonValue) {
		case 0:
			ret = 0;
			break;
		case 1:
			ret = 1;
			break;
		case 2:
			ret = 2;
			break;
		case 3:
			ret = 3;
			break;
		case 5:
			ret = 4;
			break;
		case 10:
			ret = 5;
			break;
		default:
			throw new RuntimeException(String.format("Unknown common power off = %d \r\n", commonValue));
		}
		return ret;
	}
	
	/**
	 * Holds the same command-to-para pairs that CameraResponse.toMapDeviceParaInfo applies in its
	 * own switch.
	 */
	public int selfToCommonValue_ParaId(int selfValue) {
		int ret = 0;
		switch (selfValue) {
		case 1002:
			ret = 9;
			break;
		case 2002:
			ret = 10;
			break;
		case 2003:
			ret = 24;
			break;
		case 2004:
			ret = 32;
			break;
		case 2005:
			ret = 1;
			break;
		case 2006:
			ret = 25;
			break;
		case 2007:
			ret = 33;
			break;
		case 2008:
			ret = 34;
			break;
		case 2011:
			ret = 35;
			break;
		case 2012:
			ret = 36;
			break;
		case 3007:
			ret = 37;
			break;
		case 3008:
			ret = 39;
			break;
		case 3009:
			ret = 40;
			break;
		default:
			throw new RuntimeException(String.format("Unknown self para id = %d \r\n", selfValue));
	}
		return ret;
}
	
	public int commonToSelfValue_ParaId(int commonValue) {
		int ret = 0;
		switch (commonValue) {
		case 1:
			ret = 2005;
			break;
		case 9:
			ret = 1002;
			break;
		case 10:
			ret = 2002;
			break;
		case 24:
			ret = 2003;
			break;
		case 25:
			ret = 2006;
			break;
		// Common ID 26 comes back as 26, a value that selfToCommonValue_ParaId has no case for.
		case 26:
			ret = commonValue;
			break;
		case 32:
			ret = 2004;
			break;
		case 33:
			ret = 2007;
			break;
		case 34:
			ret = 2008;
			break;
		case 35:
			ret = 2011;
			break;
		case 36:
			ret = 2012;
			break;
		case 37:
			ret = 3007;
			break;
		case 39:
			ret = 3008;
			break;
		case 40:
			ret = 3009;
			break;
		default:
			throw new RuntimeException(String.format("Unknown common para id = %d \r\n", commonValue));
		}
		return ret;
	}
	    
	/**
	 * Raw usages 3 and 4 both give level 0, and commonToSelfValue_BatteryUsage maps 0 back to 3
	 * only. Raw 4 therefore does not survive a round trip, and level 3 throws in the inverse.
	 */
	public int selfToCommonValue_BatteryUsage(int usage) {
		int level = 0;
		switch (usage) {
		case 0:
			level = 4;
			break;
		case 1:
			level = 2;
			break;
		case 2:
			level = 1;
			break;
		case 3:
		case 4:
			level = 0;
			break;
		default:
			throw new RuntimeException(String.format("Unknown self BatteryUsage = %d \r\n", usage));
		}
		return level;
	}

	public int commonToSelfValue_BatteryUsage(int level) {
		int usage = 0;
		switch (level) {
		case 0:
			usage = 3;
			break;
		case 1:
			usage = 2;
			break;
		case 2:
			usage = 1;
			break;
		case 4:
			usage = 0;
			break;
		default:
			throw new RuntimeException(String.format("Unknown common BatteryUsage = %d \r\n", level));
		}
		return usage;
	}

	/**
	 * IDs 0, 19, 22 and 23 give -1 instead of throwing. IDs 1 to 4 shift down by one, while 5 to
	 * 16, 20 and 21 keep their value. The rest use the table; for example, 30 gives 38 and 31
	 * gives 37. IDs outside 0 to 41 throw.
	 */
	public int paraIDtoSupportID(int commomId) {
		int supportID = -1;
		switch (commomId) {
		case 0:
		case 19:
		case 22:
		case 23:
			supportID = -1;
			break;
		case 1:
			supportID = 0;
			break;
		case 2:
			supportID = 1;
			break;
		case 3:
			supportID = 2;
			break;
		case 4:
			supportID = 3;
			break;
		case 5:
			supportID = 5;
			break;
		case 6:
			supportID = 6;
			break;
		case 7:
			supportID = 7;
			break;
		case 8:
			supportID = 8;
			break;
		case 9:
			supportID = 9;
			break;
		case 10:
			supportID = 10;
			break;
		case 11:
			supportID = 11;
			break;
		case 12:
			supportID = 12;
			break;
		case 13:
			supportID = 13;
			break;
		case 14:
			supportID = 14;
			break;
		case 15:
			supportID = 15;
			break;
		case 16:
			supportID = 16;
			break;
		case 17:
			supportID = 18;
			break;
		case 18:
			supportID = 19;
			break;
		case 20:
			supportID = 20;
			break;
		case 21:
			supportID = 21;
			break;
		case 24:
			supportID = 22;
			break;
		case 25:
			supportID = 23;
			break;
		case 26:
			supportID = 24;
			break;
		case 27:
			supportID = 25;
			break;
		case 28:
			supportID = 35;
			break;
		case 29:
			supportID = 36;
			break;
		case 30:
			supportID = 38;
			break;
		case 31:
			supportID = 37;
			break;
		case 32:
			supportID = 41;
			break;
		case 33:
			supportID = 42;
			break;
		case 34:
			supportID = 43;
			break;
		case 35:
			supportID = 44;
			break;
		case 36:
			supportID = 45;
			break;
		case 37:
			supportID = 28;
			break;
		case 38:
			supportID = 29;
			break;
		case 39:
			supportID = 46;
			break;
		case 40:
			supportID = 47;
			break;
		case 41:
			supportID = 48;
			break;
		default:
			throw new RuntimeException("paraIDtoSupportID, unknown paraID : " + commomId);
		}
		return supportID;
	}
	
	/**
	 * Identity in both directions.
	 */
	public int commonToSelfValue_UnfoldMode(int level) {
		return level;
	}
	
	public int selfToCommonValue_UnfoldMode(int level) {
		return level;
	}
	
	/**
	 * Unlike the other tables, an unlisted ID does not throw: it maps to 66 and is logged through
	 * Dbug. IDs -20, -19 and -17 to -13 also give 66, and -11 and -7 both give 1, so the results
	 * cannot be mapped back to a single ID.
	 */
	public int selfToCommonValue_SysNotification(int Id) {
		int ret = 0;
		switch (Id) {
		case -256:
			ret = 55;
			break;
		case -2:
			ret = 49;
			break;
		case -1:
			ret = 48;
			break;
		case -21:
			ret = 54;
			break;
		case -20:
		case -19:
			ret = 66;
			break;
		case -17:
		case -16:
		case -15:
		case -14:
		case -13:
			ret = 66;
			break;
		case -12:
			ret = 4;
			break;
		case -11:
			ret = 1;
			break;
		case -10:
			ret = 15;
			break;
		case -9:
			ret = 30;
			break;
		case -8:
			ret = 0;
			break;
		case -7:
			ret = 1;
			break;
		case -6:
			ret = 53;
			break;
		case -5:
			ret = 52;
			break;
		case -4:
			ret = 51;
			break;
		case 1:
			ret = 22;
			break;
		case 2:
			ret = 23;
			break;
		case 3:
			ret = 46;
			break;
		case 4:
			ret = 44;
			break;
		case 5:
			ret = 45;
			break;
		case 6:
			ret = 42;
			break;
		case 7:
			ret = 47;
			break;
		default:
			ret = 66;
			Dbug.e(TAG, String.format("onSysNotification unknown state_id : %d ", Id));
			break;
		}
		return ret;
	}
}
