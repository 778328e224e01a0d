/*
 * Stand-in for the mediation host SDK's log (the host can't be had here): writes through
 * android.util.Log under one tag.
 */
package com.mitetix.admixerssp.common;

import android.util.Log;

public class AdMixerLog {
    public static final String TAG = "AdMixer";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
