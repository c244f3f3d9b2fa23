/*
 * Builds the display state of one common camera parameter from a device query result.
 * getAoDevParaInfo is the only non-private method. It maps the common parameter id to a
 * device-side support id, checks that id against the model's support list, then reads the current
 * value and item sets from the response's mWiFiInfo or mPrivateProfile. Each device value is
 * converted to a common value through the supplied ConvertMap. Item sets arrive in three shapes,
 * and the private helpers turn each into an int array: an Integer bitmask, a Long bitmask, or an
 * explicit array with a count. Unknown ids and a null support list both throw RuntimeException.
 */
package com.ao.sdk.AoCommon_device;

import android.util.Log;

import com.ao.sdk.AoDeviceConstant;
import com.ao.sdk.AoDeviceParaInfo;
import com.ao.sdk.AoModelInfo;

import java.util.ArrayList;

/**
 * Holds only static helpers and keeps no state, so calls share nothing but the ConvertMap and
 * response the caller passes in.
 */
class ConvertParaInfo
{
	/**
	 * 根据设备查询结果及型号支持的参数列表生成一个公共参数的显示信息。 <br/>
	 *
	 * @param       paraId 公共参数id
	 * @param		rspInfo 设备查询出来的参数信息
	 * @param       modelInfo 型号信息
	 * @param       supportList 型号支持的参数id列表
	 * @param       cLogic 设备值与公共值的转换表
	 * @return      公共参数的当前值、显示状态、可见项及可选项
	 */
	protected static AoDeviceParaInfo getAoDevParaInfo(int paraId, final CameraResponse rspInfo, AoModelInfo modelInfo, int[] supportList, final ConvertMap cLogic)
	{
		// These defaults are what the caller gets when the id has an empty case or the model lacks
		// support: NOTSUPPORT, value 0 and null item arrays.
		AoDeviceConstant._CST_PARA_STATUS status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_NOTSUPPORT;
		int curValue = 0;
		int[] aoItemAry = null;
		int[] canSelectAry = null;

		// The case label is the common id, but the number given to isSupport is the device-side
		// support id, and the two differ for many entries (1 checks 0, 19 checks 37, 24 checks
		// 22). Keep both numbers in step when adding an entry.
		switch(paraId)
		{
			case  1:
				if(isSupport(supportList, 0))
				{
					// Supported parameters start as GRAY and become VISIBLE only when the
					// converted item list is non-empty. A device that reports zero items therefore
					// leaves the parameter greyed out.
					status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_GRAY;
					curValue = cLogic.selfToCommonValue_At(paraId,(int)rspInfo.mWiFiInfo.ev.value);
					// The explicit-array form converts only the first count entries of items, so
					// count decides the list length.
					aoItemAry = getAoItemList(cLogic,paraId,rspInfo.mWiFiInfo.ev.items, rspInfo.mWiFiInfo.ev.count);
					if(aoItemAry.length > 0)
						status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_VISIBLE;
				}
				break;
			case  2:
				if(isSupport(supportList, 1))
				{
					status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_GRAY;
					curValue = cLogic.selfToCommonValue_At(paraId,(int)rspInfo.mWiFiInfo.iso.value);
					aoItemAry = getAoItemList(cLogic,paraId, rspInfo.mWiFiInfo.iso.items, rspInfo.mWiFiInfo.iso.count);
					if(aoItemAry.length > 0)
						status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_VISIBLE;
				}
				break;
			case  3:
				if(isSupport(supportList, 2))
				{
					status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_GRAY;
					curValue = cLogic.selfToCommonValue_At(paraId,(int)rspInfo.mWiFiInfo.shutter.value);
					aoItemAry = getAoItemList(cLogic,paraId, rspInfo.mWiFiInfo.shutter.items, rspInfo.mWiFiInfo.shutter.count);
					if(aoItemAry.length > 0)
						status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_VISIBLE;
				}

				break;
			case  4:
				if(isSupport(supportList, 3))
				{
					status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_GRAY;
					curValue = cLogic.selfToCommonValue_At(paraId,(int)rspInfo.mWiFiInfo.aperture.value);
					aoItemAry = getAoItemList(cLogic,paraId, rspInfo.mWiFiInfo.aperture.items, rspInfo.mWiFiInfo.aperture.count);
					if(aoItemAry.length > 0)
						status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_VISIBLE;
				}

				break;
			case  5:
				break;
			case  6:
				if(isSupport(supportList, 6))
				{
					status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_GRAY;
					curValue = cLogic.selfToCommonValue_At(paraId,(int)rspInfo.mWiFiInfo.time_lapse.value);
					aoItemAry = getAoItemList(cLogic,paraId, rspInfo.mWiFiInfo.time_lapse.items, rspInfo.mWiFiInfo.time_lapse.count);
					if(aoItemAry.length > 0)
						status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_VISIBLE;
				}
				break;
			case  7:
				if(isSupport(supportList, 7))
				{
					status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_GRAY;
					curValue = cLogic.selfToCommonValue_At(paraId,(int)rspInfo.mWiFiInfo.wb.value);
					// For bitmask parameters, visible feeds the displayed items and available
					// feeds the selectable ones. VISIBLE depends on the selectable list alone, so
					// an empty available mask keeps the parameter GRAY even when visible has bits
					// set.
					aoItemAry = getAoItemList(cLogic,paraId, rspInfo.mWiFiInfo.wb.visible);

					canSelectAry = getAoItemList(cLogic,paraId, rspInfo.mWiFiInfo.wb.available);
					if(canSelectAry.length > 0)
						status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_VISIBLE;
				}
				break;
			case  8:
				if(isSupport(supportList, 8))
				{
					status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_GRAY;
					curValue = cLogic.selfToCommonValue_At(paraId,(int)rspInfo.mWiFiInfo.flash.value);
					aoItemAry = getAoItemList(cLogic,paraId, rspInfo.mWiFiInfo.flash.visible);

					canSelectAry = getAoItemList(cLogic,paraId, rspInfo.mWiFiInfo.flash.available);
					if(canSelectAry.length > 0)
						status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_VISIBLE;
				}
				break;
			case  9:
				if(isSupport(supportList, 9))
				{
					status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_GRAY;
					// 设备未返回当前值时为-1
					curValue = -1;
					// The value is converted only when it is positive; 0 or a negative value keeps
					// the -1 set above.
					if(0 < rspInfo.mWiFiInfo.cap_size.value)
						curValue = cLogic.selfToCommonValue_At(paraId,(int)rspInfo.mWiFiInfo.cap_size.value);
					// Only a positive available mask counts as the device having sent its choices.
					// In that case the status is VISIBLE outright, without the item-count check
					// the other cases use.
					if(0 < rspInfo.mWiFiInfo.cap_size.available)
					{
						Log.d("TAG","CST_PARAM_ID_CAPTURE_SIZE: device return.");
						status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_VISIBLE;
						aoItemAry = getAoItemList(cLogic,paraId, rspInfo.mWiFiInfo.cap_size.visible);

						canSelectAry = getAoItemList(cLogic,paraId, rspInfo.mWiFiInfo.cap_size.available);
					}else{
						Log.d("TAG","CST_PARAM_ID_CAPTURE_SIZE: default value. curValue = " + curValue);
						// canSelectAry stays null here, so the fallback after the switch gives it
						// this same empty array.
						aoItemAry = new  int[0];
					}
				}
				break;
			case  10:
				if(isSupport(supportList, 10))
				{
					status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_GRAY;
					// 设备未返回当前值时为-1
					curValue = -1;
					if(0 < rspInfo.mWiFiInfo.mov_size.value)
						curValue = cLogic.selfLongToCommonValue_At(paraId,rspInfo.mWiFiInfo.mov_size.value);
					if(0 < rspInfo.mWiFiInfo.mov_size.available)
					{
						status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_VISIBLE;

						canSelectAry = getAoItemList(cLogic,paraId, rspInfo.mWiFiInfo.mov_size.available);
						aoItemAry = getAoItemList(cLogic,paraId, rspInfo.mWiFiInfo.mov_size.visible);
					}else{
						aoItemAry = new  int[0];
					}
				}
				break;
			case  11:
				if(isSupport(supportList, 11))
				{
					status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_GRAY;
					curValue = cLogic.selfToCommonValue_At(paraId,(int)rspInfo.mWiFiInfo.img_quality.value);
					aoItemAry = getAoItemList(cLogic,paraId, rspInfo.mWiFiInfo.img_quality.visible);

					canSelectAry = getAoItemList(cLogic,paraId, rspInfo.mWiFiInfo.img_quality.available);
					if(canSelectAry.length > 0)
						status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_VISIBLE;
				}
				break;
			case  12:
				if(isSupport(supportList, 12))
				{
					status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_GRAY;
					curValue = cLogic.selfToCommonValue_At(paraId,(int)rspInfo.mWiFiInfo.fov.value);
					aoItemAry = getAoItemList(cLogic,paraId, rspInfo.mWiFiInfo.fov.visible);

					canSelectAry = getAoItemList(cLogic,paraId, rspInfo.mWiFiInfo.fov.available);
					if(canSelectAry.length > 0)
						status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_VISIBLE;
				}
				break;
			case  13:
				if(isSupport(supportList, 13))
				{
					status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_GRAY;
					curValue = cLogic.selfLongToCommonValue_At(paraId,rspInfo.mWiFiInfo.color_filter.value);
					aoItemAry = getAoItemList(cLogic,paraId, rspInfo.mWiFiInfo.color_filter.visible);

					canSelectAry = getAoItemList(cLogic,paraId, rspInfo.mWiFiInfo.color_filter.available);
					if(canSelectAry.length > 0)
						status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_VISIBLE;
				}
				break;
			case  14:
			case  15:
				break;
			case  16:
				if(isSupport(supportList, 16))
				{
					status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_GRAY;
					curValue = cLogic.selfToCommonValue_At(paraId,(int)rspInfo.mWiFiInfo.self_cap_mode.value);
					// appendSelfCountMode puts a 0 in front of both lists, which is why the test
					// below is length > 1 and not > 0. For example, an available mask with two
					// bits set gives two common values, becomes {0, a, b} of length 3, and turns
					// VISIBLE. An empty mask gives {0} and stays GRAY.
					aoItemAry = appendSelfCountMode(getAoItemList(cLogic,paraId, rspInfo.mWiFiInfo.self_cap_mode.visible));

					canSelectAry = appendSelfCountMode(getAoItemList(cLogic,paraId, rspInfo.mWiFiInfo.self_cap_mode.available));
					if(canSelectAry.length > 1)
						status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_VISIBLE;
				}
				break;
			case  17:
			case  18:
				break;
			case  19:
				// Only the current value is filled in. aoItemAry stays null, so both arrays in the
				// result are null.
				if(isSupport(supportList, 37))
				{
					status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_GRAY;
					curValue = cLogic.selfToCommonValue_At(paraId,rspInfo.mWiFiInfo.cs_aspectratio);
				}
				break;
			case  20:
			case  21:
			case  22:
			case  23:
				break;
			case  24:
				if(isSupport(supportList, 22))
				{
					status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_GRAY;
					curValue = cLogic.selfLongToCommonValue_At(paraId,rspInfo.mWiFiInfo.loop_record.value);
					aoItemAry = getAoItemList(cLogic,paraId, rspInfo.mWiFiInfo.loop_record.visible);

					canSelectAry = getAoItemList(cLogic,paraId, rspInfo.mWiFiInfo.loop_record.available);
					if(canSelectAry.length > 0)
						status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_VISIBLE;
				}
				break;
			case  25:
				if(isSupport(supportList, 23))
				{
					// This parameter is VISIBLE whenever it is supported, and its items are the
					// fixed pair {1, 0}. The device reply is not consulted for them.
					status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_VISIBLE;
					curValue = cLogic.selfToCommonValue_At(paraId,rspInfo.mWiFiInfo.motion_detect);
					aoItemAry = new  int[]{1, 0};
				}
				break;
			case 26:
				if(isSupport(supportList, 24))
				{
					status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_GRAY;
					curValue = cLogic.selfToCommonValue_At(paraId, rspInfo.mWiFiInfo.unfold_mode);
					// The item list comes from the model type, not from the device reply.
					int unfoldModeType = modelInfo.getModelType();
					// Only model types 7 and 8 get an item list. Any other type gets an empty
					// list and stays GRAY.
					switch (unfoldModeType){
						case 7:
							aoItemAry = new  int[]{0,1,2,3,4,5};
							break;
						case 8:
							aoItemAry = new  int[]{0,1,2,3,4,5,6};
							break;
						default:
							aoItemAry = new  int[0];
							break;
					}
					if(aoItemAry.length > 0)
						status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_VISIBLE;
				}
				break;
			case 27:
				if(isSupport(supportList, 25))
				{
					status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_VISIBLE;
					curValue = cLogic.selfToCommonValue_At(paraId, rspInfo.mWiFiInfo.notify_g_sensor);
                    aoItemAry = new int[]{1,0};
				}
				break;
			case 28:
				if(isSupport(supportList, 35))
				{
					status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_GRAY;
					// 0x01L is converted as the value shown when EIS cannot be selected. Only when
					// eis.selectable equals 2 does the device's eis.on replace it and the status
					// become VISIBLE.
					curValue = cLogic.selfLongToCommonValue_At(paraId, 0x01L);
					if(rspInfo.mWiFiInfo.eis.selectable == 2)
					{
						status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_VISIBLE;
						curValue = cLogic.selfLongToCommonValue_At(paraId, rspInfo.mWiFiInfo.eis.on);
					}
					aoItemAry = new  int[]{1, 0};
				}
				break;
			case 29:
				if(isSupport(supportList, 36))
				{
					status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_VISIBLE;
					// OIS reads its value from mOISMode.on and, like the other fixed-pair
					// switches, is VISIBLE as soon as it is supported.
					curValue = cLogic.selfToCommonValue_At(paraId, rspInfo.mWiFiInfo.mOISMode.on);
					aoItemAry = new  int[]{1, 0};
				}
				break;
			case 30:
				if(isSupport(supportList, 38))
				{
					status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_VISIBLE;
					curValue = cLogic.selfToCommonValue_At(paraId, rspInfo.mWiFiInfo.mNightView_Enable);
					aoItemAry = new  int[]{1, 0};
				}
				break;
			case 31:
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
				break;
			case 37:
				if(isSupport(supportList, 28))
				{
					status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_GRAY;
					// The two power-saving timers come from mPrivateProfile rather than mWiFiInfo,
					// but they follow the same explicit-array pattern as the first four cases.
					curValue = cLogic.selfToCommonValue_At(paraId, rspInfo.mPrivateProfile.power_saving_time.value);
					aoItemAry = getAoItemList(cLogic,paraId, rspInfo.mPrivateProfile.power_saving_time.items, rspInfo.mPrivateProfile.power_saving_time.count);
					if(aoItemAry.length > 0)
						status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_VISIBLE;
				}
				break;
			case 38:
				if(isSupport(supportList, 29))
				{
					status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_GRAY;
					curValue = cLogic.selfToCommonValue_At(paraId, rspInfo.mPrivateProfile.wifi_saving_time.value);
					aoItemAry = getAoItemList(cLogic,paraId, rspInfo.mPrivateProfile.wifi_saving_time.items, rspInfo.mPrivateProfile.wifi_saving_time.count);
					if(aoItemAry.length > 0)
						status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_VISIBLE;
				}
				break;
			case 39:
			case 40:
			case 41:
			case 42:
			case 43:
			case 44:
				break;
			default:
				// Every id from 1 to 44 has a case label. Any other id, including 0 or a negative
				// value, ends up here.
				throw new RuntimeException(String.format("ConvertParaInfo unknown common para id = %d",paraId));
		}

		// 未单独给出可选项时，可选项与可见项相同
		if(canSelectAry == null)
			canSelectAry = aoItemAry;

		// When the fallback applied, the visible and selectable fields hold the same array
		// instance.
		return new AoDeviceParaInfo(paraId,curValue,status,aoItemAry,canSelectAry);
	}

	/**
	 * Linear scan of the model's support ids. A null list throws, an empty list gives false, and
	 * duplicate entries make no difference.
	 */
	private static boolean isSupport(int[] suppList, int targetID)
	{
		if(suppList == null)
			throw new RuntimeException("unImplement support List !!!");

		int itemsCount = suppList.length;
		for(int i = 0; i < itemsCount; i++)
		{
			if(suppList[i] == targetID)
				return true;
		}

		return false;
	}

	/**
	 * Walks bits 0 to 31 from low to high and converts each set bit separately, as a single-bit
	 * value, through the map. For example, a mask of 0b101 converts 1 and then 4, producing a
	 * two-element list in that order.
	 */
	private static int[] getAoItemList(final ConvertMap cLogic, int paraID, Integer bitFiled)
	{
		ArrayList<Integer> commonList = new ArrayList<Integer>();

		for(int index=0;index<32;index++)
		{
			int tmp = 1 << index;
			if((bitFiled & tmp) > 0)
				commonList.add(cLogic.selfToCommonValue_At(paraID,tmp));
		}

		int count = commonList.size();
		int[] itemList = new int[count];
		for(int i1=0; i1<count; i1++)
			itemList[i1] = commonList.get(i1);

		return itemList;
	}

	/**
	 * Same walk as the Integer variant, but over 64 bits, with the long conversion.
	 */
	private static int[] getAoItemList(final ConvertMap cLogic, int paraID, Long bitFiled)
	{
		ArrayList<Integer> commonList = new ArrayList<Integer>();

		for(int index=0;index<64;index++)
		{
			long tmp = 0x01L << index;
			if((bitFiled & tmp) > 0)
				commonList.add(cLogic.selfLongToCommonValue_At(paraID,tmp));
		}

		int count = commonList.size();
		int[] itemList = new int[count];
		for(int i1=0; i1<count; i1++)
			itemList[i1] = commonList.get(i1);

		return itemList;
	}

	/**
	 * Each entry in items is converted in place order. count must not exceed items.length, or the
	 * loop throws ArrayIndexOutOfBoundsException. A count of 0 gives an empty array.
	 */
	private static int[] getAoItemList(final ConvertMap cLogic, int paraId ,int[] items, int count)
	{
		int[] aoItems  =  new int[count];
		for(int index=0;index<count;index++)
			aoItems[index] = cLogic.selfToCommonValue_At(paraId,items[index]);

		return aoItems;
	}

	/**
	 * Copies the list shifted right by one slot. For example, {5, 7} becomes {0, 5, 7} and an
	 * empty list becomes {0}.
	 */
	private static int[] appendSelfCountMode(int[] itemList)
	{
		// 在设备项前插入值0
		int[] aoList = new int[itemList.length+1];
		aoList[0] = 0;

		for(int index=1;index<(itemList.length+1);index++)
			aoList[index] = itemList[index-1];

		return aoList;
	}


}
