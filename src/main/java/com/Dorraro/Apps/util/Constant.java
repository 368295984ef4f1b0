/*
 * Holds app-wide static values and two Context helpers: isOnline checks the active network,
 * toasting when there is none, and getDeviceId reads the telephony device id into DeviceTocken.
 */
package com.Dorraro.Apps.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.widget.Toast;

public class Constant {

	public static int CODE_GET_BASE = 1;
	public static String DeviceTocken = "";
	public static String GCM_ID = "";
	public static String CAT_NAME = "kannad_cat";
	public static String STATUS_NAME = "Kannad_status";
	public static String DEVELOPER_NAME = "ExampleSoft";

	public static boolean isOnline(Context _co) {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;
		NetworkInfo netInfo;
		ConnectivityManager cm;
		cm = (ConnectivityManager) _co.getSystemService(Context.CONNECTIVITY_SERVICE);
		netInfo = cm.getActiveNetworkInfo();
		// A null netInfo means there is no active network; both flags are set together, so the
		// result is true only in this branch.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			haveConnectedWifi = true;
			haveConnectedMobile = true;
		} else
			Toast.makeText(_co, "No Internet Connection.", Toast.LENGTH_SHORT).show();

		return haveConnectedWifi && haveConnectedMobile;
	}

	public static String getDeviceId(Context _c) {
		TelephonyManager TelephonyMgr = (TelephonyManager) _c.getSystemService(Context.TELEPHONY_SERVICE);
		String m_szImei = TelephonyMgr.getDeviceId(); // Requires
														// READ_PHONE_STATE
		DeviceTocken = m_szImei;
		return DeviceTocken;
	}
}
