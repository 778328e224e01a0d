/*
 * Stand-in for the ad-network SDK's banner and native callback (the ad service can't be had here).
 */
package com.mobwith.sdk.callback;

public interface iBannerCallback {
    void onLoadedAdInfo(boolean isSuccess, String error);

    void onAdClicked();
}
