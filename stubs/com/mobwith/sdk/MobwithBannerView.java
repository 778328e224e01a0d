/*
 * Stand-in for the ad-network SDK's banner (the ad service can't be had here): an empty unit id
 * fails to load, any other loads a solid-colour placeholder with the word "Ad". Callbacks run at
 * once, on the caller's thread.
 */
package com.mobwith.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mobwith.sdk.callback.iBannerCallback;

public class MobwithBannerView extends FrameLayout {
    static final String NO_UNIT_ID = "unit id is empty";
    private String unitId;
    private iBannerCallback listener;

    public MobwithBannerView(Context context) {
        super(context);
    }

    public MobwithBannerView setBannerUnitId(String unitId) {
        this.unitId = unitId;
        return this;
    }

    public void setAdListener(iBannerCallback listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (unitId == null || unitId.isEmpty()) {
            listener.onLoadedAdInfo(false, NO_UNIT_ID);
            return;
        }
        TextView ad = placeholder(getContext(), Color.rgb(21, 101, 192));
        ad.setOnClickListener(v -> listener.onAdClicked());
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listener.onLoadedAdInfo(true, null);
    }

    public void destroyAd() {
        removeAllViews();
        listener = null;
    }

    /** A solid block of the given colour with the word "Ad" in white. */
    static TextView placeholder(Context context, int color) {
        TextView ad = new TextView(context);
        ad.setText("Ad");
        ad.setTextColor(Color.WHITE);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(color);
        return ad;
    }
}
