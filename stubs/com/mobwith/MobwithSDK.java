/*
 * Stand-in for the ad-network SDK's entry point (the ad service can't be had here): one instance
 * that keeps the full-screen flag.
 */
package com.mobwith;

public class MobwithSDK {
    private static final MobwithSDK INSTANCE = new MobwithSDK();
    private boolean fullScreenMode;

    public static MobwithSDK getInstance() {
        return INSTANCE;
    }

    public void setFullScreenMode(boolean fullScreenMode) {
        this.fullScreenMode = fullScreenMode;
    }
}
