/*
 * Stand-in for the mediation host SDK's AdMixer (the host can't be had here): only the network
 * entry that the host hands each adapter.
 */
package com.mitetix.admixerssp.common;

public class AdMixer {
    /** One ad network's settings for one ad unit, as the host's server sends them. */
    public static class AdnetworkInfo {
        public String name;
        public String adUnitId;
        /** The network's keys, a JSON array as text. */
        public String key_info;
        public int height;
    }
}
