/*
 * Holds a device's fingerprint string and a snapshot of its status in a nested State bean whose
 * fields are read and replaced only through plain getters and setters, with no checks or
 * conversions. Values stay exactly as the last setter left them, and setters may be called in any
 * order. Because State is created together with the holder, getState returns a usable object until
 * setState is given null.
 */
package com.ao.sdk.AoOSC_device;

public class DeviceState {
    /**
     * Null until setFingerprint is called, since no constructor or initializer gives it a value.
     */
    private String fingerprint;
    /**
     * Created eagerly so a caller can read or write status fields through getState right after
     * construction; at that point numeric fields are 0, the boolean is false and every string and
     * array is null.
     */
    private State state = new State();

    public String getFingerprint() {
        return fingerprint;
    }

    public State getState() {
        return state;
    }

    /**
     * Swaps the whole State object rather than copying fields into it, so anyone still holding the
     * object from an earlier getState call keeps writing to the old one, and those writes no
     * longer show here; null is accepted and would make later getState calls return null.
     */
    public void setState(State state) {
        this.state = state;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    /**
     * Package-private, so code outside this package can get an instance from the public getState
     * but cannot name the type; being static, it holds no reference to a DeviceState and can be
     * built on its own.
     */
    static class State {
        private String sessionId;
        /**
         * Starts at 0.0f and takes any float, since the setter enforces no range.
         */
        private float batteryLevel;
        private boolean storageChanged;
        private String storageUri;
        private String _lastestFile;
        private String _oldestFile;
        private String _netStatus;
        /**
         * The String arrays here and below are kept by reference: each setter stores the caller's
         * array and each getter returns that same array, so changing an element in either place
         * changes what every later getter returns.
         */
        private String[] _notifyStatusChangeList;
        private String[] _notifyParamChangeList;
        private String _notifySystemMsg;
        /**
         * These ints default to 0, so a value never set cannot be told apart from a real reading
         * of 0.
         */
        private int _remainingPictures, _storageType, _totalRecTime;
        private int _remainingRecordTime;
        private String _flashStatus;
        private int _orientation, _batteryStatus;
        /**
         * No length is checked on these int arrays; a setter stores whatever array it receives,
         * including one of any size or null, and the getter returns that same reference.
         */
        private int[] _gyroAcc, _gyroAngle, _eisInfo;
        private int _timelapseProgress;
        private String[] _cameraNotify;

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public float getBatteryLevel() {
            return batteryLevel;
        }

        public void setBatteryLevel(float batteryLevel) {
            this.batteryLevel = batteryLevel;
        }

        public boolean isStorageChanged() {
            return storageChanged;
        }

        public void setStorageChanged(boolean storageChanged) {
            this.storageChanged = storageChanged;
        }

        public String getStorageUri() {
            return storageUri;
        }

        public void setStorageUri(String storageUri) {
            this.storageUri = storageUri;
        }

        public String get_netStatus() {
            return _netStatus;
        }

        public void set_netStatus(String _netStatus) {
            this._netStatus = _netStatus;
        }

        public int get_batteryStatus() {
            return _batteryStatus;
        }

        public void set_batteryStatus(int _batteryStatus) {
            this._batteryStatus = _batteryStatus;
        }

        public int get_remainingRecordTime() {
            return _remainingRecordTime;
        }

        public void set_remainingRecordTime(int _remainingRecordTime) {
            this._remainingRecordTime = _remainingRecordTime;
        }

        public int get_remainingPictures() {
            return _remainingPictures;
        }

        public void set_remainingPictures(int _remainingPictures) {
            this._remainingPictures = _remainingPictures;
        }

        public String get_flashStatus() {
            return _flashStatus;
        }

        public void set_flashStatus(String _flashStatus) {
            this._flashStatus = _flashStatus;
        }

        public int get_storageType() {
            return _storageType;
        }

        public void set_storageType(int _storageType) {
            this._storageType = _storageType;
        }

        public int get_orientation() {
            return _orientation;
        }

        public void set_orientation(int _orientation) {
            this._orientation = _orientation;
        }

        public int get_totalRecTime() {
            return _totalRecTime;
        }

        public void set_totalRecTime(int _totalRecTime) {
            this._totalRecTime = _totalRecTime;
        }

        public int[] get_gyroAcc() {
            return _gyroAcc;
        }

        public void set_gyroAcc(int[] _gyroAcc) {
            this._gyroAcc = _gyroAcc;
        }

        public int[] get_gyroAngle() {
            return _gyroAngle;
        }

        public void set_gyroAngle(int[] _gyroAngle) {
            this._gyroAngle = _gyroAngle;
        }

        public int[] get_eisInfo() {
            return _eisInfo;
        }

        public void set_eisInfo(int[] _eisInfo) {
            this._eisInfo = _eisInfo;
        }

        public int get_timelapseProgress() {
            return _timelapseProgress;
        }

        public void set_timelapseProgress(int _timelapseProgress) {
            this._timelapseProgress = _timelapseProgress;
        }

        public String get_lastestFile() {
            return _lastestFile;
        }

        public void set_lastestFile(String _lastestFile) {
            this._lastestFile = _lastestFile;
        }

        public String get_oldestFile() {
            return _oldestFile;
        }

        public void set_oldestFile(String _oldestFile) {
            this._oldestFile = _oldestFile;
        }

        public String[] get_cameraNotify() {
            return _cameraNotify;
        }

        public void set_cameraNotify(String[] _cameraNotify) {
            this._cameraNotify = _cameraNotify;
        }

        public String[] get_notifyParamChangeList() {
            return _notifyParamChangeList;
        }

        public void set_notifyParamChangeList(String[] _notifyParamChangeList) {
            this._notifyParamChangeList = _notifyParamChangeList;
        }

        public String[] get_notifyStatusChangeList() {
            return _notifyStatusChangeList;
        }

        public void set_notifyStatusChangeList(String[] _notifyStatusChangeList) {
            this._notifyStatusChangeList = _notifyStatusChangeList;
        }

        public String get_notifySystemMsg() {
            return _notifySystemMsg;
        }

        public void set_notifySystemMsg(String _notifySystemMsg) {
            this._notifySystemMsg = _notifySystemMsg;
        }
    }
}
