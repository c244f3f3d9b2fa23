package com.ao.sdk.AoCommon_device;

/**
 * Snapshot of camera state. Several values are only honoured for newer protocol versions; older
 * ones read back fixed defaults.
 */
public class AoDeviceStatus {
  final String TAG ="AoDeviceStatus";

  private short mBatteryUsage;
  private short mBatteryStatus;
  private short mDscOrientation;
  private long mRecordingTime;
  private long mLiveMovieSize;
  private long mLiveMovieType;
  private short mStorageType;
  private long mFlashStatus;
  private long mCaptureNumber;
  private long mRemainingRecordTime;
  private long mNetStatus;
  private long mOperatingMode;
  private int mHorizontalAngle;
  private int mVerticalAngle;
  private int mHeightAngle;
  private String mProtoVersion;
  private int mTimeLapseProgress = -1;

  private int lvStreamType = -1;
  private int lvStreamResolution = -1;
  private int lvStreamFPS = -1;
  private int lvStreamQuality = -1;

  private long eis_depression;
  private long eis_margin;


  /**
   * ProtoVersion must be non-null and made of dot-separated integers, because the constructor
   * parses it at once; otherwise split or Integer.valueOf throws.
   */
  public AoDeviceStatus(final short BatteryUsage, final short BatteryStatus, final short DscOrientation, final long RecordingTime, final long LiveMovieSize, final long LiveMovieType, final short StorageType, final long FlashStatus, final long CaptureNumber, final long RemainingRecordTime, final long NetStatus, final long OperatingMode,
      final String ProtoVersion,final int SensorAccX,final int SensorAccY,final int SensorAccZ) {
    mBatteryUsage = BatteryUsage;
    mBatteryStatus = BatteryStatus;

    mDscOrientation = DscOrientation;

    mRecordingTime = RecordingTime;
    mLiveMovieSize = LiveMovieSize;
    mLiveMovieType = LiveMovieType;

    mStorageType = StorageType;
    mFlashStatus = FlashStatus;
    mCaptureNumber = CaptureNumber;
    mRemainingRecordTime = RemainingRecordTime;

    mNetStatus = NetStatus;
    mOperatingMode = OperatingMode;

    mProtoVersion = ProtoVersion;
    mSensorAccX = SensorAccX;
    mSensorAccY = SensorAccY;
    mSensorAccZ = SensorAccZ;
    // Must run after mProtoVersion is assigned, since the version gates below read
    // intProtocolVersion.
    getIntVersion();
  }

  /**
   * Declared after the constructor but still set by it; field position does not affect
   * initialisation.
   */
  private int mSensorAccX;
  private int mSensorAccY;
  private int mSensorAccZ;

  /**
   *
   * @return Battery Used
   */
  public short getBatteryUsage() {
    return mBatteryUsage;
  }

  /**
   *
   * @return Battery Status
   */
  public short getBatteryStatus() {
    return mBatteryStatus;
  }

  /**
   *
   * @return DSC orientation
   */
  public short getDscOrientation() {
    return mDscOrientation;
  }

  /**
   *
   * @return recording time
   */
  public long getRecordingTime() {
    return mRecordingTime;
  }

  /**
   *
   * @return size of live moive
   */
  public long getLiveMovieSize() {
    return mLiveMovieSize;
  }

  /**
   *
   * @return type of movie
   */
  public long getLiveMovieType() {
    return mLiveMovieType;
  }

  /**
   *
   * @return storage type
   */
  public short getStorageType() {
    return mStorageType;
  }

  /**
   *
   * @return flash status
   */
  public long getFlashStatus() {
    return mFlashStatus;
  }

  /**
   *
   * @return capture number
   */
  public long getCaptureNumber() {
    return mCaptureNumber;
  }

  /**
   *
   * @return remaining record time
   */
  public long getRemainingRecordTime() {
    return mRemainingRecordTime;
  }

  /**
   *
   * @return network status
   */
  public long getNetStatus() {
    return mNetStatus;
  }

  /**
   *
   * @return operation mode
   */
  public long getOperatingMode() {
    return mOperatingMode;
  }

  /**
   *
   * @return horizontal angle
   */
  public int getHorizontalAngle() {
    return mHorizontalAngle;
  }

  /**
   *
   * @return vertical angle
   */
  public int getVerticalAngle() {
    return mVerticalAngle;
  }

  /**
   *
   * @return hiehgt angle
   */
  public int getHeightAngle() {
    return mHeightAngle;
  }

  /**
   *
   * @return sensor acc X
   */
  public int getSensorAccX() {
    return mSensorAccX;
  }

  /**
   *
   * @return sensor acc Y
   */
  public int getSensorAccY() {
    return mSensorAccY;
  }

  /**
   *
   * @return sensor acc Z
   */
  public int getSensorAccZ() {
    return mSensorAccZ;
  }

  /**
   *
   * @return protocal version
   */
  public String getProtocolVersion() {
    return mProtoVersion;
  }

  /**
   * set battery used
   * @param battery_used
   */
  public void setBatteryUsage(final short battery_used) {
    mBatteryUsage = battery_used;
  }

  /**
   * set battary status
   * @param battery_status
   */
  public void setBatteryStatus(final short battery_status) {
    mBatteryStatus = battery_status;
  }

  /**
   * set DSC orientation
   * @param dsc_orientation
   */
  public void setDscOrientation(final short dsc_orientation) {
    mDscOrientation = dsc_orientation;
  }

  /**
   * set recording time
   * @param recording_time
   */
  public void setRecordingTime(final long recording_time) {
    mRecordingTime = recording_time;
  }

  /**
   * set live moive details
   * @param size  size of live movie
   * @param type  type of live movie
   */
  public void setLiveMovieDetails(final long size , final long type)    {
    mLiveMovieSize = size;
    mLiveMovieType = type;
  }

  /**
   * set storage type
   * @param storagetype
   */
  public void setStorageType(final short storagetype) {
    mStorageType = storagetype;
  }

  /**
   * set flash status
   * @param flashstatus
   */
  public void setFlashStatus(final long flashstatus) {
    mFlashStatus = flashstatus;
  }

  /**
   * set capture number
   * @param capturenumber
   */
  public void setCaptureNumber(final long capturenumber) {
    mCaptureNumber = capturenumber;
  }

  /**
   * set remaining record time
   * @param recordtime
   */
  public void setRemainingRecordTime(final long recordtime) {
    mRemainingRecordTime = recordtime;
  }

  /**
   * set operate mode
   * @param mode
   */
  public void setOperatingMode(final long mode) {
    mOperatingMode = mode;
  }

  /**
   * set sensor angles
   * @param HorizontalAngle
   * @param VerticalAngle
   * @param HeightAngle
   */
  public void setSensorAngles(final int HorizontalAngle , final int VerticalAngle , final int HeightAngle) {
    mHorizontalAngle = HorizontalAngle;
    mVerticalAngle = VerticalAngle;
    mHeightAngle = HeightAngle;
  }

  /**
   * set net status
   * @param netstatus
   */
  public void setNetStatus(final long netstatus) {
    mNetStatus = netstatus;
  }

  /**
   * set sensor acc XYZ
   * @param AccX
   * @param AccY
   * @param AccZ
   */
  public void setSensorAccXYZ(final int AccX , final int AccY , final int AccZ) {
    mSensorAccX = AccX;
    mSensorAccY = AccY;
    mSensorAccZ = AccZ;
  }

  /**
   * set protocol version
   * @param version
   */
  public void setProtocolVersion(final String version) {
    mProtoVersion = version;
    // Re-derives intProtocolVersion so that later gated setters and getters see the new version.
    // Values stored before the change are not re-filtered.
    getIntVersion();
  }

  /**
   * set eis state value
   * @param depressionmode
   * @param marginmode
   */
  protected void setEisStateValue(long depressionmode , long marginmode){
    eis_depression = depressionmode;
    eis_margin = marginmode;
  }

  /**
   * Below version 38, the stored value is ignored and 1070 is returned.
   */
  public int getEis_Depression(){
    if(intProtocolVersion >=38){
      return (int) eis_depression;
    }else {
      // older protocol versions fall back to a fixed default
      return 1070;
    }
  }

  public int getEis_Margin(){
    if(intProtocolVersion >=38){
      return (int) eis_margin;
    }else{
      // older protocol versions fall back to a fixed default
      return 0;
    }
  }

  /**
   * Stays 0 only until the constructor parses the version. Compared against 38 and 46 in the gates
   * below.
   */
  int intProtocolVersion = 0;

  // packs "major.minor.patch" into one int: major << 24, minor << 16, rest added as is
  private void getIntVersion(){
    String[] split_Version = mProtoVersion.split("\\.");
    int ver = 0;
    for(int i = 0; i < split_Version.length; i++){
      int inttmp = Integer.valueOf(split_Version[i]);
      // Shifts are fixed by position, so a minor value of 256 or more spills into the major byte.
      if(i==0) inttmp <<= 24;
      else if(i==1) inttmp <<= 16;

      ver += inttmp;
    }
    intProtocolVersion = ver;
  }

  /**
   * set timeLapse progress
   * @param appDescription_progress
   */
  protected void setTimeLapseProgress(int appDescription_progress){
    // Below version 46, any reported progress is replaced by -1.
    if(intProtocolVersion >=46){
      mTimeLapseProgress = appDescription_progress;
    }else {
      mTimeLapseProgress = -1;
    }
  }

  public int getTimeLapseProgress(){
    return mTimeLapseProgress;
  }

  /**
   * set lv stream type
   * @param streamType
   */
  protected void setLvStreamType(int streamType){
    // Unlike the other stream setters, this one is not gated by protocol version.
    lvStreamType = streamType;
  }
  public int getLvStreamType(){return lvStreamType;}

  /**
   * set lv stream resolution
   * @param resolution
   */
  protected void setLvStreamResolution(int resolution){
    // Below version 46, the resolution is forced to 0x4 whatever the device sent.
    if(intProtocolVersion >=46){
      lvStreamResolution = resolution;
    }else{
      // older protocol versions fall back to the default
      lvStreamResolution = 0x4;
    }
  }

  public int getLvStreamResolution(){return lvStreamResolution;}

  /**
   * set lv Stream FPS
   * @param Fps
   */
  protected void setLvStreamFPS(int Fps){
    if(intProtocolVersion >=46){
      lvStreamFPS = Fps;
    }else{
      // older protocol versions fall back to the default
      lvStreamFPS = -1;
    }

  }

  public int getLvStreamFPS(){
    return lvStreamFPS;
  }

  /**
   * set lv stream quality
   * @param quality
   */
  protected void setLvStreamQuality(int quality){
    // There is no getter for this value in the class, so it can only be read from within the
    // package or by subclasses.
    if(intProtocolVersion >=46){
      lvStreamQuality = quality;
    }else{
      // older protocol versions fall back to the default
      lvStreamQuality = -1;
    }

  }
}
