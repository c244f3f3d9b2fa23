/*
 * Public mutable holder for a file's metadata: unfold mode, movie duration, EIS values,
 * orientation angles, circle geometry, gyro samples, file type and model name.
 */
package com.ao.sdk;

import com.obletix.IAofExpander;

public class cAoExifInfo {
    public int mUnfoldMode = 0;
	public int mMovDuration = 0;
	public int mEisDepression = -1;
	public int mEisMargin = -1;
	public int mCameraMode = -1;
	public int mVRMode = -1;
	public float mPitch = -1;
	public float mYaw = -1;
	public float mRoll = -1;


	public float mCenterX = -1;
	public float mCenterY = -1;
	public float mRadius = -1;
	public int mSphereType = -1;

	public IAofExpander.Axis[] mGyroData;
	public int mFileType = 0;
	public float mGPSTag = 0;
	public String mModelName = null;

	/**
	 * Leaves every field at its declared default, which is -1 for most numeric fields.
	 */
	public cAoExifInfo() {
	}
}
