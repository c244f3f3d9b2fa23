/*
 * Reports whether a given string contains any entry of the camera list passed to the constructor.
 */
package com.ao.utility;

public class AoCheckSupportCameras
{
	private String[] mSupportCameras;

	public AoCheckSupportCameras(String[] cameras)
	{
		this.mSupportCameras = cameras;
	}

	public boolean isSupportCamera(String value)
	{
		for (String item : mSupportCameras)
		{
			// Substring match; an empty list gives false.
			if (value.contains(item))
			{
				return true;
			}
		}
		return false;
	}
}
