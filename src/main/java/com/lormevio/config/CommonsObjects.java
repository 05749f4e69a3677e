/*
 * Shares one network checker across the screens; each screen passes its own context when it asks
 * whether a connected network exists before it sends a request.
 */
package com.lormevio.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Objects the screens share.
 */
public class CommonsObjects {

    public static final NetworkCheck networkCheck = new NetworkCheck();

    public static class NetworkCheck {

        /** Whether the device has a connected network now. */
        public boolean checkNow(Context context) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // With no active network the manager gives null, which counts as offline.
            return info != null && info.isConnected();
        }
    }
}
