package com.lormevio.usingupi.activity;

import android.app.Activity;

/**
 * The UPI payment screen the home screen opens; its content is not part of this app yet.
 */
public class UsingMobRobIntentUPIActivity extends Activity {
}
