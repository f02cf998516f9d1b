/*
 * Common superclass for the app's screens; it adds no behaviour of its own and is the type that
 * helpers such as TextLinkHelper accept.
 */
package com.belnorex.michun.activity;

import android.app.Activity;

public class BaseActivity extends Activity {
}
