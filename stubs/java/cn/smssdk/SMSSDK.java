// Stand-in for the Mob SMS SDK's SMSSDK: getVerificationCode asks the replacement server (system
// property emall.server) to send a code to the phone, then reports to each registered handler from a
// worker thread: RESULT_COMPLETE, or RESULT_ERROR with the Throwable as data.
package cn.smssdk;

import android.content.Context;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {

	public static final int RESULT_COMPLETE = -1;
	public static final int RESULT_ERROR = 0;
	public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
	public static final int EVENT_GET_VERIFICATION_CODE = 2;
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

	private static final List<EventHandler> handlers = new CopyOnWriteArrayList<EventHandler>();

	/**
	 * The body is empty in this stub and both keys are ignored, whereas the Mob SDK's initSDK
	 * registers the app with them before any code is requested.
	 */
	public static void initSDK(Context context, String appKey, String appSecret) {
	}

	public static void registerEventHandler(EventHandler handler) {
		handlers.add(handler);
	}

	public static void unregisterAllEventHandler() {
		handlers.clear();
	}

	public static void getVerificationCode(final String zone, final String phone) {
		new Thread() {
			@Override
			public void run() {
				int result = RESULT_COMPLETE;
				Object data = Boolean.FALSE;
				try {
					URL url = new URL(System.getProperty("emall.server", "https://backend.example") + "/api/Sms/send");
					HttpURLConnection connection = (HttpURLConnection) url.openConnection();
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/json");
					OutputStream out = connection.getOutputStream();
					out.write(new JSONObject().put("zone", zone).put("phone", phone).toString().getBytes("UTF-8"));
					out.close();
					int status = connection.getResponseCode();
					connection.disconnect();
					if (status / 100 != 2) {
						throw new IOException("HTTP " + status);
					}
				} catch (Exception e) {
					result = RESULT_ERROR;
					data = e;
				}
				for (EventHandler handler : handlers) {
					handler.afterEvent(EVENT_GET_VERIFICATION_CODE, result, data);
				}
			}
		}.start();
	}
}
