/*
 * Puts the home screen fragment in the activity's whole content area.
 */
package com.lormevio.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.lormevio.fragments.HomeFragment;

/**
 * The launcher activity: it hosts the home screen.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager restores the fragment itself, so a second one is
        // added only on a fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new HomeFragment()).commitNow();
        }
    }
}
