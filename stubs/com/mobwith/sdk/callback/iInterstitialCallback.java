/*
 * Stand-in for the ad-network SDK's interstitial callback (the ad service can't be had here).
 */
package com.mobwith.sdk.callback;

import com.mobwith.sdk.Key;

public interface iInterstitialCallback {
    void onLoadedAdInfo(boolean isSuccess, String error);

    void onOpened();

    void onClickEvent(Key.INTERSTITIAL_KEYCODE keycode);

    void onClosed();

    void onFailOpened();
}
