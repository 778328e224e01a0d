/*
 * Stand-in for the mediation host SDK's AdInfo (the host can't be had here): an ad unit id and
 * each adapter's JSON info, stored under the adapter's name.
 */
package com.mitetix.admixerssp.ads;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdInfo {
    private final String adUnitId;
    private final Map<String, JSONObject> adapterAdInfo = new HashMap<>();

    public AdInfo(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdapterAdInfo(String adapterName, JSONObject info) {
        adapterAdInfo.put(adapterName, info);
    }

    /** The info that the host holds for the named adapter, or null. */
    public JSONObject getAdapterAdInfo(String adapterName) {
        return adapterAdInfo.get(adapterName);
    }
}
