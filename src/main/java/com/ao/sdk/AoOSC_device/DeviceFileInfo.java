/*
 * Plain bean without logic: a new object has null strings, zero numbers and false, and each field
 * changes only through its own setter, so any value the listing omits stays at that default.
 */
package com.ao.sdk.AoOSC_device;

/**
 * One entry of the OSC camera.listFiles / camera.listImages result.
 */
public class DeviceFileInfo {
    private String name;
    private long size;
    /**
     * Date and zone text kept exactly as received; nothing here parses or converts it.
     */
    private String dateTimeZone;
    private int width;
    private int height;
    private String thumbnail;
    private String uri;
    private String fileUrl;
    private boolean processed;
    private String previewUrl;
    /**
     * Held as int, while AoDeviceDscFile keeps its DCF index as long, so copying between them
     * widens one way and needs a cast the other.
     */
    private int _dcfIndex;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }

    public String getDateTimeZone() { return dateTimeZone; }
    public void setDateTimeZone(String dateTimeZone) { this.dateTimeZone = dateTimeZone; }

    public void setWidth(int width) { this.width = width; }

    public void setHeight(int height) { this.height = height; }

    public void setThumbnail(String thumbnail) { this.thumbnail = thumbnail; }

    public String getUri() { return uri; }
    public void setUri(String uri) { this.uri = uri; }

    public String getFileUrl() { return fileUrl; }
    public void setFileUrl(String fileUrl) { this.fileUrl = fileUrl; }

    public void setProcessed(boolean processed) { this.processed = processed; }

    public void setPreviewUrl(String previewUrl) { this.previewUrl = previewUrl; }

    public int get_dcfIndex() { return _dcfIndex; }
    public void set_dcfIndex(int dcfIndex) { this._dcfIndex = dcfIndex; }
}
