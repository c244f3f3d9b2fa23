/*
 * Public-field holder for media metadata: camera and VR modes, orientation angles, lens center and
 * radius, gyro and accelerometer samples with their offsets, sphere and stereo types, and data
 * rate. Most fields start at -1, and the offsets start at 0.
 */
package com.ao.sdk;

import com.obletix.IAofExpander;

public class AoMediaMetaDataInfo {

	public int mCameraMode = -1;
	public int mVRMode = -1;
	public float mPitch = -1; 
	public float mYaw = -1; 
	public float mRoll = -1; 
	public float mCenterX = -1; 
	public float mCenterY = -1; 
	public float mRadius = -1; 

	/**
	 * Kept separately from the arrays below, which start null; this count is not checked against
	 * their lengths.
	 */
	public int mGyroData_number = -1;
	public IAofExpander.Axis mGyroData[];
	public IAofExpander.Axis mAccelData[];

	public int mSphereType = -1;
	public int mStereoMode = -1;

	public float mDataRate = -1;
	public int mGyro_LC_offset=0;
	public int mGyro_RS_offset=0;

	public int mAccel_LC_offset=0;
	public int mAccel_RS_offset=0;

	public int mComp_LC_offset = 0;
	public int mComp_RS_offset = 0;

	public AoMediaMetaDataInfo(){

	}
}
