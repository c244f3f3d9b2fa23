/*
 * Snapshot of device status held as integers: network, battery, storage, capture count, remaining
 * and current record time, orientation, three angles, EIS values, flash, three acceleration axes
 * and time-lapse progress. One constructor takes most values at once; the other starts from -1
 * placeholders. Protected setters, usable within com.ao.sdk and subclasses, then update single
 * fields, and public getters read them. Flash and acceleration have no constructor parameter and
 * change only through their setters.
 */
package com.ao.sdk;

public class AoDeviceStatusInfo {
	private int mNetworkStatus;
	private int mBatteryUsage;
	private int mBatteryStatus;
	private int mStorageType;
	private int mCaptureNumber;
	private int mRemainingRecordTime;
	private int mOrientation;
	private int mRecordingTime;
	private int mHorizontalAngle;
	private int mVerticalAngle;
	private int mHeightAngle;
	private int mEis_Depression;
	private int mEis_Margin;

	private int mFlashStatus;
	private int mSensorAccX;
	private int mSensorAccY;
	private int mSensorAccZ;
	private int mTimeLapseProgress;

	/**
	 * The parameter order puts battery status before battery usage, the reverse of the field
	 * order, so callers must pass them in that order; each value is assigned to its matching field
	 * below.
	 */
	public AoDeviceStatusInfo(int bNetworkStatus, int bBatteryStatus, int bBatteryUsage, int mStorageType, int mCaptureNumber, int mRemainingRecordTime, int mOrientation,
							  int mRecordingTime, int mHorizontalAngle, int mVerticalAngle, int mHeightAngle, int mEis_Depression, int mEis_Margin, int mTimeLapseProgress) {
		this.mNetworkStatus = bNetworkStatus;
		this.mBatteryUsage = bBatteryUsage;
		this.mBatteryStatus = bBatteryStatus;
		this.mStorageType = mStorageType;
		this.mCaptureNumber = mCaptureNumber;
		this.mRemainingRecordTime = mRemainingRecordTime;
		this.mOrientation = mOrientation;
		this.mRecordingTime = mRecordingTime;
		this.mHorizontalAngle = mHorizontalAngle;
		this.mVerticalAngle = mVerticalAngle;
		this.mHeightAngle = mHeightAngle;
		this.mEis_Depression = mEis_Depression;
		this.mEis_Margin = mEis_Margin;

		// These four are not constructor parameters, so they start at -1 and stay there unless
		// setFlashStatus or setSensorAccX/Y/Z is called.
		this.mFlashStatus = -1;
		this.mSensorAccX = -1;
		this.mSensorAccY = -1;
		this.mSensorAccZ = -1;
		this.mTimeLapseProgress = mTimeLapseProgress;
	}
	/**
	 * Every field is set to -1 except network status, which keeps the int default 0, so an unset
	 * network status reads the same as a reported 0.
	 */
	public AoDeviceStatusInfo() {
		this.mBatteryUsage = -1;
		this.mBatteryStatus = -1;
		this.mStorageType = -1;
		this.mCaptureNumber = -1;
		this.mRemainingRecordTime = -1;
		this.mOrientation = -1;
		this.mRecordingTime = -1;
		this.mHorizontalAngle = -1;
		this.mVerticalAngle = -1;
		this.mHeightAngle = -1;
		this.mEis_Depression = -1;
		this.mEis_Margin = -1;

		this.mFlashStatus = -1;
		this.mSensorAccX = -1;
		this.mSensorAccY = -1;
		this.mSensorAccZ = -1;
		this.mTimeLapseProgress = -1;
	}

	/**
	 * Setters store values as given, with no range or sentinel check.
	 */
	protected void setNetworkStatus(int bNetworkStatus) {
		this.mNetworkStatus = bNetworkStatus;
	}
	protected void setBatteryUsage(int bBatteryUsage) {
		this.mBatteryUsage = bBatteryUsage;
	}
	protected void setBatteryStatus(int bBatteryStatus) {
		this.mBatteryStatus = bBatteryStatus;
	}
	protected void setStorageType(int mStorageType) {
		this.mStorageType = mStorageType;
	}
	protected void setCaptureNumber(int mCaptureNumber) {
		this.mCaptureNumber = mCaptureNumber;
	}
	protected void setRemainingRecordTime(int mRemainingRecordTime) {
		this.mRemainingRecordTime = mRemainingRecordTime;
	}

	protected void setSensorAccX(int mSensorAccX) {
		this.mSensorAccX = mSensorAccX;
	}
	protected void setSensorAccY(int mSensorAccY) {
		this.mSensorAccY = mSensorAccY;
	}
	protected void setSensorAccZ(int mSensorAccZ) {
		this.mSensorAccZ = mSensorAccZ;
	}
	protected void setFlashStatus(int mFlashStatus) {
		this.mFlashStatus = mFlashStatus;
	}

	protected void setEis_Depression(int mEis_Depression)
	{
		this.mEis_Depression = mEis_Depression;
	}
	protected void setHeightAngle(int mHeightAngle)
	{
		this.mHeightAngle = mHeightAngle;
	}
	protected void setRecordingTime(int mRecordingTime)
	{
		this.mRecordingTime = mRecordingTime;
	}
	protected void setOrientation(int mOrientation)
	{
		this.mOrientation = mOrientation;
	}
	protected void setVerticalAngle(int mVerticalAngle)
	{
		this.mVerticalAngle = mVerticalAngle;
	}
	protected void setHorizontalAngle(int mHorizontalAngle)
	{
		this.mHorizontalAngle = mHorizontalAngle;
	}
	protected void setEis_Margin(int mEis_Margin){
		this.mEis_Margin = mEis_Margin;
	}
	/**
	 * Writes the same field that getTimeLapseProgress returns; there is no separate file-time
	 * field.
	 */
	protected void setTimeLapseFileTime(int mTimeLapseProgress){
		this.mTimeLapseProgress = mTimeLapseProgress;
	}
	// for device read..
	public int getNetworkStatus()
	{
		return this.mNetworkStatus;
	}
	public int getBatteryUsage()
	{
		return this.mBatteryUsage;
	}
	public int getBatteryStatus()
	{
		return this.mBatteryStatus;
	}
	public int getStorageType()
	{
		return this.mStorageType;
	}
	public int getCaptureNumber()
	{
		return this.mCaptureNumber;
	}
	public int getRemainingRecordTime()
	{
		return this.mRemainingRecordTime;
	}

	public int getSensorAccX()
	{
		return this.mSensorAccX;
	}
	public int getSensorAccY()
	{
		return this.mSensorAccY;
	}
	public int getSensorAccZ()
	{
		return this.mSensorAccZ;
	}
	public int getFlashStatus()
	{
		return this.mFlashStatus;
	}

	public int getEis_Margin()
	{
		return this.mEis_Margin;
	}
	public int getEis_Depression()
	{
		return this.mEis_Depression;
	}
	public int getHeightAngle()
	{
		return this.mHeightAngle;
	}
	public int getVerticalAngle()
	{
		return this.mVerticalAngle;
	}
	public int getHorizontalAngle()
	{
		return this.mHorizontalAngle;
	}
	public int getRecordingTime()
	{
		return this.mRecordingTime;
	}
	public int getOrientation()
	{
		return this.mOrientation;
	}
	public int getTimeLapseProgress(){
		return this.mTimeLapseProgress;
	}
}
