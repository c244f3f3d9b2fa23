/*
 * Groups a device's info, state and options into one object and creates an empty instance of each
 * at construction.
 */
package com.ao.sdk.AoOSC_device;

/**
 * @Class DeviceParams
 * @Description 设备参数集合
 */

public class DeviceParams {

    //设备信息
    DeviceInfo deviceInfo;

    //设备状态信息
    DeviceState deviceState;

    //设备选项：拍摄模式、参数等
    DeviceOptions deviceOptions;


    /**
     * All three parts start filled, so the getters return non-null until a setter passes null. The
     * fields are package-visible, so same-package code can also replace them directly.
     */
    public DeviceParams() {
        this.deviceInfo = new DeviceInfo();
        this.deviceState = new DeviceState();
        this.deviceOptions = new DeviceOptions();
    }


    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public DeviceState getDeviceState() {
        return deviceState;
    }

    public void setDeviceState(DeviceState deviceState) {
        this.deviceState = deviceState;
    }

    public DeviceOptions getDeviceOptions() {
        return deviceOptions;
    }

    public void setDeviceOptions(DeviceOptions deviceOptions) {
        this.deviceOptions = deviceOptions;
    }


}
