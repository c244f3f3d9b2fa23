/*
 * Holds the description a camera reports about itself: identity strings, GPS and gyro flags,
 * uptime, supported API names and levels, a camera id and its network ports. The values are filled
 * in through setters and read back through getters, with no checks or conversions. toString puts
 * every field on one line, and printSelf sends that line to the debug log.
 */
package com.ao.sdk.AoOSC_device;

import android.util.Log;

import java.util.Arrays;

public class DeviceInfo {

    private String manufacturer;

    private String model;

    private String serialNumber;

    private String firmwareVersion;

    private String supportUrl;

    private boolean gps;

    private boolean gyro;

    private int uptime;

    private String[] api;
    private  int[] apiLevel;
    private String cameraId;
    private OSCEndpoints endpoints;

    /**
     * Four port numbers for plain and secure HTTP and for their update channels; unset ports read
     * as 0.
     */
    static  class OSCEndpoints {
        private int httpPort;
        private int httpUpdatesPort;
        private int httpsPort;

        public OSCEndpoints() {
        }

        public int getHttpPort() {
            return httpPort;
        }

        public void setHttpPort(int httpPort) {
            this.httpPort = httpPort;
        }

        public int getHttpUpdatesPort() {
            return httpUpdatesPort;
        }

        public void setHttpUpdatesPort(int httpUpdatesPort) {
            this.httpUpdatesPort = httpUpdatesPort;
        }

        public int getHttpsPort() {
            return httpsPort;
        }

        public void setHttpsPort(int httpsPort) {
            this.httpsPort = httpsPort;
        }

        public int getHttpsUpdatesPort() {
            return httpsUpdatesPort;
        }

        public void setHttpsUpdatesPort(int httpsUpdatesPort) {
            this.httpsUpdatesPort = httpsUpdatesPort;
        }

        private int httpsUpdatesPort;
    }


    /**
     * Codes for apiLevel entries, with 0 for an unknown level.
     */
    public static class OSC_API_VERSION{
        public static final int OSC_API_UNKNOWM=0;
        public static final int OSC_API_LEVEL_1=1;
        public static final int OSC_API_LEVEL_2=2;
    }

    public DeviceInfo() {
    }


    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getSupportUrl() {
        return supportUrl;
    }

    public void setSupportUrl(String supportUrl) {
        this.supportUrl = supportUrl;
    }

    public boolean isGps() {
        return gps;
    }

    public void setGps(boolean gps) {
        this.gps = gps;
    }

    public boolean isGyro() {
        return gyro;
    }

    public void setGyro(boolean gyro) {
        this.gyro = gyro;
    }

    public int getUptime() {
        return uptime;
    }

    public void setUptime(int uptime) {
        this.uptime = uptime;
    }

    public String[] getApi() {
        return api;
    }

    /**
     * Keeps the caller's array itself, so later changes to that array show through getApi and
     * toString; setApiLevel behaves the same way.
     */
    public void setApi(String[] api) {
        this.api = api;
    }

    public OSCEndpoints getEndpoints() {
        return endpoints;
    }

    public void setEndpoints(OSCEndpoints endpoints) {
        this.endpoints = endpoints;
    }

    public int[] getApiLevel() {
        return apiLevel;
    }

    public void setApiLevel(int[] apiLevel) {
        this.apiLevel = apiLevel;
    }

    public String getCameraId() {
        return cameraId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    /**
     * Writes two debug lines under the tag "DeviceInfo": a marker, then the toString text.
     */
    public void printSelf(){
        Log.d("DeviceInfo", "printSelf: ");
        Log.d("DeviceInfo",this.toString());
    }

    @Override
    public String toString() {
        // Arrays.toString prints null arrays as "null". endpoints uses Object's default text, the
        // class name and a hash, since OSCEndpoints has no toString of its own.
        return "DeviceInfo{" +
                "manufacturer='" + manufacturer + '\'' +
                ", model='" + model + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                ", firmwareVersion='" + firmwareVersion + '\'' +
                ", supportUrl='" + supportUrl + '\'' +
                ", gps=" + gps +
                ", gyro=" + gyro +
                ", uptime=" + uptime +
                ", api=" + Arrays.toString(api) +
                ", endpoints=" + endpoints +
                ", apiLevel=" + Arrays.toString(apiLevel) +
                ", cameraId='" + cameraId + '\'' +
                '}';
    }
}
