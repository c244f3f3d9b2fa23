package com.ao.sdk;

/**
 * 媒体文件Exif信息 
 * */
public class AoExifInfo {
    /** 视频文件时长(Video File Duration) 
     * */
    private int mMovDuration = -1;
    /** 展开模式类型 (Unfold Mode Type)
     * */
    private int mUnfoldModeType = 0;

    /** EIS Depression
     * */
    private short mEISDepression = -1;

    /** EIS Margin
     * */
    private short mEISMargin = -1;

    /** 视频model 名称
     * */
    private String mModelName = "";
    /**
     * 视频文件时长(Video File Duration) 
     */
    protected void setDuration(int duration) {
        this.mMovDuration = duration;
    }
    /**
     * 展开模式类型 (Unfold Mode Type)
     */
    protected void setUnfoldModeType(int unfoldModeType) {
        this.mUnfoldModeType = unfoldModeType;
    }
    /**
     * EIS Depression
     */
    protected void setEISDepression(short eisDepression) {
        this.mEISDepression = eisDepression;
    }
    /**
     * EIS Margin
     */
    protected void setEISMargin(short eisMargin) {
        this.mEISMargin = eisMargin;
    }
    /**
     * 视频model 名称
     */
    protected void setModelName(String model) {
        // The reference is stored as given, so a null argument replaces the empty default with
        // null.
        this.mModelName = model;
    }
    /**
     * 视频文件时长(Video File Duration) 
     */
    public int getMovDuration() {
        return this.mMovDuration;
    }
    /**
     * 展开模式类型 (Unfold Mode Type)
     */
    public int getUnfoldModeType() {
        return this.mUnfoldModeType;
    }
    /**
     * EIS Depression
     */
    public short getEISDepression() {
        return this.mEISDepression;
    }
    /**
     * EIS Margin
     */
    public short getEISMargin() {
        return this.mEISMargin;
    }
}
