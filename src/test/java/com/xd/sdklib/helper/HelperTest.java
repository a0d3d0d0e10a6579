/*
 * Robolectric tests that drive the SDK through its entry points and check what shows: views found
 * by resource name in the latest activity or dialog window, activities started for results, and a
 * text log of listener reports. setUp clears the user, closes registered SDK windows and resets
 * the login listener, because XDUser, ActivityManager and XDPlatform keep static state between
 * tests; tests that depend on XDCore's game type set it themselves. Each test first calls an
 * opener and then start(), which builds the window from the intent the application last started.
 */
package com.xd.sdklib.helper;

import android.app.*;
import android.content.*;
import android.telephony.TelephonyManager;
import android.view.*;
import android.widget.TextView;

import com.xd.sdk.ActivityManager;
import com.xd.sdk.privacy.*;
import com.xd.xdsdk.*;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.time.Duration;

import static com.xd.sdklib.helper.SpecialGameUtil.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelperTest {
    private String reports = "";
    private final OnResultListener listener = new OnResultListener() {
        @Override
        public void onResult(boolean success, String msg) {
            // Expected logs end in a space; a cancel followed by a login with {} gives
            // false:cancel true:{} plus a trailing space.
            reports += success + ":" + msg + " ";
        }
    };
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by start() or dialog(); view() searches only this window.
     */
    private Window window;

    @Before
    public void setUp() {
        XDUser.logout();
        ActivityManager.getInstance().finishActivity(XDViewActivity.class);
        XDPlatform.setLoginListener(listener);
    }

    private ActivityController<XDViewActivity> start() {
        // getNextStartedActivity consumes the intent, so each start() needs a fresh launch; setup
        // takes the activity through to resumed and visible.
        ActivityController<XDViewActivity> controller = Robolectric.buildActivity(XDViewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        window = controller.get().getWindow();
        return controller;
    }

    private Dialog dialog() {
        // Null when no dialog has been shown in this test.
        window = ShadowDialog.getLatestDialog().getWindow();
        return ShadowDialog.getLatestDialog();
    }

    private int id(String name, String type) {
        return app.getResources().getIdentifier(name, type, app.getPackageName());
    }

    private TextView view(String name) {
        return window.findViewById(id(name, "id"));
    }

    @Test
    public void providerNameIsTheNetworkOperator() {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperator("46000");
        // The operator set on the shadow must come back unchanged.
        assertEquals("46000", RegionUtil.getProviderName(app));
    }

    @Test
    public void variantsAndEndpointsFollowGameType() {
        XDCore.mGametype = null;
        assertVariant("false #FF6600 v2 v2 v1 v1 ");
        XDCore.mGametype = XDCore.XDGameType.XDGameTypeTapTap;
        assertVariant("true #00B9C8 v3 v3 v2 v2 ");
    }

    private void assertVariant(String expected) {
        String got = isTapTapGame() + " " + getMainColor() + " ";
        for (String url : new String[]{getTapTapLoginUrl(), getAppleLoginUrl(), getCreateGuestUrl(), getGuestBindUrl()}) {
            got += url.split("/")[3] + " ";
        }
        assertEquals(expected, got);
        for (String layout : new String[]{getAlertLayout(), getUserCenterLayout(), getGameLimitLayout(), getRealNameLayout()}) {
            // Each layout name must resolve to a nonzero id.
            assertNotEquals(layout, 0, id(layout, "layout"));
        }
    }

    @Test
    public void realNameDialogTakesEntriesAndHonoursStrict() {
        XDCore.mGametype = XDCore.XDGameType.XDGameTypeTapTap;
        XDViewActivity.showLogin(app);
        start();
        // Strict 1 with no showClose argument should hide close and stop back from cancelling.
        openRealNameDialog(listener, 1, new BackPressListener() {
            @Override
            public void onBack() {
                reports += "back ";
            }
        });
        Dialog dialog = dialog();
        assertEquals(GameAuthDialog.class, dialog.getClass());
        assertEquals(View.GONE, view("close").getVisibility());
        // Logs back but no cancel, since the strict dialog is not cancellable.
        dialog.onBackPressed();
        // The blank name gets an error and nothing is reported.
        view("submit").performClick();
        assertNotNull(view("name").getError());
        view("name").setText("Li");
        view("idcard").setText("1");
        // Expected to succeed with no phone typed.
        view("submit").performClick();
        assertFalse(dialog.isShowing());
        assertEquals("back true:Li ", reports);
    }

    @Test
    public void checkRealNameOpensDialogForOthers() throws Exception {
        XDCore.mGametype = null;
        checkRealName(app, new JSONObject("{\"name\":\"Li\",\"realname\":true}"), listener, 0);
        // A real-named user is reported at once and no dialog appears.
        assertNull(ShadowDialog.getLatestDialog());
        XDViewActivity.showLogin(app);
        checkRealName(start().get(), new JSONObject(), listener, 0);
        // With game type null, the dialog is the name-and-phone one, and strict 0 leaves close
        // visible and cancelling.
        assertEquals(RealNameAndPhoneDialog.class, dialog().getClass());
        view("close").performClick();
        assertEquals("true:Li false:cancel ", reports);
    }

    @Test
    public void loginShownToLoggedOutOrUpgradingUser() {
        XDViewActivity.showLogin(app);
        Activity activity = start().get();
        view("taptap").performClick();
        // The TapTap button starts an activity for result with TAPTAP_REQUEST.
        assertEquals(XDPlatform.TAPTAP_REQUEST, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        XDUser.login(new JSONObject());
        XDViewActivity.showLogin(app);
        start();
        // A logged-in user's login window has no taptap button.
        assertNull(view("taptap"));
        // Launched directly with extras action 0 and isUpgrade true, after which the taptap button
        // returns.
        app.startActivity(new Intent(app, XDViewActivity.class).putExtra("action", 0).putExtra("isUpgrade", true));
        start();
        assertNotNull(view("taptap"));
    }

    @Test
    public void userCenterShowsNameAndSwitchesAccount() throws Exception {
        XDUser.login(new JSONObject("{\"name\":\"Ann\"}"));
        XDViewActivity.openUserCenter(app);
        start();
        assertEquals("Ann", view("name").getText().toString());
        // Switching account logs out and swaps this window to the login screen.
        view("switch_account").performClick();
        assertFalse(XDUser.hasLoggedin());
        assertNotNull(view("taptap"));
    }

    @Test
    public void twoAuthShownLoggedOutInReusedWindow() {
        XDViewActivity.showTwoAuth(app, "1", "138", "u", "p");
        start();
        XDViewActivity.showTwoAuth(app, "1", "139", "u", "p");
        // The second call starts no new activity; the open window shows the new phone.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("139", view("phone").getText().toString());
    }

    @Test
    public void guestBindLeadsToLogin() throws Exception {
        XDUser.login(new JSONObject("{\"guest\":true}"));
        XDViewActivity.showBind(app, false);
        start();
        assertEquals(View.GONE, view("bind").getVisibility());
        // The hidden bind button still responds to a click and leads to login.
        view("bind").performClick();
        assertNotNull(view("taptap"));
    }

    @Test
    public void tapTapAnswerLogsInAndClosesWindow() {
        XDViewActivity.invokeTapLogin(app);
        Activity activity = start().get();
        Intent auth = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A canceled answer reports cancel; then an OK one logs in, reports the raw JSON and
        // finishes the window.
        shadowOf(activity).receiveResult(auth, Activity.RESULT_CANCELED, null);
        shadowOf(activity).receiveResult(auth, Activity.RESULT_OK, new Intent().putExtra("user", "{}"));
        assertEquals("false:cancel true:{} ", reports);
        assertTrue(XDUser.hasLoggedin());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingWindowReportsCancelUnlessAutoLogin() {
        XDViewActivity.showLogin(app);
        ActivityController<XDViewActivity> controller = start();
        view("close").performClick();
        controller.destroy();
        // Closing logs one cancel; after destroy the registry finds no window.
        assertNull(ActivityManager.getInstance().fetchActivity(XDViewActivity.class));
        XDPlatform.autoLoginByTap = true;
        XDViewActivity.showLogin(app);
        // With autoLoginByTap set, closing by destroy adds no report; the static flag is reset for
        // later tests.
        start().destroy();
        XDPlatform.autoLoginByTap = false;
        assertEquals("false:cancel ", reports);
    }

    @Test
    public void pendingTapTapAuthTimesOutOnLaterResume() {
        XDViewActivity.invokeTapLogin(app);
        ActivityController<XDViewActivity> controller = start();
        assertEquals("", reports);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // The advance puts the pending start 2000 ms back; two resumes still give one timeout,
        // since the first report clears the start.
        controller.pause().resume().pause().resume();
        assertEquals("false:timeout ", reports);
    }

    @Test
    public void windowSizedForOrientationAndIgnoresBack() {
        XDPlatform.setLandscape(true);
        XDViewActivity.showLogin(app);
        Activity activity = start().get();
        // Expected width is the landscape width from getXDWindowSize, converted to pixels.
        assertEquals(DensityUtil.dp2px(activity, 400), window.getAttributes().width);
        assertNotEquals(0, window.getAttributes().systemUiVisibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        activity.onBackPressed();
        // A back press leaves the window open.
        assertFalse(activity.isFinishing());
    }
}
