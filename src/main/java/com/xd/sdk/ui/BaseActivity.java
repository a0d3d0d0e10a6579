package com.xd.sdk.ui;

import android.app.Activity;

/**
 * An Activity subclass adding no behaviour of its own.
 */
public class BaseActivity extends Activity {
}
