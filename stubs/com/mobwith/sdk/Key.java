/*
 * Stand-in for the ad-network SDK's constants (the ad service can't be had here).
 */
package com.mobwith.sdk;

public class Key {
    public enum INTERSTITIAL_TYPE { NORMAL }

    /** What an interstitial reports through onClickEvent: a click on the ad, or its closing. */
    public enum INTERSTITIAL_KEYCODE { ADCLICK, CLOSE }
}
