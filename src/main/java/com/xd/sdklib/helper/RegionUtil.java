/*
 * Reads the device's network operator code from the telephony service, returning an empty string
 * when that service is unavailable.
 */
package com.xd.sdklib.helper;

import android.content.Context;
import android.telephony.TelephonyManager;

public class RegionUtil {

	public static String getProviderName(Context context) {
		TelephonyManager manager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String provider = "";
		if (manager != null) {
			provider = manager.getNetworkOperator();
		}
		return provider;
	}
}
