/*
 * Reorders camera setting value lists into a fixed display order, using a table of values held for
 * each setting. The op-mode, movie-size and white-balance getters pass their input through
 * parserForNewOrder against their own table, while the capture-size getter just reverses its input
 * in place. One shared instance is created lazily by getInstance and dropped by delInstance, so
 * the next call builds a new one.
 */
package com.ao.pixpro.liveview;

import android.util.Log;

public class AoSortTool {

	int[] wbDataList  		= {0,1,2,7,5,6,4,13,3,8,9,10,11,12,14,15,16,17,18,19};
	int[] opModeDataList   	= {0,13,11,12,16,14,15,18,1,2,3,4,5,6,7,8,9,10,17};
	int[] movSizeDataList = {51,50,52,44,54,43,55,46,45,36,32,53,33,0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,34,35,37,38,39,40,41,42,47,48,49};
	
	private static AoSortTool aoSortTool = null;
	
	/**
	 * 初始单例化工具;
	 */
	public static AoSortTool getInstance()
	{
		if(null==aoSortTool)
		{
			aoSortTool = new AoSortTool();
		}
		return aoSortTool;
	}
	
	/**
	 * 释放
	 */
	public static void delInstance()
	{
		aoSortTool = null;
	}
	
	/**
	 * 按新的展示顺序进行排列;
	 */
	private int[] parserForNewOrder(final int[] configsData, final int[] displayOrder)
	{
		// The result has configsData's length. For each displayOrder value in turn, every equal
		// entry of configsData is copied, so duplicates repeat and values missing from the table
		// leave trailing zeros. For configs {3,0,7} and wbDataList the result is {0,7,3}.
		long time = System.currentTimeMillis();
		int newLength = configsData.length;
		int[] detailData = new int[newLength];
		int index = 0;
		for (int i = 0; i < displayOrder.length; i++) { // 用显示顺序数组与其cameraConfig的STR比较，如果相等，给另一个Data数组，依次赋值；
			for (int j = 0; j < configsData.length; j++) {
				if (displayOrder[i] == configsData[j]) {
					detailData[index++] = displayOrder[i];
					// Setting both loop counters past their ends stops the scan once the result is
					// full.
					if (index == newLength) {
						i = displayOrder.length;
						j = configsData.length;
					}
				}
			}
		}
		final long nowTime = System.currentTimeMillis();
		Log.d("AoSortTool", "parserForNewOrder time = "+ (nowTime - time));
		return detailData;
	}
		
	public int[] getOpModeListDisplayOrder(int[] opModeConfigs)
	{
		// Null and single-element arrays are returned unchanged.
		if(null!=opModeConfigs&&opModeConfigs.length>1)
		{
			opModeConfigs = parserForNewOrder(opModeConfigs, opModeDataList);
		}
		return opModeConfigs;
	}
	
	public int[] getMovSizeDisplayOrder(int[] movSizeConfigs)
	{
		if(null!=movSizeConfigs&&movSizeConfigs.length>1)
		{
			movSizeConfigs = parserForNewOrder(movSizeConfigs, movSizeDataList);
		}
		return movSizeConfigs;
	}
	
	public int[] getCapSizeListDisplayOrder(int[] capSizeConfigs)
	{
		if(null!=capSizeConfigs&&capSizeConfigs.length>1)
		{
			int length = capSizeConfigs.length/2;
			int last = capSizeConfigs.length-1;
			// Swaps from both ends toward the middle, reversing the caller's own array rather than
			// a copy; {1,2,3} becomes {3,2,1}.
			for(int i=0;i<length;i++)
			{
				int opposite = last-i;
				int temp = capSizeConfigs[opposite];
				capSizeConfigs[opposite] = capSizeConfigs[i];
				capSizeConfigs[i] = temp;
			}
		}
		return capSizeConfigs;
	}
	
	public int[] getWBListDisplayOrder(int[] wbConfigs)
	{
		if(null!=wbConfigs&&wbConfigs.length>1)
		{
			wbConfigs = parserForNewOrder(wbConfigs, wbDataList);
		}
		return wbConfigs;
	}
}
