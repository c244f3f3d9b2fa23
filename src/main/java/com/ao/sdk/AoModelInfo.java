/*
 * Parses a comma-separated device reply into the model fields inherited from AoCamModel, turns the
 * model name into a numeric model type, and later maps that type to an array of supported function
 * ids. The constructor does all the parsing, so the model type is set before getSupportList
 * switches on getModelType(). mIsDefault starts true and is set false only when getSupportList
 * meets a type with no case of its own; nothing sets it back.
 */
package com.ao.sdk;

import java.util.ArrayList;

public class AoModelInfo extends AoCamModel {

	/**
	 * The marker is searched for anywhere in the reply; its presence selects the branch that drops
	 * everything up to the first colon.
	 */
	private static String aofReply = "AOFREPLY";
	/**
	 * Read through IsDefaultSetting, so it reports true until getSupportList has run for an
	 * unmatched model type.
	 */
	private boolean mIsDefault = true;

	/**
	 * data must not be null, and a numeric field that does not parse throws NumberFormatException
	 * out of the constructor.
	 */
	public AoModelInfo(String data) {

		parseDeviceInfo(data);
	}

	/**
	 * Fields are assigned by position, from 0 (model name) to 9 (SSID); a reply with fewer fields
	 * leaves the later setters uncalled, and any field after index 9 is ignored.
	 */
	private void parseDeviceInfo(String data) {

		String[] mInfoArray;
		// A reply carrying the AOFREPLY marker has a prefix before the first colon; only the text
		// after it is parsed, including any further colons.
		if (data.contains(aofReply)) {
			mInfoArray = data.split(":", 2);
			// If the marker is present but the reply has no colon, the split yields one element
			// and this index throws ArrayIndexOutOfBoundsException.
			data = mInfoArray[1];
			mInfoArray = data.split(",");
			for (int i = 0; i < mInfoArray.length; i++) {
				switch (i) {
				case 0:
					setModelName(mInfoArray[i]);
					// The type is derived right after the name so that getSupportList can switch
					// on it.
					setModelType(getModelType(getModelName()));
					break;
				case 1:
					setType(Integer.valueOf(mInfoArray[i]));
					break;
				case 2:
					setProductName(mInfoArray[i]);
					break;
				case 3:
					setServerIPAddr(mInfoArray[i]);
					break;
				case 4:
					setNetMask(mInfoArray[i]);
					break;
				case 5:
					setMacAddress(mInfoArray[i]);
					break;
				case 6:
					setLVPort(Integer.parseInt(mInfoArray[i]));
					break;
				case 7:
					setCmdPort(Integer.parseInt(mInfoArray[i]));
					break;
				case 8:
					setEndian(Integer.parseInt(mInfoArray[i]));
					break;
				case 9:
					setDeviceSSID(mInfoArray[i]);
					break;
				}
			}
		} else {
			mInfoArray = data.split(",");
			for (int i = 0; i < mInfoArray.length; i++) {
				switch (i) {
				case 0:
					setModelName(mInfoArray[i]);
					setModelType(getModelType(getModelName()));
					break;
				case 1:
					setType(Integer.valueOf(mInfoArray[i]));
					break;
				case 2:
					setProductName(mInfoArray[i]);
					break;
				case 3:
					setServerIPAddr(mInfoArray[i]);
					break;
				case 4:
					setNetMask(mInfoArray[i]);
					break;
				case 5:
					setMacAddress(mInfoArray[i]);
					break;
				case 6:
					setLVPort(Integer.parseInt(mInfoArray[i]));
					break;
				case 7:
					// In this branch the command-port field may carry a newline and trailing text;
					// only the text before the first newline is parsed, so a field of 8080, a
					// newline and more text gives 8080. The marker branch parses this field whole.
					String[] mSplit = mInfoArray[i].split("\n");
					Dbug.d("ModelInfo", "TCP command port.." + mSplit[0] + " TT");
					setCmdPort(Integer.parseInt(mSplit[0]));
					break;
				case 8:
					setEndian(Integer.parseInt(mInfoArray[i]));
					break;
				case 9:
					setDeviceSSID(mInfoArray[i]);
					break;
				}
			}
		}

	}

	private String getDeviceModelName() {
		return getModelName();
	}

	/**
	 * Matching is exact and case-sensitive; any other name returns 23, which getSupportList
	 * handles in its default branch. Codes 12, 14 and 15 are never returned here, and DC165/DC365
	 * and DC120/DC353 each share a code.
	 */
	private int getModelType(String deviceModelName) {
		if (deviceModelName.equals("ML1"))
			return 0;
		else if (deviceModelName.equals("MDC811"))
			return 1;
		else if (deviceModelName.equals("MDC818"))
			return 2;
		else if (deviceModelName.equals("DC113"))
			return 3;
		else if (deviceModelName.equals("DC129W"))
			return 4;
		else if (deviceModelName.equals("DC149"))
			return 5;
		else if (deviceModelName.equals("MDC825"))
			return 6;
		else if (deviceModelName.equals("DV136"))
			return 7;
		else if (deviceModelName.equals("DV138"))
			return 8;
		else if (deviceModelName.equals("DC169"))
			return 9;
		else if (deviceModelName.equals("DC165") || deviceModelName.equals("DC365"))
			return 10;
		else if (deviceModelName.equals("DC185"))
			return 11;
		else if (deviceModelName.equals("DV139"))
			return 16;
		else if (deviceModelName.equals("DV146"))
			return 17;

		else if (deviceModelName.equals("DC186"))
			return 18;

		else if (deviceModelName.equals("DC120") || deviceModelName.equals("DC353"))
			return 19;

		else if (deviceModelName.equals("DV122"))
			return 13;

		else if (deviceModelName.equals("DC325"))
			return 20;

		else if (deviceModelName.equals("DC338"))
			return 21;

		else if (deviceModelName.equals("DC167"))
			return 22;
		else
			return 23;
	}

	/**
	 * Starts from a base list of 17 ids, then removes, adds or replaces entries for the current
	 * model type; added ids are appended, so the result is not sorted.
	 */
	public int[] getSupportList() {
		ArrayList<Integer> mAryList = new ArrayList<Integer>();
		mAryList.add(0);
		mAryList.add(1);
		mAryList.add(2);
		mAryList.add(3);
		mAryList.add(4);
		mAryList.add(7);
		mAryList.add(8);
		mAryList.add(9);
		mAryList.add(10);
		mAryList.add(16);
		mAryList.add(17);
		mAryList.add(26);
		mAryList.add(27);
		mAryList.add(31);
		mAryList.add(33);
		mAryList.add(37);
		mAryList.add(51);

		// removals with Integer.valueOf remove by value, with a plain int by index
		switch (getModelType()) {
			case 0: // ML1
				// This removes by index: position 4 of the base list holds the value 4, so the
				// list loses 4 and keeps 16 ids.
				mAryList.remove(4);
				break;
			case 1: // MDC811
				mAryList.remove(Integer.valueOf(2));
				mAryList.remove(Integer.valueOf(3));
				mAryList.remove(Integer.valueOf(8));

				mAryList.add(28);
				break;
			case 2: // MDC818
				mAryList.remove(Integer.valueOf(3));
				mAryList.remove(Integer.valueOf(8));

				mAryList.add(28);
				break;
			// These types keep the base list of 17 ids unchanged.
			case 3:
			case 4:
			case 5:
			case 9:
			case 10:
			case 11:
			case 19:
			case 20:
			case 21:
			case 22:

				break;
			case 6: // MDC825
				mAryList.remove(Integer.valueOf(2));
				mAryList.remove(Integer.valueOf(3));

				mAryList.add(28);
				break;
			case 7: // DV136
				// DV136 drops 7 base ids and adds 8, giving 18 ids.
				mAryList.remove(Integer.valueOf(1));
				mAryList.remove(Integer.valueOf(2));
				mAryList.remove(Integer.valueOf(3));
				mAryList.remove(Integer.valueOf(4));
				mAryList.remove(Integer.valueOf(8));
				mAryList.remove(Integer.valueOf(33));
				mAryList.remove(Integer.valueOf(16));

				mAryList.add(22);
				mAryList.add(24);
				mAryList.add(25);
				mAryList.add(28);
				mAryList.add(29);
				mAryList.add(32);
				mAryList.add(35);
				mAryList.add(40);

				break;
			case 8: // DV138
				// DV138 drops 8 base ids and adds 12, giving 21 ids.
				mAryList.remove(Integer.valueOf(1));
				mAryList.remove(Integer.valueOf(2));
				mAryList.remove(Integer.valueOf(3));
				mAryList.remove(Integer.valueOf(4));
				mAryList.remove(Integer.valueOf(8));
				mAryList.remove(Integer.valueOf(33));
				mAryList.remove(Integer.valueOf(16));
				mAryList.remove(Integer.valueOf(51));

				mAryList.add(13);
				mAryList.add(38);
				mAryList.add(23);
				mAryList.add(6);
				mAryList.add(24);
				mAryList.add(25);
				mAryList.add(12);
				mAryList.add(29);
				mAryList.add(32);
				mAryList.add(35);
				mAryList.add(22);
				mAryList.add(53);

				break;
			case 13: // DV122
				// DV122 discards the base list and ends with 4 ids.
				mAryList.clear();
				mAryList.add(7);
				mAryList.add(9);
				mAryList.add(10);
				mAryList.add(12);
				break;
			case 16: // DV139
			case 17: // DV146
				// Both types discard the base list and end with the same 24 ids.
				mAryList.clear();
				mAryList.add(0);
				mAryList.add(6);
				mAryList.add(7);
				mAryList.add(9);
				mAryList.add(10);
				mAryList.add(12);
				mAryList.add(13);
				mAryList.add(16);
				mAryList.add(17);
				mAryList.add(22);
				mAryList.add(23);
				mAryList.add(24);
				mAryList.add(26);
				mAryList.add(27);
				mAryList.add(31);
				mAryList.add(35);
				mAryList.add(37);
				mAryList.add(39);
				mAryList.add(43);
				mAryList.add(49);
				mAryList.add(50);
				mAryList.add(51);
				mAryList.add(52);
				mAryList.add(53);

				break;
			case 18: // DC186
				mAryList.add(53);
				break;
			// Reached for the unknown-name code 23 and any other unlisted type; the caller gets a
			// zero-length array, and IsDefaultSetting turns false.
			default:
				mIsDefault = false;
				mAryList.clear();
				break;
		}

		// Unboxes the list into a new array in list order; each call builds a fresh array.
		int[] mArrary = new int[mAryList.size()];
		for (int i = 0; i < mArrary.length; i++) {
			mArrary[i] = mAryList.get(i);
		}

		Dbug.i("AoModelInfo", "support list size: " + mAryList.size());

		return mArrary;
	}

	/**
	 * Meaningful only after getSupportList has run; before that it returns true whatever the
	 * model.
	 */
	public boolean IsDefaultSetting() {
		return mIsDefault;
	}

}
