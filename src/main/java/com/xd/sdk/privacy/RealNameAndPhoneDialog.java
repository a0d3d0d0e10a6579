/*
 * Gives the parent dialog's behaviour with a different layout; its static methods hide, not
 * override, the parent's, so the class named at the call decides which dialog opens.
 */
package com.xd.sdk.privacy;

import android.app.Activity;
import android.content.Context;

import com.xd.sdk.ActivityManager;
import com.xd.xdsdk.OnResultListener;

import org.json.JSONObject;

// The real-name dialog that also asks for a phone number.
public class RealNameAndPhoneDialog extends GameAuthDialog {
    /**
     * Private, so only the static methods here create one.
     */
    private RealNameAndPhoneDialog(Context context, OnResultListener result, int strict,
            BackPressListener backPressListener, boolean showClose) {
        super(context, "viewpage_name_phone_container", result, strict, backPressListener, showClose);
    }

    public static void openRealNameAndPhoneDialog() {
        openRealNameAndPhoneDialog(0);
    }

    public static void openRealNameAndPhoneDialog(int strict) {
        openRealNameAndPhoneDialog(null, strict);
    }

    public static void openRealNameAndPhoneDialog(OnResultListener result, int strict) {
        openRealNameAndPhoneDialog(result, strict, null);
    }

    /**
     * Here BackPressListener means this class's subinterface, so these openers accept only its
     * implementations.
     */
    public static void openRealNameAndPhoneDialog(OnResultListener result, int strict, BackPressListener backPressListener) {
        openRealNameAndPhoneDialog(result, strict, backPressListener, strict == 0);
    }

    public static void openRealNameAndPhoneDialog(OnResultListener result, int strict, BackPressListener backPressListener, boolean showClose) {
        new RealNameAndPhoneDialog(ActivityManager.getInstance().fetchActivity(Activity.class),
                result, strict, backPressListener, showClose).show();
    }

    public static void checkRealName(Context context, JSONObject userInfo, OnResultListener result, int strict) {
        // Same real-name shortcut as the parent, but a shown dialog is of this type.
        new RealNameAndPhoneDialog(context, result, strict, null, strict == 0).check(userInfo);
    }

    /**
     * Adds no methods; any instance also passes as the parent's listener.
     */
    public interface BackPressListener extends GameAuthDialog.BackPressListener {
    }
}
