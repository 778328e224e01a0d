/*
 * Stand-in for the ad-network SDK's interstitial (the ad service can't be had here): a dialog
 * whose content is a solid-colour placeholder with the word "Ad". An empty unit id fails to load;
 * show() before a successful load fails to open. Callbacks run at once, on the caller's thread.
 */
package com.mobwith.sdk;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.mobwith.sdk.callback.iInterstitialCallback;

public class InterstitialDialog extends Dialog {
    private String unitId;
    private boolean loaded;
    private iInterstitialCallback listener;

    public InterstitialDialog(Context context) {
        super(context);
    }

    /** Whether the back key closes the dialog. */
    public InterstitialDialog setBackCancel(boolean backCancel) {
        setCancelable(backCancel);
        return this;
    }

    /** Only the normal type is offered here, so the type changes nothing. */
    public InterstitialDialog setType(Key.INTERSTITIAL_TYPE type) {
        return this;
    }

    public InterstitialDialog setUnitId(String unitId) {
        this.unitId = unitId;
        return this;
    }

    public InterstitialDialog build() {
        TextView ad = MobwithBannerView.placeholder(getContext(), Color.rgb(106, 27, 154));
        ad.setOnClickListener(v -> listener.onClickEvent(Key.INTERSTITIAL_KEYCODE.ADCLICK));
        setContentView(ad);
        return this;
    }

    public void setAdListener(iInterstitialCallback listener) {
        this.listener = listener;
    }

    public void load() {
        loaded = unitId != null && !unitId.isEmpty();
        listener.onLoadedAdInfo(loaded, loaded ? null : MobwithBannerView.NO_UNIT_ID);
    }

    @Override
    public void show() {
        if (!loaded) {
            listener.onFailOpened();
            return;
        }
        super.show();
        listener.onOpened();
    }

    /** Back and dismiss() both end here; closing a showing dialog reports CLOSE, then onClosed. */
    @Override
    public void dismiss() {
        boolean wasShowing = isShowing();
        super.dismiss();
        if (wasShowing) {
            listener.onClickEvent(Key.INTERSTITIAL_KEYCODE.CLOSE);
            listener.onClosed();
        }
    }
}
