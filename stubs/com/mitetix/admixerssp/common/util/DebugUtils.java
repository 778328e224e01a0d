/*
 * Stand-in for the mediation host SDK's debug report (the host can't be had here): the report that
 * the host would send to its server is logged as an error.
 */
package com.mitetix.admixerssp.common.util;

import android.content.Context;

import com.mitetix.admixerssp.ads.AdInfo;
import com.mitetix.admixerssp.common.AdMixerLog;

public class DebugUtils {
    public static void sendError(Context context, AdInfo adInfo, String title, String detail) {
        AdMixerLog.e("error report for " + adInfo.getAdUnitId() + ": " + title + ": " + detail);
    }
}
