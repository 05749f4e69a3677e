package com.lormevio.activity;

import android.app.Activity;
import android.os.Bundle;

import com.lormevio.config.AppConfig;

/**
 * The operator list of one service; it shows the title it is given. Its list is not part of this app yet.
 */
public class OperatorsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(AppConfig.TITLE));
    }
}
