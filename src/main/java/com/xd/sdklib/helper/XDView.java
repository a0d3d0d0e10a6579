/*
 * Drives the SDK window by resource names: once handed its container activity, it loads the alert
 * layout and wires the close control, and each show method then swaps one screen into the content
 * area and wires its buttons. Buttons either lead to other screens or start TapTap authorization,
 * whose start time goes to XDPlatform for its timeout check. Every lookup goes through the current
 * activity field, so screens can be shown only after setContainerActivity and not after dismiss.
 */
package com.xd.sdklib.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xd.xdsdk.XDPlatform;

// The SDK window's content: a close control, and one screen at a time below it.
public class XDView {
    // TapTap's app answers this action with its authorization.
    private static final String TAPTAP_AUTHORIZE = "com.taptap.sdk.action.AUTHORIZE";
    private Activity activity;

    public XDView(Activity activity, boolean landscape) {
        this.activity = activity;
        // Sensor variants let the screen turn between both landscape or both portrait directions.
        activity.setRequestedOrientation(landscape
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    public void setContainerActivity(XDViewActivity containerActivity) {
        activity = containerActivity;
        // The alert layout must hold views named close and content.
        containerActivity.setContentView(id(SpecialGameUtil.getAlertLayout(), "layout"));
        View close = find("close");
        close.setBackgroundColor(Color.parseColor(SpecialGameUtil.getMainColor()));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        containerActivity.hideNavigationBar();
    }

    public void showLogin() {
        show("login");
        // Looked up after show, so the button comes from the newly loaded screen.
        find("taptap").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTapTapLogin(activity);
            }
        });
    }

    public void showUserCenter() {
        // Needs a logged-in user, since getUser is null otherwise.
        show(SpecialGameUtil.getUserCenterLayout());
        ((TextView) find("name")).setText(XDUser.getUser().getName());
        find("switch_account").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XDUser.logout();
                showLogin();
            }
        });
    }

    /**
     * Only the phone number is used here.
     */
    public void showTwoAuth(String uid, String phoneNumber, String username, String password) {
        show("twoauth");
        ((TextView) find("phone")).setText(phoneNumber);
    }

    public void showBind(boolean showBind) {
        show(SpecialGameUtil.getGameLimitLayout());
        View bind = find("bind");
        // The click is wired even while the button is hidden.
        bind.setVisibility(showBind ? View.VISIBLE : View.GONE);
        bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogin();
            }
        });
    }

    public void showTapTapLogin(Activity activity) {
        // Started from the given activity, whose onActivityResult then gets code TAPTAP_REQUEST.
        activity.startActivityForResult(new Intent(TAPTAP_AUTHORIZE), XDPlatform.TAPTAP_REQUEST);
        XDPlatform.tapAuthStarted();
    }

    public void dismiss() {
        activity = null;
    }

    // The window size in dp, the longer side across in landscape.
    public static DisplayMetrics getXDWindowSize() {
        // Values are dp: 400 by 300 in landscape, 300 by 400 otherwise.
        DisplayMetrics size = new DisplayMetrics();
        size.widthPixels = XDPlatform.getLandscape() ? 400 : 300;
        size.heightPixels = XDPlatform.getLandscape() ? 300 : 400;
        return size;
    }

    // Puts the screen in place of the last.
    private void show(String layout) {
        ViewGroup content = (ViewGroup) find("content");
        // Cleared first so content holds one screen; inflate with a parent attaches the new views.
        content.removeAllViews();
        activity.getLayoutInflater().inflate(id(layout, "layout"), content);
    }

    private View find(String name) {
        return activity.findViewById(id(name, "id"));
    }

    private int id(String name, String type) {
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }
}
