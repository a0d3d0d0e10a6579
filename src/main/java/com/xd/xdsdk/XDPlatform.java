/*
 * Keeps the SDK's static login state and turns activity results into login reports for the
 * listener set last; reports are dropped while none is set. A TapTap answer logs the user in,
 * reports the raw user JSON and closes every SDK window, while a refusal or bad JSON reports
 * failure. A start time stamped when authorization begins lets thirdAuthTimeout report an answer
 * that never came.
 */
package com.xd.xdsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;

import com.xd.sdk.ActivityManager;
import com.xd.sdklib.helper.XDUser;
import com.xd.sdklib.helper.XDViewActivity;

import org.json.JSONObject;

public class XDPlatform {
    public static final int TAPTAP_REQUEST = 11;
    public static boolean autoLoginByTap;
    private static boolean landscape;
    private static OnResultListener loginListener;
    // When the pending TapTap authorization started, or -1.
    private static long tapAuthStart = -1;

    public static void setLandscape(boolean isLandscape) {
        landscape = isLandscape;
    }

    public static boolean getLandscape() {
        return landscape;
    }

    public static void setLoginListener(OnResultListener listener) {
        loginListener = listener;
    }

    public static void tapAuthStarted() {
        tapAuthStart = SystemClock.elapsedRealtime();
    }

    public static void onActivityResultData(int requestCode, int resultCode, Intent data) {
        if (requestCode == TAPTAP_REQUEST) {
            // Cleared first, so a later timeout check stays silent whatever the answer.
            tapAuthStart = -1;
            String user = data == null ? null : data.getStringExtra("user");
            if (resultCode != Activity.RESULT_OK || user == null) {
                report(false, "cancel");
                return;
            }
            try {
                // JSONObject throws on text that is not an object, which reports bad user with
                // nobody logged in.
                XDUser.login(new JSONObject(user));
            } catch (Exception e) {
                report(false, "bad user");
                return;
            }
            report(true, user);
            ActivityManager.getInstance().finishActivity(XDViewActivity.class);
        } else if (requestCode == 10 && resultCode == Activity.RESULT_CANCELED && !XDUser.hasLoggedin()) {
            report(false, "cancel");
        }
    }

    // Results come before onResume: one pending past a later resume won't come.
    public static void thirdAuthTimeout() {
        // With a start at 5000 ms, a check at 7000 gives 2000, which is over 1000, so it reports
        // once and clears the start.
        if (tapAuthStart >= 0 && SystemClock.elapsedRealtime() - tapAuthStart > 1000) {
            tapAuthStart = -1;
            report(false, "timeout");
        }
    }

    private static void report(boolean success, String msg) {
        if (loginListener != null) {
            loginListener.onResult(success, msg);
        }
    }
}
