/*
 * Holds one focus result, an x/y position and a result code, each -1 until its setter runs.
 */
package com.ao.sdk;

public class AoDeviceFocusInfo {
	private int y = -1; 
	private int x = -1;	
	private int result = -1;
	
	public void setFocusPos(int focusX, int focusY) {
		this.x = focusX;
		this.y = focusY;
	}
	public void setResultCode(int delta) {
		this.result = delta;
	}
	public int getFocus_X()
	{
		return this.x;
	}
	public int getFocus_Y()
	{
		return this.y;
	}
	public int getResultCode()
	{
		return this.result;
	}
}
