/*
 * Hosts the SDK's dialog-style account screens in a single activity, choosing which one to show
 * from an integer "action" extra. The static helpers build the intent that onCreate reads back.
 * showTwoAuth and showBind first look for a running instance through ActivityManager and drive its
 * XDView directly, launching a new activity only when none is registered. onCreate registers the
 * instance, sizes the window and picks a screen from the action and the login state. onDestroy
 * dismisses the view, unregisters the instance and reports a cancel to XDPlatform, while activity
 * results are forwarded to XDPlatform as they arrive.
 */
package com.xd.sdklib.helper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.xd.sdk.ActivityManager;
import com.xd.sdk.ui.BaseActivity;
import com.xd.xdsdk.XDPlatform;

public class XDViewActivity extends BaseActivity {
    public static final String TAG = XDViewActivity.class.getSimpleName();
    /**
     * Action codes carried in the "action" extra; the static launchers and the switch in onCreate
     * must use the same values.
     */
    public static final int SHOW_LOGIN = 0;
    public static final int OPEN_USERCENTER = 1;
    public static final int SHOW_TWOAUTH = 2;
    public static final int SHOW_BIND = 3;
    public static final int INVOKE_TAP_LOGIN = 4;
    private XDView xdView;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        mContext = this;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // XDView's window size is treated as dp and converted to pixels for the window's height
        // and width, before the XDView is built.
        params.height = DensityUtil.dp2px(mContext, XDView
                .getXDWindowSize().heightPixels);
        params.width = DensityUtil.dp2px(mContext, XDView
                .getXDWindowSize().widthPixels);
        xdView = new XDView(this, XDPlatform.getLandscape());
        xdView.setContainerActivity(this);
        // An intent without the extra yields -1, which matches no case, so the activity opens with
        // no screen shown.
        int action = getIntent().getIntExtra("action", -1);
        switch (action) {
            case SHOW_LOGIN:
                boolean isUpgrade = getIntent().getBooleanExtra("isUpgrade", false);

                // An upgrade request shows login even when a user is already logged in; otherwise
                // login is shown only when no user is logged in.
                if (isUpgrade) {
                    xdView.showLogin();
                } else {
                    if (!XDUser.hasLoggedin()) {
                        xdView.showLogin();
                    }
                }
                break;
            case OPEN_USERCENTER:
                if (XDUser.hasLoggedin()) {
                    xdView.showUserCenter();

                }
                break;
            case SHOW_TWOAUTH:
                // Two-factor auth is shown only when no user is logged in, using the credentials
                // passed in the extras.
                if (!XDUser.hasLoggedin()) {
                    String uid = getIntent().getStringExtra("uid");
                    String phoneNumber = getIntent().getStringExtra("phoneNumber");
                    String username = getIntent().getStringExtra("username");
                    String password = getIntent().getStringExtra("password");
                    xdView.showTwoAuth(uid, phoneNumber, username, password);
                }
                break;

            case SHOW_BIND:
                // Binding is offered only to a logged-in guest user; "show_bind" defaults to true
                // when the extra is absent.
                if (XDUser.hasLoggedin() && XDUser.getUser() != null && XDUser
                        .getUser().isGuester()) {
                    boolean showBind = getIntent().getBooleanExtra("show_bind", true);
                    xdView.showBind(showBind);
                }
                break;

            case INVOKE_TAP_LOGIN:
                // TapTap login is started without any login-state check, passing this activity to
                // the view.
                xdView.showTapTapLogin(this);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, including a return from a third-party auth screen, calls
        // XDPlatform.thirdAuthTimeout.
        XDPlatform.thirdAuthTimeout();
    }

    @Override
    protected void onDestroy() {
        // The view is dismissed first; finishActivity below then removes the instance from
        // ActivityManager, so later showTwoAuth or showBind calls start a new activity instead of
        // reusing this one.
        xdView.dismiss();
        mContext = null;
        super.onDestroy();
        // Unless autoLoginByTap is set, the cancel is reported as request code 10 with
        // RESULT_CANCELED and null data.
        ActivityManager.getInstance().finishActivity(XDViewActivity.class);
        // 当前登陆activity销毁 回调失败信息
        if(!XDPlatform.autoLoginByTap)
            XDPlatform.onActivityResultData(
                10,Activity.RESULT_CANCELED,null
            );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handed to XDPlatform before the base class sees them.
        XDPlatform.onActivityResultData(requestCode,resultCode,data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private XDView getXdView() {
        return xdView;
    }

    public static void showLogin(Context context) {
        Intent intent = new Intent(context, XDViewActivity.class);
        intent.putExtra("action", SHOW_LOGIN);
        context.startActivity(intent);
    }

    public static void openUserCenter(Context context) {
        Intent intent = new Intent(context, XDViewActivity.class);
        intent.putExtra("action", OPEN_USERCENTER);
        context.startActivity(intent);
    }

    public static void showTwoAuth(Context context, String uid, String
            phoneNumber, String username, String password) {
        // fetchActivity returns the registered instance or null; when it is non-null, the view is
        // updated in place without a new intent.
        XDViewActivity xdViewActivity = (XDViewActivity) ActivityManager
                .getInstance().fetchActivity(XDViewActivity.class);
        if (xdViewActivity != null) {
            xdViewActivity.getXdView().showTwoAuth(uid, phoneNumber, username,
                    password);
        } else {
            Intent intent = new Intent(context, XDViewActivity.class);
            intent.putExtra("action", SHOW_TWOAUTH);
            intent.putExtra("uid", uid);
            intent.putExtra("phoneNumber", phoneNumber);
            intent.putExtra("username", username);
            intent.putExtra("password", password);
            context.startActivity(intent);
        }

    }

    public static void showBind(Context context, boolean showBind) {
        XDViewActivity xdViewActivity = (XDViewActivity) ActivityManager
                .getInstance().fetchActivity(XDViewActivity.class);
        if (xdViewActivity != null) {
            xdViewActivity.getXdView().showBind(showBind);
        } else {
            Intent intent = new Intent(context, XDViewActivity.class);
            intent.putExtra("action", SHOW_BIND);
            intent.putExtra("show_bind", showBind);
            context.startActivity(intent);
        }
    }

    public static void invokeTapLogin(Context context) {
        Intent intent = new Intent(context, XDViewActivity.class);
        intent.putExtra("action", INVOKE_TAP_LOGIN);
        context.startActivity(intent);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void hideNavigationBar() {
        // The immersive flags are applied only on KitKat and later; on older versions this method
        // changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_IMMERSIVE |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            getWindow().setAttributes(params);
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored while this view is shown
    }

}
