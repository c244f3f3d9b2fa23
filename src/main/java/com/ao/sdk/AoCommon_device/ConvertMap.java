/*
 * Translates camera setting values between a common numbering (the table keys) and a device-side
 * "self" numbering (the table values), using lookup tables that the constructor fills once.
 * Common-to-self lookups use HashMap.get, and self-to-common lookups scan the entries for a
 * matching value with ParaMap.getKeyByValue. The _At dispatchers choose a table from a numeric
 * selector, while the narrower protected methods each serve one table. A lookup that misses ends
 * in a RuntimeException, so no converter returns null or a sentinel. getDevOpModeInfo combines the
 * op-mode converters to build an AoDeviceOpModeInfo from the current and visible op-mode bits of a
 * CameraResponse.
 */
package com.ao.sdk.AoCommon_device;

import com.ao.sdk.AoDeviceConstant;
import com.ao.sdk.AoDeviceOpModeInfo;
import com.ao.sdk.Dbug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one ParaMap per setting, keyed by common value. The reverse lookup returns only the first
 * matching entry it meets, so each table has to stay one-to-one to give a stable answer.
 */
class ConvertMap implements WifiComPacket {


	/**
	 * A HashMap whose only addition is a linear reverse lookup from value to key.
	 */
	private class ParaMap<K, V> extends HashMap<K, V> {


		/**
		 * Walks every entry and returns the first key whose value equals the argument, or null
		 * when none does. This costs O(n) per call. The map is passed in explicitly; every caller
		 * here passes the table it is called on. Matching uses equals, so the boxed types must
		 * agree: a Long value never equals an Integer argument.
		 */
		public <T, E> T getKeyByValue(Map<T, E> map, E value) {
			for (Entry<T, E> entry : map.entrySet()) {
				// A null argument matches an entry stored with a null value, instead of calling
				// equals on null.
				if (value == null) {
					if (entry.getValue() == null) {
						return entry.getKey();
					}
				} else {
					if (value.equals(entry.getValue())) {
						return entry.getKey();
					}
				}
			}
			return null;
		}

	}

	/**
	 * Tables with Integer values on both sides; the self values here are plain indices, bit flags
	 * or multiples.
	 */
	private ParaMap<Integer, Integer> paraIdTable = new ParaMap<>();
	private ParaMap<Integer, Integer> sysNotificationTable = new ParaMap<>();
	private ParaMap<Integer, Integer> evTable = new ParaMap<>();
	private ParaMap<Integer, Integer> isoTable = new ParaMap<>();
	private ParaMap<Integer, Integer> captureTable = new ParaMap<>();
	private ParaMap<Integer, Integer> renderTable = new ParaMap<>();
	private ParaMap<Integer, Integer> wbTable = new ParaMap<>();
	private ParaMap<Integer, Integer> flashTable = new ParaMap<>();
	private ParaMap<Integer, Integer> aspectRatioTable = new ParaMap<>();
	private ParaMap<Integer, Integer> fovTable = new ParaMap<>();
	private ParaMap<Integer, Integer> capSelfTimerTable = new ParaMap<>();
	private ParaMap<Integer, Integer> opModeTable = new ParaMap<>();
	private ParaMap<Integer, Integer> shotModeTable = new ParaMap<>();
	private ParaMap<Integer, Integer> notifyGsensorTable = new ParaMap<>();
	private ParaMap<Integer, Integer> imgQualityTable = new ParaMap<>();
	private ParaMap<Integer, Integer> batteryStatusTable = new ParaMap<>();
	private ParaMap<Integer, Integer> saveRawTable = new ParaMap<>();
	private ParaMap<Integer, Integer> burstCapTable = new ParaMap<>();
	private ParaMap<Integer, Integer> animalCapTable = new ParaMap<>();
	private ParaMap<Integer, Integer> blinkTable = new ParaMap<>();
	private ParaMap<Integer, Integer> faceDetectTable = new ParaMap<>();
	private ParaMap<Integer, Integer> motionDetectTable = new ParaMap<>();
	private ParaMap<Integer, Integer> oisModeTable = new ParaMap<>();
	private ParaMap<Integer, Integer> movieNightViewTable = new ParaMap<>();
	private ParaMap<Integer, Integer> poweroffTable = new ParaMap<>();
	private ParaMap<Integer, Integer> wifiPoweroffTable = new ParaMap<>();
	private ParaMap<Integer, Integer> batteryUsageTable = new ParaMap<>();
	private ParaMap<Integer, Integer> statusIdTable = new ParaMap<>();
	private ParaMap<Integer, Integer> lensModeTable = new ParaMap<>();
	private ParaMap<Integer, Integer> soundVolumeTable = new ParaMap<>();
	private ParaMap<Integer, Integer> dateTimePrintTable = new ParaMap<>();
	private ParaMap<Integer, Integer> windCutTable = new ParaMap<>();

	/**
	 * Tables whose self values are Long, because some of them (movie size, color filter) use bits
	 * beyond the 32-bit int range.
	 */
	private ParaMap<Integer, Long> eisModeTable = new ParaMap<>();
	private ParaMap<Integer, Long> movieSizeTable = new ParaMap<>();
	private ParaMap<Integer, Long> loopRecTable = new ParaMap<>();
	private ParaMap<Integer, Long> colorFilterTable = new ParaMap<>();
	private ParaMap<Integer, Long> sceneTable = new ParaMap<>();
	private ParaMap<Integer, Long> networkStatusTable = new ParaMap<>();

	/**
	 * Enum-keyed tables; the common side is an AoDeviceConstant enum constant rather than an int.
	 */
	private ParaMap<AoDeviceConstant._CST_ZOOM_TELE_WIDE, Integer> zoomTable = new ParaMap<>();

	private ParaMap<AoDeviceConstant._CST_ZOOM_TYPE, Integer> zoomTypeTable = new ParaMap<>();

	/**
	 * Fills every table before any lookup can run. The calls are independent of each other, so
	 * their order does not matter, and no shown code changes the tables afterwards.
	 */
	protected ConvertMap() {
		initParaIdTable();
		initSysNotificationTable();
		initEvTable();
		initIsoTable();
		initCaptureTable();
		initRenderTable();
		initWbTable();
		initFlashTable();
		initAspectRatioTable();
		initFovTable();
		initCapSelfTimerTable();
		initOpModeTable();
		initShotModeTable();
		initNotifyGsensorTable();
		initImgQualityTable();
		initBatteryStatusTable();
		initSaveRawTable();
		initBurstCapTable();
		initAnimalCapTable();
		initBlinkTable();
		initFaceDetectTable();
		initMotionDetectTable();
		initOisModeTable();
		initMovieNightViewTable();
		initPoweroffTable();
		initWifiPoweroffTable();
		initBatteryUsageTable();
		initStatusIdTable();
		initLensModeTable();
		initSoundVolumeTable();
		initDateTimePrintTable();
		initWindCutTable();
		initEisModeTable();
		initMovieSizeTable();
		initLoopRecTable();
		initColorFilterTable();
		initSceneTable();
		initNetworkStatusTable();
		initZoomTable();
		initZoomTypeTable();
	}

	/**
	 * The first argument selects one of the Long-valued tables and the second is the device value
	 * to convert to common. For example, selector 24 with 8 finds loopRecTable entry 2→8 and
	 * returns 2.
	 */
	public int selfLongToCommonValue_At(int selfValue, long paraId) {

		switch (selfValue) {

		case 10:
			return selfLongToCommonValue(paraId, movieSizeTable, "movie size");
		case 24:
			return selfLongToCommonValue(paraId, loopRecTable, "loop record");
		case 28:
			return selfLongToCommonValue(paraId, eisModeTable, "eis");
		case 13:
			return selfLongToCommonValue(paraId, colorFilterTable, "color filter");
		case 14:
			return selfLongToCommonValue(paraId, sceneTable, "scene");
		default:
			// A selector outside the five Long tables throws immediately, before any lookup is
			// made.
			throw new RuntimeException(String.format("UnKnown self para id = %d \r\n", paraId));
		}
	}

	/**
	 * The first argument selects an Integer-valued table and the second is the device value to
	 * convert. For example, selector 1 with 5 scans evTable, finds 17→5 and returns 17.
	 */
	public int selfToCommonValue_At(int selfValue, int paraId) {
		switch (selfValue) {
		case 1:
			return selfToCommonValue(paraId, evTable, "ev");
		case 2:
			return selfToCommonValue(paraId, isoTable, "iso");
		case 3:
		case 4:
		case 5:
		case 6:
			// Selectors 3 to 6 have no table; the value is returned unchanged in both directions.
			return paraId;
		case 7:
			return selfToCommonValue(paraId, wbTable, "wb");
		case 8:
			return selfToCommonValue(paraId, flashTable, "flash");
		case 9:
			return selfToCommonValue(paraId, captureTable, "capture size");
		case 11:
			return selfToCommonValue(paraId, imgQualityTable, "image qulity");
		case 12:
			return selfToCommonValue(paraId, fovTable, "fov");
		case 15:
			return selfToCommonValue(paraId, shotModeTable, "shot mode");
		case 16:
			return selfToCommonValue(paraId, capSelfTimerTable, "self timer");
		case 17:
			return selfToCommonValue(paraId, blinkTable, "blink");
		// Selectors 19 and 31 both read aspectRatioTable, so they convert identically.
		case 19:
			return selfToCommonValue(paraId, aspectRatioTable, "aspect ration");
		case 20:
			return selfToCommonValue(paraId, faceDetectTable, "face Detect");
		case 21:
			return selfToCommonValue(paraId, saveRawTable, "save raw");
		case 22:
			return selfToCommonValue(paraId, animalCapTable, "animal cap");
		case 23:
			return selfToCommonValue(paraId, animalCapTable, "burst cap");
		case 25:
			return selfToCommonValue(paraId, motionDetectTable, "motion detect");
		case 26:
			return selfToCommonValue(paraId, renderTable, "unfold mode");
		case 27:
			return selfToCommonValue(paraId, notifyGsensorTable, "notify gsensor");
		case 29:
			return selfToCommonValue(paraId, oisModeTable, "ois mode");
		case 30:
			return selfToCommonValue(paraId, movieNightViewTable, "night view");
		case 31:
			return selfToCommonValue(paraId, aspectRatioTable, "aspect ratio");
		case 34:
			return selfToCommonValue(paraId, dateTimePrintTable, "date stamp");
		case 37:
			return selfToCommonValue(paraId, poweroffTable, "power save");
		case 38:
			return selfToCommonValue(paraId, wifiPoweroffTable, "wifi power save");
		case 42:
			return selfToCommonValue(paraId, lensModeTable, "lens mode");
		case 43:
			return selfToCommonValue(paraId, windCutTable, "wind cut");
		case 44:
			return selfToCommonValue(paraId, soundVolumeTable, "sound volume mode");
		}
		// Reached only when no case returned, meaning the selector has no table.
		throw new RuntimeException(String.format("UnKnown self para id = %d \r\n", paraId));

	}

	/**
	 * The reverse of selfLongToCommonValue_At, using the same selectors. It looks up a common
	 * value with get and returns the Long device value; for example, selector 10 with 26 returns
	 * 512.
	 */
	public long CommonToSelfLongValue_At(int CommonValue, int paraId) {
		switch (CommonValue) {
		case 10:
			return commonToSelfLongValue(paraId, movieSizeTable, "movie size");
		case 28:
			return commonToSelfLongValue(paraId, eisModeTable, "eis");
		case 24:
			return commonToSelfLongValue(paraId, loopRecTable, "loop record");
		case 13:
			return commonToSelfLongValue(paraId, colorFilterTable, "color filter");
		case 14:
			return commonToSelfLongValue(paraId, sceneTable, "scene");
		}
		throw new RuntimeException(String.format("Unknown self para id = %d \r\n", paraId));

	}

	/**
	 * The reverse of selfToCommonValue_At, using the same selectors. For example, selector 7 with
	 * 3 returns wbTable.get(3) = 8. Selectors 3 to 6 again pass the value through.
	 */
	public int CommonToSelfValue_At(int CommonValue, int paraId) {
		switch (CommonValue) {
		case 1:
			return commonToSelfValue(paraId, evTable, "ev");
		case 2:
			return commonToSelfValue(paraId, isoTable, "iso");
		case 3:
		case 4:
		case 5:
		case 6:
			return paraId;
		case 7:
			return commonToSelfValue(paraId, wbTable, "wb");
		case 8:
			return commonToSelfValue(paraId, flashTable, "flash");
		case 9:
			return commonToSelfValue(paraId, captureTable, "capture size");
		case 11:
			return commonToSelfValue(paraId, imgQualityTable, "image qulity");
		case 12:
			return commonToSelfValue(paraId, fovTable, "fov");
		case 15:
			return commonToSelfValue(paraId, shotModeTable, "shot mode");
		case 16:
			return commonToSelfValue(paraId, capSelfTimerTable, "self timer");
		case 17:
			return commonToSelfValue(paraId, blinkTable, "blink");
		case 19:
			return commonToSelfValue(paraId, aspectRatioTable, "aspect ration");
		case 20:
			return commonToSelfValue(paraId, faceDetectTable, "face detect");
		case 21:
			return commonToSelfValue(paraId, saveRawTable, "save raw");
		case 22:
			return commonToSelfValue(paraId, animalCapTable, "animal cap");
		case 23:
			return commonToSelfValue(paraId, burstCapTable, "burst capture");
		case 25:
			return commonToSelfValue(paraId, motionDetectTable, "motion detect");
		case 26:
			return commonToSelfValue(paraId, renderTable, "unfold mode");
		case 27:
			return commonToSelfValue(paraId, notifyGsensorTable, "notify gsensor");
		case 29:
			return commonToSelfValue(paraId, oisModeTable, "ois mode");
		case 30:
			return commonToSelfValue(paraId, movieNightViewTable, "night view");
		case 31:
			return commonToSelfValue(paraId, aspectRatioTable, "aspect ration");
		case 34:
			return commonToSelfValue(paraId, dateTimePrintTable, "date stamp");
		case 37:
			return commonToSelfValue(paraId, poweroffTable, "power save");
		case 38:
			return commonToSelfValue(paraId, wifiPoweroffTable, "wifi power save");
		case 42:
			return commonToSelfValue(paraId, lensModeTable, "lens mode");
		case 43:
			return commonToSelfValue(paraId, windCutTable, "wind cut");
		case 44:
			return commonToSelfValue(paraId, soundVolumeTable, "sound volume");
		}
		throw new RuntimeException(String.format("Unknown self para id = %d \r\n", paraId));
	}

	/**
	 * Reverse scan for Integer tables; mapName only labels the error message.
	 */
	private int selfToCommonValue(int selfValue, ParaMap<Integer, Integer> table, String mapName) {
		Integer value = table.getKeyByValue(table, selfValue);
		if (value == null) {
			onMappingError(String.format("Unknown self %s = %d ", mapName, selfValue));
		}
		// Unboxing a null here would fail, but onMappingError always throws first, so this line
		// only ever sees a found key.
		return value;
	}

	/**
	 * Forward lookup by common key; a missing key ends in onMappingError.
	 */
	private int commonToSelfValue(int commonValue, ParaMap<Integer, Integer> table, String mapName) {
		Integer value = table.get(commonValue);
		if (value == null) {
			onMappingError(String.format("Unknown common %s = %d ", mapName, commonValue));
		}
		return value;
	}

	/**
	 * The long parameter is boxed to Long, which is required for equals to match the table's Long
	 * values.
	 */
	private int selfLongToCommonValue(long selfValue, ParaMap<Integer, Long> table, String mapName) {
		Integer value = table.getKeyByValue(table, selfValue);
		if (value == null) {
			onMappingError(String.format("Unknown self %s = %d ", mapName, selfValue));
		}
		return value;
	}

	/**
	 * Returns the stored Long for a common key, for example colorFilterTable 33 → 8589934592L, a
	 * value too large for int.
	 */
	private long commonToSelfLongValue(int commonValue, ParaMap<Integer, Long> table, String mapName) {
		Long value = table.get(commonValue);
		if (value == null) {
			onMappingError(String.format("Unknown common %s = %d ", mapName, commonValue));
		}
		return value;
	}

	/**
	 * Common ids 0 to 4 map to themselves, 5 to 16 map to id+1, and 17 to 31 map to id+2; 42, 43
	 * and 44 map to 35, 36 and 38. Self ids 5, 18, 34 and 37 have no entry, so reverse lookups of
	 * them throw.
	 */
	private void initParaIdTable() {
		// common <-> self
		paraIdTable.put(0, 0);
		paraIdTable.put(1, 1);
		paraIdTable.put(2, 2);
		paraIdTable.put(3, 3);
		paraIdTable.put(4, 4);
		paraIdTable.put(5, 6);
		paraIdTable.put(6, 7);
		paraIdTable.put(7, 8);
		paraIdTable.put(8, 9);
		paraIdTable.put(9, 10);
		paraIdTable.put(10, 11);
		paraIdTable.put(11, 12);
		paraIdTable.put(12, 13);
		paraIdTable.put(13, 14);
		paraIdTable.put(14, 15);
		paraIdTable.put(15, 16);
		paraIdTable.put(16, 17);
		paraIdTable.put(17, 19);
		paraIdTable.put(18, 20);
		paraIdTable.put(19, 21);
		paraIdTable.put(20, 22);
		paraIdTable.put(21, 23);
		paraIdTable.put(22, 24);
		paraIdTable.put(23, 25);
		paraIdTable.put(24, 26);
		paraIdTable.put(25, 27);
		paraIdTable.put(26, 28);
		paraIdTable.put(27, 29);
		paraIdTable.put(28, 30);
		paraIdTable.put(29, 31);
		paraIdTable.put(30, 32);
		paraIdTable.put(31, 33);
		paraIdTable.put(42, 35);
		paraIdTable.put(43, 36);
		paraIdTable.put(44, 38);
	}

	/**
	 * Keys are not contiguous: 22 and 23 are added after 57, and 44 to 56, 60 and 61 are absent.
	 * Insertion order has no effect on HashMap lookups.
	 */
	private void initSysNotificationTable() {
		// sys notification
		sysNotificationTable.put(0, -1879048191);
		sysNotificationTable.put(1, -1879048190);
		sysNotificationTable.put(2, -1879048189);
		sysNotificationTable.put(3, -1879048188);
		sysNotificationTable.put(4, -1879048187);
		sysNotificationTable.put(5, -1879048186);
		sysNotificationTable.put(6, -1879048185);
		sysNotificationTable.put(7, -1879048184);
		sysNotificationTable.put(8, -1879048183);
		sysNotificationTable.put(9, -1879048182);
		sysNotificationTable.put(10, -1879048181);
		sysNotificationTable.put(11, -1879048180);
		sysNotificationTable.put(12, -1879048179);
		sysNotificationTable.put(13, -1879048178);
		sysNotificationTable.put(14, -1879048177);
		sysNotificationTable.put(15, -1879048176);
		sysNotificationTable.put(16, -1879048175);
		sysNotificationTable.put(17, -1879048174);
		sysNotificationTable.put(18, -1879048173);
		sysNotificationTable.put(19, -1879048172);
		sysNotificationTable.put(20, -1879048171);
		sysNotificationTable.put(21, -1879048170);
		sysNotificationTable.put(24, -1879048169);
		sysNotificationTable.put(25, -1879048168);
		sysNotificationTable.put(26, -1879048167);
		sysNotificationTable.put(27, -1879048166);
		sysNotificationTable.put(28, -1879048165);
		sysNotificationTable.put(29, -1879048164);
		sysNotificationTable.put(30, -1879048163);
		sysNotificationTable.put(31, -1879048162);
		sysNotificationTable.put(32, -1879048161);
		sysNotificationTable.put(33, -1879048160);
		sysNotificationTable.put(34, -1879048159);
		sysNotificationTable.put(35, -1879048158);
		sysNotificationTable.put(36, -1879048157);
		sysNotificationTable.put(37, -1879044095);
		sysNotificationTable.put(38, -1879039999);
		sysNotificationTable.put(39, -1879039998);
		sysNotificationTable.put(40, -1879039997);
		sysNotificationTable.put(41, -1879035903);
		sysNotificationTable.put(42, -1879035902);
		sysNotificationTable.put(43, -1879035901);
		sysNotificationTable.put(57, -1879048156);
		sysNotificationTable.put(22, -1879048152);
		sysNotificationTable.put(23, -1879048151);
		sysNotificationTable.put(59, -1879048154);
		sysNotificationTable.put(58, -1879048153);
		sysNotificationTable.put(62, -1879031807);
		sysNotificationTable.put(63, -1879031806);
		sysNotificationTable.put(64, -1879031805);
	}

	/**
	 * Self indices 0 to 18 map to common values stepping by 3 or 4, each one self×10/3 rounded;
	 * for example, self 5 → 16.67 → common 17, and self 11 → common 37.
	 */
	private void initEvTable() {
		evTable.put(0, 0);
		evTable.put(3, 1);
		evTable.put(7, 2);
		evTable.put(10, 3);
		evTable.put(13, 4);
		evTable.put(17, 5);
		evTable.put(20, 6);
		evTable.put(23, 7);
		evTable.put(27, 8);
		evTable.put(30, 9);
		evTable.put(33, 10);
		evTable.put(37, 11);
		evTable.put(40, 12);
		evTable.put(43, 13);
		evTable.put(47, 14);
		evTable.put(50, 15);
		evTable.put(53, 16);
		evTable.put(57, 17);
		evTable.put(60, 18);
	}

	/**
	 * An identity mapping for 0 to 8; values outside that range still throw.
	 */
	private void initIsoTable() {
		isoTable.put(0, 0);
		isoTable.put(1, 1);
		isoTable.put(2, 2);
		isoTable.put(3, 3);
		isoTable.put(4, 4);
		isoTable.put(5, 5);
		isoTable.put(6, 6);
		isoTable.put(7, 7);
		isoTable.put(8, 8);
	}

	/**
	 * Common n maps to the single bit 1<<n for n from 0 to 29; for example, common 10 → 1024.
	 */
	private void initCaptureTable() {
		captureTable.put(0, 1);
		captureTable.put(1, 2);
		captureTable.put(2, 4);
		captureTable.put(3, 8);
		captureTable.put(4, 16);
		captureTable.put(5, 32);
		captureTable.put(6, 64);
		captureTable.put(7, 128);
		captureTable.put(8, 256);
		captureTable.put(9, 512);
		captureTable.put(10, 1024);
		captureTable.put(11, 2048);
		captureTable.put(12, 4096);
		captureTable.put(13, 8192);
		captureTable.put(14, 16384);
		captureTable.put(15, 32768);
		captureTable.put(16, 65536);
		captureTable.put(17, 131072);
		captureTable.put(18, 262144);
		captureTable.put(19, 524288);
		captureTable.put(20, 1048576);
		captureTable.put(21, 2097152);
		captureTable.put(22, 4194304);
		captureTable.put(23, 8388608);
		captureTable.put(24, 16777216);
		captureTable.put(25, 33554432);
		captureTable.put(26, 67108864);
		captureTable.put(27, 134217728);
		captureTable.put(28, 268435456);
		captureTable.put(29, 536870912);

	}

	/**
	 * Common 0 to 6 map to 1 to 7. Common 9 to 12 map to negative ints, which still work as
	 * ordinary map values.
	 */
	private void initRenderTable() {
		renderTable.put(0, 1);
		renderTable.put(1, 2);
		renderTable.put(2, 3);
		renderTable.put(3, 4);
		renderTable.put(4, 5);
		renderTable.put(5, 6);
		renderTable.put(6, 7);
		renderTable.put(9, Integer.MIN_VALUE);
		renderTable.put(10, -2147483646);
		renderTable.put(11, -2147483647);
		renderTable.put(12, -2147483645);
	}

	/**
	 * The order is not monotonic: common 1 → 4 and common 2 → 2.
	 */
	private void initLensModeTable() {
		lensModeTable.put(0, 1);
		lensModeTable.put(1, 4);
		lensModeTable.put(2, 2);
	}

	private void initSoundVolumeTable() {
		soundVolumeTable.put(0, 1);
		soundVolumeTable.put(1, 2);
		soundVolumeTable.put(2, 4);
		soundVolumeTable.put(3, 8);
		soundVolumeTable.put(4, 16);
		soundVolumeTable.put(5, 32);
		soundVolumeTable.put(6, 64);
		soundVolumeTable.put(7, 128);
		soundVolumeTable.put(8, 256);
		soundVolumeTable.put(9, 512);
		soundVolumeTable.put(10, 1024);
	}

	private void initDateTimePrintTable() {
		dateTimePrintTable.put(0, 1);
		dateTimePrintTable.put(1, 2);
	}

	private void initWindCutTable() {
		windCutTable.put(0, 1);
		windCutTable.put(1, 2);
	}

	/**
	 * Common 0 to 17 map to 1<<n. Common 18 jumps to 1<<30 and common 19 to Integer.MIN_VALUE (bit
	 * 31).
	 */
	private void initWbTable() {
		wbTable.put(0, 1);
		wbTable.put(1, 2);
		wbTable.put(2, 4);
		wbTable.put(3, 8);
		wbTable.put(4, 16);
		wbTable.put(5, 32);
		wbTable.put(6, 64);
		wbTable.put(7, 128);
		wbTable.put(8, 256);
		wbTable.put(9, 512);
		wbTable.put(10, 1024);
		wbTable.put(11, 2048);
		wbTable.put(12, 4096);
		wbTable.put(13, 8192);
		wbTable.put(14, 16384);
		wbTable.put(15, 32768);
		wbTable.put(16, 65536);
		wbTable.put(17, 131072);
		wbTable.put(18, 1073741824);
		wbTable.put(19, Integer.MIN_VALUE);
	}

	/**
	 * Common 0 to 9 map to 1<<n; common 10 takes Integer.MIN_VALUE.
	 */
	private void initFlashTable() {
		flashTable.put(0, 1);
		flashTable.put(1, 2);
		flashTable.put(2, 4);
		flashTable.put(3, 8);
		flashTable.put(4, 16);
		flashTable.put(5, 32);
		flashTable.put(6, 64);
		flashTable.put(7, 128);
		flashTable.put(8, 256);
		flashTable.put(9, 512);
		flashTable.put(10, Integer.MIN_VALUE);
	}

	/**
	 * Common 4 and 5 are crossed: common 5 → 5 and common 4 → 6.
	 */
	private void initAspectRatioTable() {
		aspectRatioTable.put(0, 1);
		aspectRatioTable.put(1, 2);
		aspectRatioTable.put(2, 3);
		aspectRatioTable.put(3, 4);
		aspectRatioTable.put(5, 5);
		aspectRatioTable.put(4, 6);
	}

	/**
	 * Common 0 → 0, then 1, 2, 4 and 8 for common 1 to 4.
	 */
	private void initFovTable() {
		fovTable.put(0, 0);
		fovTable.put(1, 1);
		fovTable.put(2, 2);
		fovTable.put(3, 4);
		fovTable.put(4, 8);
	}

	private void initCapSelfTimerTable() {
		capSelfTimerTable.put(0, 0);
		capSelfTimerTable.put(1, 1);
		capSelfTimerTable.put(2, 2);
		capSelfTimerTable.put(3, 4);
	}

	/**
	 * Most self values are single bits, which getOpModeList relies on. Common 0 → 16384, common 2
	 * and 3 swap to 4 and 2, and common 13 → 64. The table covers bits 0 to 18 exactly once.
	 */
	private void initOpModeTable() {
		opModeTable.put(0, 16384);
		opModeTable.put(1, 1);
		opModeTable.put(2, 4);
		opModeTable.put(3, 2);
		opModeTable.put(4, 8);
		opModeTable.put(5, 16);
		opModeTable.put(6, 32);
		opModeTable.put(7, 128);
		opModeTable.put(8, 256);
		opModeTable.put(9, 512);
		opModeTable.put(10, 1024);
		opModeTable.put(11, 2048);
		opModeTable.put(12, 4096);
		opModeTable.put(13, 64);
		opModeTable.put(14, 8192);
		opModeTable.put(15, 32768);
		opModeTable.put(16, 65536);
		opModeTable.put(17, 131072);
		opModeTable.put(18, 262144);
	}

	/**
	 * Common 0 → 0, common 1 to 15 → 1<<(n-1), and common 16 → Integer.MIN_VALUE.
	 */
	private void initShotModeTable() {
		shotModeTable.put(0, 0);
		shotModeTable.put(1, 1);
		shotModeTable.put(2, 2);
		shotModeTable.put(3, 4);
		shotModeTable.put(4, 8);
		shotModeTable.put(5, 16);
		shotModeTable.put(6, 32);
		shotModeTable.put(7, 64);
		shotModeTable.put(8, 128);
		shotModeTable.put(9, 256);
		shotModeTable.put(10, 512);
		shotModeTable.put(11, 1024);
		shotModeTable.put(12, 2048);
		shotModeTable.put(13, 4096);
		shotModeTable.put(14, 8192);
		shotModeTable.put(15, 16384);
		shotModeTable.put(16, Integer.MIN_VALUE);
	}

	private void initNotifyGsensorTable() {
		notifyGsensorTable.put(0, 0);
		notifyGsensorTable.put(1, 1);
		notifyGsensorTable.put(2, 2);
	}

	/**
	 * No common 0 entry exists, so commonToSelfValue with 0 throws.
	 */
	private void initImgQualityTable() {
		imgQualityTable.put(1, 1);
		imgQualityTable.put(2, 2);
		imgQualityTable.put(3, 4);
	}

	/**
	 * Common 0 → 0, and common n ≥ 1 → n+5; for example, self 20 → common 15.
	 */
	private void initStatusIdTable() {
		statusIdTable.put(0, 0);
		statusIdTable.put(1, 6);
		statusIdTable.put(2, 7);
		statusIdTable.put(3, 8);
		statusIdTable.put(4, 9);
		statusIdTable.put(5, 10);
		statusIdTable.put(6, 11);
		statusIdTable.put(7, 12);
		statusIdTable.put(8, 13);
		statusIdTable.put(9, 14);
		statusIdTable.put(10, 15);
		statusIdTable.put(11, 16);
		statusIdTable.put(12, 17);
		statusIdTable.put(13, 18);
		statusIdTable.put(14, 19);
		statusIdTable.put(15, 20);
	}

	/**
	 * Self 3 maps back to common 0, and self 1, 2 and 4 to 1, 2 and 3.
	 */
	private void initBatteryStatusTable() {
		batteryStatusTable.put(1, 1);
		batteryStatusTable.put(2, 2);
		batteryStatusTable.put(0, 3);
		batteryStatusTable.put(3, 4);
	}

	private void initSaveRawTable() {
		saveRawTable.put(0, 0);
		saveRawTable.put(1, 1);
	}

	private void initBurstCapTable() {
		burstCapTable.put(0, 0);
		burstCapTable.put(1, 1);
	}

	private void initAnimalCapTable() {
		animalCapTable.put(0, 0);
		animalCapTable.put(1, 1);
	}

	private void initBlinkTable() {
		blinkTable.put(0, 0);
		blinkTable.put(1, 1);
	}

	private void initFaceDetectTable() {
		faceDetectTable.put(0, 0);
		faceDetectTable.put(1, 1);
	}

	private void initMotionDetectTable() {
		motionDetectTable.put(0, 0);
		motionDetectTable.put(1, 1);
	}

	private void initOisModeTable() {
		oisModeTable.put(0, 1);
		oisModeTable.put(1, 2);
	}

	private void initMovieNightViewTable() {
		movieNightViewTable.put(0, 1);
		movieNightViewTable.put(1, 2);
	}

	/**
	 * Common n → n×60 for n from 0 to 10; a self value that is not one of those exact multiples,
	 * such as 90, throws rather than rounding.
	 */
	private void initPoweroffTable() {
		poweroffTable.put(0, 0);
		poweroffTable.put(1, 60);
		poweroffTable.put(2, 120);
		poweroffTable.put(3, 180);
		poweroffTable.put(4, 240);
		poweroffTable.put(5, 300);
		poweroffTable.put(6, 360);
		poweroffTable.put(7, 420);
		poweroffTable.put(8, 480);
		poweroffTable.put(9, 540);
		poweroffTable.put(10, 600);

	}

	private void initWifiPoweroffTable() {
		wifiPoweroffTable.put(0, 0);
		wifiPoweroffTable.put(1, 60);
		wifiPoweroffTable.put(2, 120);
		wifiPoweroffTable.put(3, 180);
		wifiPoweroffTable.put(4, 240);
		wifiPoweroffTable.put(5, 300);
		wifiPoweroffTable.put(6, 360);
		wifiPoweroffTable.put(7, 420);
		wifiPoweroffTable.put(8, 480);
		wifiPoweroffTable.put(9, 540);
		wifiPoweroffTable.put(10, 600);
	}

	/**
	 * Only the five exact self values 0, 25, 50, 75 and 100 resolve; for example, 75 → common 3,
	 * while 60 throws.
	 */
	private void initBatteryUsageTable() {
		batteryUsageTable.put(4, 100);
		batteryUsageTable.put(3, 75);
		batteryUsageTable.put(2, 50);
		batteryUsageTable.put(1, 25);
		batteryUsageTable.put(0, 0);
	}

	private void initEisModeTable() {
		eisModeTable.put(0, 1L);
		eisModeTable.put(1, 2L);
	}

	/**
	 * Each self value is a distinct single bit from 1L<<0 to 1L<<48, but the common keys run out
	 * of order; for example, common 26 → 512 and common 41 → 2147483648L (1L<<31).
	 */
	private void initMovieSizeTable() {
		movieSizeTable.put(0, 1L);
		movieSizeTable.put(1, 2L);
		movieSizeTable.put(2, 4L);
		movieSizeTable.put(3, 8L);
		movieSizeTable.put(4, 16L);
		movieSizeTable.put(5, 32L);
		movieSizeTable.put(6, 64L);
		movieSizeTable.put(7, 128L);
		movieSizeTable.put(8, 256L);
		movieSizeTable.put(26, 512L);
		movieSizeTable.put(27, 1024L);
		movieSizeTable.put(28, 2048L);
		movieSizeTable.put(29, 4096L);
		movieSizeTable.put(21, 8192L);
		movieSizeTable.put(22, 16384L);
		movieSizeTable.put(23, 32768L);
		movieSizeTable.put(24, 65536L);
		movieSizeTable.put(30, 131072L);
		movieSizeTable.put(31, 262144L);
		movieSizeTable.put(32, 524288L);
		movieSizeTable.put(33, 1048576L);
		movieSizeTable.put(34, 2097152L);
		movieSizeTable.put(35, 4194304L);
		movieSizeTable.put(36, 8388608L);
		movieSizeTable.put(37, 16777216L);
		movieSizeTable.put(13, 33554432L);
		movieSizeTable.put(14, 67108864L);
		movieSizeTable.put(15, 134217728L);
		movieSizeTable.put(16, 268435456L);
		movieSizeTable.put(45, 536870912L);
		movieSizeTable.put(46, 1073741824L);
		movieSizeTable.put(41, 2147483648L);
		movieSizeTable.put(39, 4294967296L);
		movieSizeTable.put(10, 8589934592L);
		movieSizeTable.put(11, 17179869184L);
		movieSizeTable.put(20, 34359738368L);
		movieSizeTable.put(25, 68719476736L);
		movieSizeTable.put(12, 137438953472L);
		movieSizeTable.put(38, 274877906944L);
		movieSizeTable.put(42, 549755813888L);
		movieSizeTable.put(40, 1099511627776L);
		movieSizeTable.put(43, 2199023255552L);
		movieSizeTable.put(44, 4398046511104L);
		movieSizeTable.put(50, 8796093022208L);
		movieSizeTable.put(51, 17592186044416L);
		movieSizeTable.put(52, 35184372088832L);
		movieSizeTable.put(53, 70368744177664L);
		movieSizeTable.put(54, 140737488355328L);
		movieSizeTable.put(55, 281474976710656L);

	}

	/**
	 * Common 0 → 1, 5 → 2, 10 → 4 and 2 → 8; any other common value throws.
	 */
	private void initLoopRecTable() {
		loopRecTable.put(0, 1L);
		loopRecTable.put(2, 8L);
		loopRecTable.put(5, 2L);
		loopRecTable.put(10, 4L);
	}

	/**
	 * Common n → 1L<<n for n from 0 to 35; values from common 31 onward exceed int range.
	 */
	private void initColorFilterTable() {
		colorFilterTable.put(0, 1L);
		colorFilterTable.put(1, 2L);
		colorFilterTable.put(2, 4L);
		colorFilterTable.put(3, 8L);
		colorFilterTable.put(4, 16L);
		colorFilterTable.put(5, 32L);
		colorFilterTable.put(6, 64L);
		colorFilterTable.put(7, 128L);
		colorFilterTable.put(8, 256L);
		colorFilterTable.put(9, 512L);
		colorFilterTable.put(10, 1024L);
		colorFilterTable.put(11, 2048L);
		colorFilterTable.put(12, 4096L);
		colorFilterTable.put(13, 8192L);
		colorFilterTable.put(14, 16384L);
		colorFilterTable.put(15, 32768L);
		colorFilterTable.put(16, 65536L);
		colorFilterTable.put(17, 131072L);
		colorFilterTable.put(18, 262144L);
		colorFilterTable.put(19, 524288L);
		colorFilterTable.put(20, 1048576L);
		colorFilterTable.put(21, 2097152L);
		colorFilterTable.put(22, 4194304L);
		colorFilterTable.put(23, 8388608L);
		colorFilterTable.put(24, 16777216L);
		colorFilterTable.put(25, 33554432L);
		colorFilterTable.put(26, 67108864L);
		colorFilterTable.put(27, 134217728L);
		colorFilterTable.put(28, 268435456L);
		colorFilterTable.put(29, 536870912L);
		colorFilterTable.put(30, 1073741824L);
		colorFilterTable.put(31, 2147483648L);
		colorFilterTable.put(32, 4294967296L);
		colorFilterTable.put(33, 8589934592L);
		colorFilterTable.put(34, 17179869184L);
		colorFilterTable.put(35, 34359738368L);

	}

	/**
	 * Common n → 1L<<n for n from 0 to 30.
	 */
	private void initSceneTable() {
		sceneTable.put(0, 1L);
		sceneTable.put(1, 2L);
		sceneTable.put(2, 4L);
		sceneTable.put(3, 8L);
		sceneTable.put(4, 16L);
		sceneTable.put(5, 32L);
		sceneTable.put(6, 64L);
		sceneTable.put(7, 128L);
		sceneTable.put(8, 256L);
		sceneTable.put(9, 512L);
		sceneTable.put(10, 1024L);
		sceneTable.put(11, 2048L);
		sceneTable.put(12, 4096L);
		sceneTable.put(13, 8192L);
		sceneTable.put(14, 16384L);
		sceneTable.put(15, 32768L);
		sceneTable.put(16, 65536L);
		sceneTable.put(17, 131072L);
		sceneTable.put(18, 262144L);
		sceneTable.put(19, 524288L);
		sceneTable.put(20, 1048576L);
		sceneTable.put(21, 2097152L);
		sceneTable.put(22, 4194304L);
		sceneTable.put(23, 8388608L);
		sceneTable.put(24, 16777216L);
		sceneTable.put(25, 33554432L);
		sceneTable.put(26, 67108864L);
		sceneTable.put(27, 134217728L);
		sceneTable.put(28, 268435456L);
		sceneTable.put(29, 536870912L);
		sceneTable.put(30, 1073741824L);

	}

	/**
	 * Common n → 1L<<n for n from 0 to 6; the reverse lookup needs an exact single bit, so
	 * combined flags such as 3 throw.
	 */
	private void initNetworkStatusTable() {
		networkStatusTable.put(0, 1L);
		networkStatusTable.put(1, 2L);
		networkStatusTable.put(2, 4L);
		networkStatusTable.put(3, 8L);
		networkStatusTable.put(4, 16L);
		networkStatusTable.put(5, 32L);
		networkStatusTable.put(6, 64L);
	}

	/**
	 * Maps each tele/wide lens command constant to device codes 1 to 7.
	 */
	private void initZoomTable() {
		zoomTable.put(AoDeviceConstant._CST_ZOOM_TELE_WIDE.CST_LENS_PARK, 1);
		zoomTable.put(AoDeviceConstant._CST_ZOOM_TELE_WIDE.CST_LENS_TO_STANDBY_POSITION, 2);
		zoomTable.put(AoDeviceConstant._CST_ZOOM_TELE_WIDE.CST_LENS_TELE, 3);
		zoomTable.put(AoDeviceConstant._CST_ZOOM_TELE_WIDE.CST_LENS_WIDE, 4);
		zoomTable.put(AoDeviceConstant._CST_ZOOM_TELE_WIDE.CST_LENS_TELE_CONTINUE, 5);
		zoomTable.put(AoDeviceConstant._CST_ZOOM_TELE_WIDE.CST_LENS_WIDE_CONTINUE, 6);
		zoomTable.put(AoDeviceConstant._CST_ZOOM_TELE_WIDE.CST_LENS_STOP, 7);
	}
	
	/**
	 * NONE → 0, OPT → 1, DIG → 2, HYB → 4.
	 */
	private void initZoomTypeTable(){
		zoomTypeTable.put(AoDeviceConstant._CST_ZOOM_TYPE.CST_ZOOM_DIG, 2);
		zoomTypeTable.put(AoDeviceConstant._CST_ZOOM_TYPE.CST_ZOOM_HYB, 4);
		zoomTypeTable.put(AoDeviceConstant._CST_ZOOM_TYPE.CST_ZOOM_NONE, 0);
		zoomTypeTable.put(AoDeviceConstant._CST_ZOOM_TYPE.CST_ZOOM_OPT, 1);
	}
	
	/**
	 * Reverse scan of zoomTypeTable; for example, self 4 returns CST_ZOOM_HYB.
	 */
	protected AoDeviceConstant._CST_ZOOM_TYPE selfToCommomValue_ZoomType(int self) {
		AoDeviceConstant._CST_ZOOM_TYPE ret = zoomTypeTable.getKeyByValue(zoomTypeTable, self);
		if (ret == null) {
			onMappingError(String.format("Unknown self ZoomType = %d ", self));
		}
		return ret;
	}
	

	/**
	 * Forward lookup by enum constant. A miss still ends in a RuntimeException.
	 */
	protected int commonToSelfValue_ZoomType(AoDeviceConstant._CST_ZOOM_TYPE common) {
		Integer ret = zoomTypeTable.get(common);
		if (ret == null) {
			onMappingError(String.format("Unknown common ZoomType = %d ", common));
		}
		return ret;
	}
	
	
	/**
	 * Reverse scan of zoomTable; for example, self 3 returns CST_LENS_TELE.
	 */
	protected AoDeviceConstant._CST_ZOOM_TELE_WIDE selfToCommomValue_ZoomTeleWide(int self) {
		AoDeviceConstant._CST_ZOOM_TELE_WIDE ret = zoomTable.getKeyByValue(zoomTable, self);
		if (ret == null) {
			onMappingError(String.format("Unknown self ZoomTeleWide = %d ", self));
		}
		return ret;
	}

	protected int commonToSelfValue_ZoomTeleWide(AoDeviceConstant._CST_ZOOM_TELE_WIDE common) {
		Integer ret = zoomTable.get(common);
		if (ret == null) {
			onMappingError(String.format("Unknown common ZoomTeleWide = %d ", common));
		}
		return ret;
	}

	/**
	 * Forward op-mode lookup; for example, common 0 → 16384.
	 */
	protected int commonToSelfValue_OpMode(int commonValue) {
		Integer ret = opModeTable.get(commonValue);
		if (ret == null) {
			onMappingError(String.format("Unknown common opMode = %d ", commonValue));
		}
		return ret;
	}

	/**
	 * Reverse op-mode lookup used for the current mode and for each visible bit; for example, self
	 * 64 → common 13.
	 */
	protected int selfToCommomValue_OpMode(int selfValue) {
		Integer ret = opModeTable.getKeyByValue(opModeTable, selfValue);
		if (ret == null) {
			onMappingError(String.format("Unknown self opMode = %d ", selfValue));
		}
		return ret;
	}
	
	
	/**
	 * Takes a long so that the boxed Long matches networkStatusTable values.
	 */
	protected int selfToCommonValue_NetworkStatus(long selfValue) {
		Integer ret = networkStatusTable.getKeyByValue(networkStatusTable, selfValue);
		if (ret == null) {
			onMappingError(String.format("Unknown self NetworkStatus = %d ", selfValue));
		}
		return ret;
	}
	
	/**
	 * Converts an exact percentage-like self value back to its 0 to 4 level.
	 */
	protected int selfToCommonValue_BatteryUsage(int selfValue) {
		Integer ret = batteryUsageTable.getKeyByValue(batteryUsageTable, selfValue);
		if (ret == null) {
			onMappingError(String.format("Unknown self BatteryUsage = %d ", selfValue));
		}
		return ret;
	}
	
	protected int selfToCommonValue_BatteryStatus(int selfValue) {
		Integer ret = batteryStatusTable.getKeyByValue(batteryStatusTable, selfValue);
		if (ret == null) {
			onMappingError(String.format("Unknown self BatteryStatus = %d ", selfValue));
		}
		return ret;
	}
	

	/**
	 * Reverse scan of sysNotificationTable, which has about fifty entries scanned linearly per
	 * call.
	 */
	protected int selfToCommonValue_SysNotification(int self) {
		Integer ret = sysNotificationTable.getKeyByValue(sysNotificationTable, self);
		if (ret == null) {
			onMappingError(String.format("UnKnown self sysNotification ID = %d ", self));
		}
		return ret;
	}
	
	/**
	 * Self 0 → 0, and self 6 to 20 → self-5; self 1 to 5 throw.
	 */
	protected int selfToCommonValue_SysStatusId(int self) {
		Integer ret = statusIdTable.getKeyByValue(statusIdTable, self);
		if (ret == null) {
			onMappingError(String.format("Unknown self Status Id = %d ", self));
		}
		return ret;
	}

	/**
	 * Forward sysNotification lookup; it shares the same table as the reverse method.
	 */
	@Deprecated
	protected int commonToSelfValue_SysNotification(int common) {
		Integer ret = sysNotificationTable.get(common);
		if (ret == null) {
			onMappingError(String.format("Unknown common SysNotification = %d ", common));
		}
		return ret;
	}

	/**
	 * Reverse paraId lookup; for example, self 38 → common 44 and self 19 → common 17.
	 */
	protected int selfToCommonValue_ParaId(int selfValue) {
		Integer ret = paraIdTable.getKeyByValue(paraIdTable, selfValue);
		if (ret == null) {
			onMappingError(String.format("Unknown self ParaId = %d map to dsc", selfValue));
		}
		return ret;
	}

	/**
	 * Forward paraId lookup, the inverse of selfToCommonValue_ParaId.
	 */
	@Deprecated
	protected int commonToSelfValue_ParaId(int commonValue) {
		Integer ret = paraIdTable.get(commonValue);
		if (ret == null) {
			onMappingError(String.format("Unknown common ParaId = %d map to dsc", commonValue));
		}
		return ret;
	}

	/**
	 * Logs the message and then always throws, which is why the callers can unbox their lookup
	 * result without a null check.
	 */
	private void onMappingError(String msg) {
		Dbug.e("onMappingError", msg);
		throw new RuntimeException(msg);
	}

	/**
	 * Reads the device's current op mode and its visible-mode bitmask from the response, adjusts
	 * both for device state 7, then converts the current mode to common and expands the mask into
	 * a list of common modes.
	 */
	public AoDeviceOpModeInfo getDevOpModeInfo(int deviceState, CameraResponse ret) {
		int selfOpMode = ret.mWiFiInfo.cap_op_mode.value;
		int selfOpModeVisuable = ret.mWiFiInfo.cap_op_mode.visible;

		// device state 7 reports self op mode 1 as 16384 and adjusts the visible mode bits
		if (deviceState == 7) {
			if (selfOpMode == 1) {
				selfOpMode = 16384;
			}
			// 0x6040 sets bits 6, 13 and 14 (self 64, 8192 and 16384), which are common 13, 14 and
			// 0.
			selfOpModeVisuable |= 0x6040;
			// Clears bit 0, self 1, which is common 1, so the list offers 16384 (common 0)
			// instead.
			selfOpModeVisuable &= ~1;
		}

		// Throws if the current self mode is not in opModeTable.
		int operation = selfToCommomValue_OpMode(selfOpMode);
		int[] opModeList = getOpModeList(selfOpModeVisuable);
		return new AoDeviceOpModeInfo(operation, opModeList);
	}

	/**
	 * Expands a bitmask of self op modes into common values in ascending bit order. For example, a
	 * mask of 0x5 becomes 0x45 after the forced bit, which yields self 1, 4 and 64, or common 1, 2
	 * and 13.
	 */
	private int[] getOpModeList(int selfOpModeVisuable) {
		ArrayList<Integer> visuableList = new ArrayList<>();
		// Bit 6 (self 64, common 13) is always listed, whatever the device reports.
		selfOpModeVisuable |= 0x40;
		int begin = 0;
		// Tests each of the 32 bit positions; a set bit from 19 to 30 has no opModeTable entry and
		// makes selfToCommomValue_OpMode throw.
		while (begin < 32) {
			int selfOpMode = 1 << begin;
			// For bit 31 the AND result is negative, so this greater-than-zero test never admits
			// that bit.
			if ((selfOpModeVisuable & selfOpMode) > 0) {
				visuableList.add(selfToCommomValue_OpMode(selfOpMode));
			}
			begin++;
		}
		// Copies into an int array because AoDeviceOpModeInfo takes int[] rather than a list.
		int size = visuableList.size();
		int[] retArray = new int[size];
		for (int i = 0; i < size; i++) {
			retArray[i] = visuableList.get(i);
		}
		return retArray;
	}

}
