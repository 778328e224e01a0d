/*
 * Stand-in for the ad-network SDK's native ad (the ad service can't be had here): loadAd fills the
 * views that it finds in the container by the given ids, with text made from the unit id and
 * solid-colour images; an empty unit id fails to load. Callbacks run at once, on the caller's thread.
 */
package com.mobwith.sdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobwith.sdk.callback.iBannerCallback;

public class MobwithNativeAdView {
    private final String unitId;
    private final ViewGroup container;
    private final int imageId;
    private final int iconId;
    private final int titleId;
    private final int descId;
    private final int ctaId;
    private iBannerCallback listener;

    /**
     * The layout id is the one already inflated into the container; the slots that the adapter
     * passes as 0 (before the image and after the call-to-action) are taken and not used.
     */
    public MobwithNativeAdView(Context context, String unitId, ViewGroup container, int layoutId,
            int unusedId, int imageId, int iconId, int titleId, int descId, int ctaId,
            int unusedId2, int unusedId3) {
        this.unitId = unitId;
        this.container = container;
        this.imageId = imageId;
        this.iconId = iconId;
        this.titleId = titleId;
        this.descId = descId;
        this.ctaId = ctaId;
    }

    public void setAdListener(iBannerCallback listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (unitId == null || unitId.isEmpty()) {
            listener.onLoadedAdInfo(false, MobwithBannerView.NO_UNIT_ID);
            return;
        }
        setText(titleId, "Ad " + unitId);
        setText(descId, "An ad of unit " + unitId);
        setText(ctaId, "Open " + unitId);
        setImage(iconId, Color.rgb(46, 125, 50));
        setImage(imageId, Color.rgb(239, 108, 0));
        container.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        listener.onLoadedAdInfo(true, null);
    }

    private View find(int id) {
        return id == 0 ? null : container.findViewById(id);
    }

    private void setText(int id, String text) {
        if (find(id) instanceof TextView view) {
            view.setText(text);
        }
    }

    private void setImage(int id, int color) {
        if (find(id) instanceof ImageView view) {
            view.setImageDrawable(new ColorDrawable(color));
        }
    }
}
