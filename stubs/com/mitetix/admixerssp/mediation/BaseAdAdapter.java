/*
 * Stand-in for the mediation host SDK's adapter base class (the host can't be had here). The host
 * sets loadOnly and one listener; each fire method logs the event and hands it to that listener,
 * named as the method without "fire".
 */
package com.mitetix.admixerssp.mediation;

import android.content.Context;

import com.mitetix.admixerssp.ads.AdInfo;
import com.mitetix.admixerssp.common.AdMixer.AdnetworkInfo;
import com.mitetix.admixerssp.common.AdMixerLog;

import java.util.ArrayList;

public class BaseAdAdapter {
    /** The host's side of an adapter: one call per fired event. */
    public interface AdapterListener {
        void onAdapterEvent(String event, int code, String message);
    }

    protected Context context;
    /** True: an interstitial is held after loading until the host calls show(). */
    protected boolean loadOnly;
    private AdapterListener listener;

    public void initAdapter(Context context, ArrayList<AdnetworkInfo> aList, AdInfo adInfo) {
        this.context = context;
    }

    public void closeAdapter() {
        listener = null;
    }

    public void setLoadOnly(boolean loadOnly) {
        this.loadOnly = loadOnly;
    }

    public void setAdapterListener(AdapterListener listener) {
        this.listener = listener;
    }

    protected void fireOnAdReceived() {
        fire("onAdReceived", 0, null);
    }

    protected void fireOnAdReceiveAdFailed(int code, String message) {
        fire("onAdReceiveAdFailed", code, message);
    }

    protected void fireOnAdClick() {
        fire("onAdClick", 0, null);
    }

    protected void fireOnInterstitialAdShown() {
        fire("onInterstitialAdShown", 0, null);
    }

    protected void fireOnInterstitialAdClosed() {
        fire("onInterstitialAdClosed", 0, null);
    }

    protected void fireOnNativeAdShown() {
        fire("onNativeAdShown", 0, null);
    }

    private void fire(String event, int code, String message) {
        AdMixerLog.d(event + (message == null ? "" : " " + code + " " + message));
        if (listener != null) {
            listener.onAdapterEvent(event, code, message);
        }
    }
}
