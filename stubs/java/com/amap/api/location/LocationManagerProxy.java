// Stand-in for the AMap location SDK's LocationManagerProxy on a device whose position is given by
// the system properties emall.latitude and emall.longitude (degrees). Without them every fix is an
// error fix and there is no last known location. Fixes reach the listener on the main looper.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.core.AMapLocException;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {

	private final Handler handler = new Handler(Looper.getMainLooper());

	private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy();
	}

	public AMapLocation getLastKnownLocation(String provider) {
		AMapLocation location = locate(provider);
		return location.getAMapException().getErrorCode() == 0 ? location : null;
	}

	public void setGpsEnable(boolean enable) {
	}

	public void requestLocationData(final String provider, long minTime, float minDistance, final AMapLocationListener listener) {
		listeners.add(listener);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listeners.contains(listener)) {
					listener.onLocationChanged(locate(provider));
				}
			}
		});
	}

	public void removeUpdates(AMapLocationListener listener) {
		listeners.remove(listener);
	}

	public void destroy() {
		listeners.clear();
	}

	private static AMapLocation locate(String provider) {
		String latitude = System.getProperty("emall.latitude");
		String longitude = System.getProperty("emall.longitude");
		if (latitude == null || longitude == null) {
			return new AMapLocation(provider, new AMapLocException(33, "no location fix"));
		}
		AMapLocation location = new AMapLocation(provider, new AMapLocException(0, "success"));
		location.setLatitude(Double.parseDouble(latitude));
		location.setLongitude(Double.parseDouble(longitude));
		location.setTime(System.currentTimeMillis());
		return location;
	}
}
