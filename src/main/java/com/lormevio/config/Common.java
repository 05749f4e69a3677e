package com.lormevio.config;

import android.content.Context;

/**
 * Shared helpers of a screen, bound to its context.
 */
public class Common {

    public final Context context;

    public Common(Context context) {
        this.context = context;
    }
}
