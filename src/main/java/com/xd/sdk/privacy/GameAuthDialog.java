/*
 * Shows a form dialog built from a layout found by name at runtime, and sends its outcome to an
 * optional listener: success with the typed name once submit finds no entry blank, or failure with
 * cancel whenever the dialog is cancelled. The static openers fall through to one overload that
 * attaches the dialog to the newest registered activity, while checkRealName skips the dialog for
 * users already marked real-named. The strict value sets whether the dialog can be cancelled and,
 * by default, whether the close control shows.
 */
package com.xd.sdk.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.xd.sdk.ActivityManager;
import com.xd.xdsdk.OnResultListener;

import org.json.JSONObject;

// The real-name dialog: it reports the name once every entry is filled in.
public class GameAuthDialog extends Dialog {
    private final OnResultListener result;
    private final BackPressListener backPressListener;

    protected GameAuthDialog(Context context, String layout, OnResultListener result, int strict,
            BackPressListener backPressListener, boolean showClose) {
        super(context);
        this.result = result;
        this.backPressListener = backPressListener;
        setContentView(id(layout, "layout"));
        // Only strict 0 allows cancelling; otherwise back still reaches the listener but closes
        // nothing.
        setCancelable(strict == 0);
        // The layout must hold views named close and submit.
        View close = findViewById(id("close", "id"));
        close.setVisibility(showClose ? View.VISIBLE : View.GONE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        findViewById(id("submit", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    public static void openGameAuthDialog() {
        openGameAuthDialog(0);
    }

    public static void openGameAuthDialog(int strict) {
        openGameAuthDialog(null, strict);
    }

    public static void openGameAuthDialog(OnResultListener result, int strict) {
        openGameAuthDialog(result, strict, null);
    }

    public static void openGameAuthDialog(OnResultListener result, int strict, BackPressListener backPressListener) {
        // Close shows by default only when strict is 0.
        openGameAuthDialog(result, strict, backPressListener, strict == 0);
    }

    public static void openGameAuthDialog(OnResultListener result, int strict, BackPressListener backPressListener, boolean showClose) {
        new GameAuthDialog(ActivityManager.getInstance().fetchActivity(Activity.class), "gameauth",
                result, strict, backPressListener, showClose).show();
    }

    public static void checkRealName(Context context, JSONObject userInfo, OnResultListener result, int strict) {
        new GameAuthDialog(context, "gameauth", result, strict, null, strict == 0).check(userInfo);
    }

    // Reports a real-named user at once, and asks any other.
    protected void check(JSONObject userInfo) {
        // optBoolean reads a missing key as false, so an empty object shows the dialog.
        if (userInfo.optBoolean("realname")) {
            report(true, userInfo.optString("name"));
        } else {
            show();
        }
    }

    @Override
    public void onBackPressed() {
        if (backPressListener != null) {
            backPressListener.onBack();
        }
        super.onBackPressed();
    }

    @Override
    public void cancel() {
        // Every cancel, from close or from a back press while cancellable, reports false:cancel
        // after the dismiss; the dismiss in submit skips this.
        super.cancel();
        report(false, "cancel");
    }

    private void submit() {
        for (String name : new String[]{"name", "idcard", "phone"}) {
            EditText entry = (EditText) findViewById(id(name, "id"));
            // Stops at the first blank entry, with whitespace counting as blank; an entry absent
            // from the layout is skipped.
            if (entry != null && entry.getText().toString().trim().isEmpty()) {
                entry.setError("Required");
                return;
            }
        }
        dismiss();
        report(true, ((EditText) findViewById(id("name", "id"))).getText().toString());
    }

    private void report(boolean success, String msg) {
        if (result != null) {
            result.onResult(success, msg);
        }
    }

    /**
     * Looks up a resource id by name in the app's package, giving 0 if none exists.
     */
    private int id(String name, String type) {
        return getContext().getResources().getIdentifier(name, type, getContext().getPackageName());
    }

    public interface BackPressListener {
        void onBack();
    }
}
