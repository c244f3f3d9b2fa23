/*
 * Holds the connection and identity details of one camera: a model type preset to 23, an IP
 * address, command and live-view ports, descriptive strings such as model, product, MAC, netmask
 * and SSID, and type and endian integers. Callers fill it through setters and read it back through
 * getters. clone builds an independent instance field by field.
 */
package com.ao.sdk;

public class AoCamModel{	
	
	/**
	 * Stays 23 until setModelType is called; clone copies whatever value is current.
	 */
	private int modelType = 23;
    private String ipAddress;  // IPV4
	private int cmdPort;
	private int liveViewPort;
	// Device Name
	private String mDeviceSSID;
	
	public AoCamModel() {

	}
	public void setModelType(int model){
		this.modelType = model;
	}
	/**
	 * Stores a new String built from the characters of ip, so a null ip throws
	 * NullPointerException before the field changes.
	 */
	public void setServerIPAddr(String ip){
		this.ipAddress = String.copyValueOf(ip.toCharArray());
	}
	public void setCmdPort(int port){
		this.cmdPort = port;
	}
	public void setLVPort(int port){
		this.liveViewPort = port;
	}
	
	private String mModelName;
	private String mProductName;
	private String mMacAddress;
	private String mNetMask;
    private int mType;
    private int mEndian;
	/**
	 * Each of these string setters throws NullPointerException on null input; clone skips
	 * unset fields.
	 */
	public void setModelName(String s){ this.mModelName = String.copyValueOf(s.toCharArray()); }
	public void setProductName(String s){ this.mProductName = String.copyValueOf(s.toCharArray());}
	public void setMacAddress(String s){this.mMacAddress = String.copyValueOf(s.toCharArray()); }
	public void setNetMask(String s){this.mNetMask = String.copyValueOf(s.toCharArray()); }
	public void setDeviceSSID(String s){this.mDeviceSSID = String.copyValueOf(s.toCharArray());}
	public void setType(int type){ this.mType = type; }
	public void setEndian(int endian){ this.mEndian = endian; }
	public int getModelType(){
		return this.modelType;
	}
	public String getServerIPAddr(){
		return this.ipAddress;
	}
	public int getCmdPort(){
		return this.cmdPort;
	}
	public int getLVPort(){
		return this.liveViewPort;
	}
	public String getProductName( ) {  return this.mProductName; }
	public String getModelName() { return this.mModelName;}
	public String getMacAddress() { return this.mMacAddress;}
	public String getNetMask() { return  this.mNetMask;}
	public String getDeviceSSID(){ return this.mDeviceSSID;}
	/**
	 * Despite its name, this no-argument overload is a getter: it returns mType as last passed to
	 * setType(int), or 0 if that was never called.
	 */
	public int setType( ){ return this.mType; }
	public int getEndian( ){ return this.mEndian;}

	@Override
	protected AoCamModel clone() throws CloneNotSupportedException {
		AoCamModel newModel = new AoCamModel();
		newModel.setModelType(this.modelType);
		if (this.ipAddress != null) newModel.setServerIPAddr(this.ipAddress);
		newModel.setCmdPort(this.cmdPort);
		newModel.setLVPort(this.liveViewPort);
		if (this.mModelName != null) newModel.setModelName(this.mModelName);
		if (this.mProductName != null) newModel.setProductName(this.mProductName);
		if (this.mMacAddress != null) newModel.setMacAddress(this.mMacAddress);
		if (this.mNetMask != null) newModel.setNetMask(this.mNetMask);
		if (this.mDeviceSSID != null) newModel.setDeviceSSID(this.mDeviceSSID);
		newModel.setType(this.mType);
		newModel.setEndian(this.mEndian);
		return newModel;
	}
}
