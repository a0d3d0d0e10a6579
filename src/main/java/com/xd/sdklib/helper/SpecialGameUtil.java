/*
 * Picks one of two fixed values for colors, layout names and account endpoints, depending on
 * whether the global game type in XDCore is the TapTap type. It routes real-name verification to
 * GameAuthDialog or RealNameAndPhoneDialog on the same test. Every method re-reads
 * XDCore.mGametype on each call, so results follow whatever game type is set at call time and are
 * never cached. The dialog and check methods pass their arguments through unchanged. The
 * listener-taking overloads wrap the caller's BackPressListener in the chosen dialog's own
 * listener type.
 */
package com.xd.sdklib.helper;

import android.content.Context;

import com.xd.sdk.privacy.GameAuthDialog;
import com.xd.sdk.privacy.RealNameAndPhoneDialog;
import com.xd.xdsdk.OnResultListener;
import com.xd.xdsdk.XDCore;

import org.json.JSONObject;

public class SpecialGameUtil {
    /**
     * True only when XDCore.mGametype equals the TapTap type; any other value, including null,
     * sends every helper below to its non-TapTap branch.
     */
    public static boolean isTapTapGame() {
        return (XDCore.mGametype == XDCore.XDGameType.XDGameTypeTapTap);
    }

    /**
     * Returns a hex color string: TapTap games get one accent, all other game types the default.
     */
    public static String getMainColor() {
        if (isTapTapGame()) {
            return "#00B9C8";
        }
        return "#FF6600";
    }

    /**
     * The layout-name helpers here and below each return one of two names, with the second name as
     * the fallback for any non-TapTap type.
     */
    public static String getAlertLayout() {
        if (isTapTapGame()) {
            return "alert_container_taptap";
        }
        return "alert_container";
    }

    public static String getUserCenterLayout() {
        if (isTapTapGame()) {
            return "usercenter_new";
        }
        return "usercenter";
    }

    public static String getGameLimitLayout() {
        if (isTapTapGame()) {
            return "game_limit_tip";
        }
        return "dialog_guest_tip";
    }

    public static String getRealNameLayout() {
        if (isTapTapGame()) {
            return "gameauth";
        }
        return "viewpage_name_phone_container";
    }

    /**
     * TapTap games use the v3 authorization path, others v2; the Apple login helper below follows
     * the same split.
     */
    public static String getTapTapLoginUrl() {
        if (isTapTapGame()) {
            return "https://api.vendor.example/v3/authorizations/taptap";
        }
        return "https://api.vendor.example/v2/authorizations/taptap";
    }

    public static String getAppleLoginUrl() {
        if (isTapTapGame()) {
            return "https://api.vendor.example/v3/authorizations/apple";
        }
        return "https://api.vendor.example/v2/authorizations/apple";
    }

    /**
     * Guest creation and guest binding differ only in version: TapTap games use v2 paths, others
     * v1.
     */
    public static String getCreateGuestUrl() {
        if (isTapTapGame()) {
            return "https://api.vendor.example/v2/user/create_tmpuser";

        }
        return "https://api.vendor.example/v1/user/create_tmpuser";
    }

    public static String getGuestBindUrl() {
        if (isTapTapGame()) {
            return "https://api.vendor.example/v2/user/bind_tmpuser";
        }
        return "https://api.vendor.example/v1/user/bind_tmpuser";
    }

    /**
     * Opens the real-name dialog for the current game type with no arguments; the overloads below
     * add strictness, a result callback, back handling and close-button visibility.
     */
    public static void openRealNameDialog() {
        if (isTapTapGame()) {
            GameAuthDialog.openGameAuthDialog();
        } else {
            RealNameAndPhoneDialog.openRealNameAndPhoneDialog();
        }
    }

    /**
     * The strict value is forwarded untouched; its meaning is decided by the dialog classes.
     */
    public static void openRealNameDialog(int strict) {
        if (isTapTapGame()) {
            GameAuthDialog.openGameAuthDialog(strict);
        } else {
            RealNameAndPhoneDialog.openRealNameAndPhoneDialog(strict);
        }

    }

    public static void openRealNameDialog(OnResultListener result, int strict) {
        if (isTapTapGame()) {
            GameAuthDialog.openGameAuthDialog(result, strict);
        } else {
            RealNameAndPhoneDialog.openRealNameAndPhoneDialog(result, strict);
        }
    }

    /**
     * Adapts the dialog-neutral BackPressListener to each dialog's own listener interface, so the
     * dialog always receives a non-null listener.
     */
    public static void openRealNameDialog(OnResultListener result, int strict, final BackPressListener backPressListener) {
        if (isTapTapGame()) {
            GameAuthDialog.openGameAuthDialog(result, strict, new GameAuthDialog.BackPressListener() {
                @Override
                public void onBack() {
                    // A null caller listener turns back presses into a no-op here instead of a
                    // NullPointerException.
                    if (backPressListener != null) {
                        backPressListener.onBack();
                    }
                }
            });
        } else {
            RealNameAndPhoneDialog.openRealNameAndPhoneDialog(result, strict, new RealNameAndPhoneDialog.BackPressListener() {
                @Override
                public void onBack() {
                    if (backPressListener != null) {
                        backPressListener.onBack();
                    }
                }
            });
        }

    }

    /**
     * Same as the overload above, with showClose passed through as the last argument to either
     * dialog.
     */
    public static void openRealNameDialog(OnResultListener result, int strict, final BackPressListener backPressListener, boolean showClose) {
        if (isTapTapGame()) {
            GameAuthDialog.openGameAuthDialog(result, strict, new GameAuthDialog.BackPressListener() {
                @Override
                public void onBack() {
                    if (backPressListener != null) {
                        backPressListener.onBack();
                    }
                }
            }, showClose);
        } else {
            RealNameAndPhoneDialog.openRealNameAndPhoneDialog(result, strict, new RealNameAndPhoneDialog.BackPressListener() {
                @Override
                public void onBack() {
                    if (backPressListener != null) {
                        backPressListener.onBack();
                    }
                }
            }, showClose);
        }
    }

    /**
     * Delegates the real-name check of userInfo to the dialog class for the current game type,
     * passing context, result and strict through.
     */
    public static void checkRealName(Context context, JSONObject userInfo, OnResultListener result, int strict) {
        if (isTapTapGame()) {
            GameAuthDialog.checkRealName(context, userInfo, result, strict);
        } else {
            RealNameAndPhoneDialog.checkRealName(context, userInfo, result, strict);
        }
    }

    /**
     * Lets callers handle back presses without depending on either dialog class's own listener
     * type.
     */
    public interface BackPressListener {
        void onBack();
    }
}
