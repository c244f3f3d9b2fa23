/*
 * Fixed once built, since only the constructors assign the three values; the no-argument
 * constructor leaves all of them at -1, the unknown marker.
 */
package com.ao.sdk;

/**
 * Position handed to capture and record; -1 means unknown.
 */
public class AoGpsInfo {
	private double mLongitude = -1;
	private double mLatitude = -1;
	private double mAltitude = -1;

	public AoGpsInfo() {
	}

	public AoGpsInfo(double longitude, double latitude, double altitude) {
		mLongitude = longitude;
		mLatitude = latitude;
		mAltitude = altitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getAltitude() {
		return mAltitude;
	}
}
