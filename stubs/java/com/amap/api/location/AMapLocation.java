// Stand-in for the AMap location SDK's AMapLocation: a fix with the SDK's error report. The stand-in
// looks up no address, so getCity() is null.
package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapLocException;

public class AMapLocation extends Location {

	private final AMapLocException exception;

	AMapLocation(String provider, AMapLocException exception) {
		super(provider);
		this.exception = exception;
	}

	public AMapLocException getAMapException() {
		return exception;
	}

	public String getCity() {
		return null;
	}
}
