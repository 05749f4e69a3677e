package com.lormevio.activity;

import android.app.Activity;

/**
 * A screen the home screen opens; its content is not part of this app yet.
 */
public class LoadMoneyActivity extends Activity {
}
