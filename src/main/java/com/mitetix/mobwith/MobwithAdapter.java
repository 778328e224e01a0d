/*
 * Adapts the Mobwith SDK to the base mediation adapter for banner, interstitial and native ads.
 * initAdapter must run first: it finds the matching network entry, reads the zone id into adunitId
 * and the banner height, and reads native layout resource ids from the adapter info. Each load
 * method stops early when adunitId is null, builds the SDK view or dialog, and maps its callbacks
 * onto the base class fire events. An interstitial loaded in load-only mode is held through hasAd
 * until show() is called, and closeAdapter releases whatever was built.
 */
package com.mitetix.mobwith;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.mobwith.MobwithSDK;
import com.mobwith.sdk.InterstitialDialog;
import com.mobwith.sdk.Key;
import com.mobwith.sdk.MobwithBannerView;
import com.mobwith.sdk.MobwithNativeAdView;
import com.mobwith.sdk.callback.iBannerCallback;
import com.mobwith.sdk.callback.iInterstitialCallback;
import com.mitetix.admixerssp.ads.AdInfo;
import com.mitetix.admixerssp.common.AdMixer.AdnetworkInfo;
import com.mitetix.admixerssp.common.AdMixerLog;
import com.mitetix.admixerssp.common.util.DebugUtils;
import com.mitetix.admixerssp.mediation.BaseAdAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobwithAdapter extends BaseAdAdapter {
    /**
     * Set only when an interstitial loads in load-only mode; show() consumes and clears it, so one
     * load allows one display.
     */
    private boolean hasAd = false;
    private MobwithBannerView banner;
    private InterstitialDialog interstitialDialog;
    private MobwithNativeAdView nativeAdView;
    /**
     * Layout resource id inflated for native ads; it stays unset unless the adapter info has
     * "nativeLayout", and loadNativeAd depends on it.
     */
    private int mNativeLayout;
    private int mIcon = 0;
    private int mTitle = 0;
    private int mSetAdvertiserId = 0;
    private int mDesc = 0;
    private int mMainImage = 0;
    private int mBtnCta = 0;
    private int height = 0;
    /**
     * Banner height in dp from the network entry; loadAd maps it to a fixed size, with 0 or an
     * unlisted value falling back to 320x50.
     */
    private int adSizeHeight = 0;
    private int imageId = 0;
    /**
     * Zone id from the first key_info object; while it is null, every load method returns false
     * without requesting an ad.
     */
    private String adunitId;
    private Activity activity;

    public String getAdapterName() {
        return "MobWith";
    }

    @Override
    public void initAdapter(final Context context, final ArrayList<AdnetworkInfo> aList, final AdInfo adInfo) {

        super.initAdapter(context, aList, adInfo);

        AdMixerLog.d("Mobwith initAdapter_start");

        if (aList == null) {
            AdMixerLog.d("Mobiwh key is null");
            return;
        }

        // A banner left from an earlier init is hidden, emptied and destroyed before the config is
        // read again, so a re-init doesn't leave the old view on screen.
        if (banner != null) {
            banner.setVisibility(View.GONE);
            banner.removeAllViews();
            banner.destroyAd();
            banner = null;
        }

        for (AdnetworkInfo adnetworkInfo : aList) {

            // Only the entry named "MobWith" whose adUnitId matches this AdInfo is used, and the
            // break stops at the first match, so later duplicates are ignored.
            if (adnetworkInfo.name.equals("MobWith") && adnetworkInfo.adUnitId.equals(adInfo.getAdUnitId())) {

                // A non-positive height leaves the previous values, which start at 0 and so give
                // the default banner size.
                if (adnetworkInfo.height > 0) {
                    height = adnetworkInfo.height;
                    adSizeHeight = adnetworkInfo.height;
                }


                try {
                    // key_info is read as a JSON array, e.g. [{"zone_id":"123"}] gives adunitId
                    // "123"; only the first element is checked, and an empty array or a missing
                    // key leaves adunitId unchanged.
                    JSONArray array = new JSONArray(adnetworkInfo.key_info);

                    if (array.length() > 0) {
                        JSONObject object = array.optJSONObject(0);

                        if (object != null && object.has("zone_id")) {
                            adunitId = object.optString("zone_id", null);
                        }
                    }
                } catch (JSONException e) {
                    AdMixerLog.d("Mobiwh: " + e.getMessage().toString());
                    // A parse failure reports receive-failed and sends a debug error, but the loop
                    // still breaks and the native settings below are still read.
                    fireOnAdReceiveAdFailed(-2147483642, "parse error");
                    DebugUtils.sendError(context, adInfo, "Mobwith parse error", e.getMessage());
                }

                break;
            }
        }

        try {
            // Each id is read only when its key is present, so absent keys keep their current
            // value; any exception, such as a non-integer value, is printed and skips the
            // remaining keys.
            JSONObject jsonObject = adInfo.getAdapterAdInfo(getAdapterName());
            if (null != jsonObject) {
                if (jsonObject.has("nativeLayout")) {
                    mNativeLayout = jsonObject.getInt("nativeLayout");
                }

                if (jsonObject.has("iv_icon")) {
                    mIcon = jsonObject.getInt("iv_icon");
                }

                if (jsonObject.has("tv_title")) {
                    mTitle = jsonObject.getInt("tv_title");
                }

                if (jsonObject.has("setAdvertiserId")) {
                    mSetAdvertiserId = jsonObject.getInt("setAdvertiserId");
                }

                if (jsonObject.has("tv_desc")) {
                    mDesc = jsonObject.getInt("tv_desc");
                }

                if (jsonObject.has("iv_main")) {
                    mMainImage = jsonObject.getInt("iv_main");
                }

                if (jsonObject.has("btn_cta")) {
                    mBtnCta = jsonObject.getInt("btn_cta");
                }

                if (jsonObject.has("iv_image")) {
                    imageId = jsonObject.getInt("iv_image");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a banner sized from adSizeHeight, adds it to bannerContainer and starts the request;
     * true means the request was started, and the result arrives through the callback.
     */
    public boolean loadAd(Context context, RelativeLayout bannerContainer) {
        if (adunitId == null) {
            AdMixerLog.e("Mobiwh adunit id is empty.");
            return false;
        }

        int widthInDp;
        int heightInDp;
        MobwithSDK.getInstance().setFullScreenMode(true);

        // For example, 250 gives 300x250 dp, while 80 falls to the default 320x50.
        switch (adSizeHeight) {
            case 50: // 320 * 50
                widthInDp = 320;
                heightInDp = 50;
                break;

            case 100: // 320 * 100
                widthInDp = 320;
                heightInDp = 100;
                break;

            case 250: // 300 * 250
                widthInDp = 300;
                heightInDp = 250;
                break;

            case 480: // 320 * 480
                widthInDp = 320;
                heightInDp = 480;
                break;

            default:  // 320 * 50
                widthInDp = 320;
                heightInDp = 50;
                break;


        }

        // Uses the context stored by initAdapter rather than the argument; at density 3.0, 320x50
        // dp becomes 960x150 px.
        int widthInPixel = convertDpToPx(super.context, widthInDp);
        int heightInPixel = convertDpToPx(super.context, heightInDp);

        MobwithSDK.getInstance().setFullScreenMode(true);

        final RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                widthInPixel, heightInPixel);

        banner = new MobwithBannerView(context).setBannerUnitId(adunitId);
        banner.setLayoutParams(rl);

        // Clear any child views of the banner before loading
        banner.removeAllViews();

        // loadOnly is a base-class flag that handleAdLoaded reads to decide between showing and
        // holding an interstitial.
        loadOnly = true;
        banner.setAdListener(new iBannerCallback() {

            @Override
            public void onLoadedAdInfo(boolean isSuccess, String error) {
                if (isSuccess) {
                    handleAdLoaded();
                } else {
                    fireOnAdReceiveAdFailed(-2147483642, "Mobwith banner onAdFailedToLoad(" + error + ")");
                }
            }

            @Override
            public void onAdClicked() {
                fireOnAdClick();
            }
        });

        // The centring rule is added to the same params object the banner already holds, so it
        // applies when the container lays the banner out.
        rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerContainer.addView(banner);
        bannerContainer.setVisibility(View.VISIBLE);

        // The request starts only after the view is attached to the container.
        banner.loadAd();
        AdMixerLog.d("Mobwith load banner");

        return true;
    }

    public View getView() {
        return banner;
    }

    /**
     * No raw ad data is exposed for this network; callers always get null.
     */
    public JSONObject getAdData() {
        return null;
    }

    public boolean loadInterstitialAd(Context context, RelativeLayout bannerContainer) {
        if (adunitId == null) {
            AdMixerLog.e("Mobiwh adunit id is empty.");
            fireOnAdReceiveAdFailed(-2147483642, "Mobiwh interstitial adunit id is empty.");
            return false;
        }

        // Built with back-button cancel and the normal interstitial type; a new dialog is created
        // on every call.
        interstitialDialog = new InterstitialDialog(context)
                .setBackCancel(true)
                .setType(Key.INTERSTITIAL_TYPE.NORMAL)
                .setUnitId(adunitId)
                .build();

        interstitialDialog.setAdListener(new iInterstitialCallback() {
            @Override
            public void onLoadedAdInfo(boolean isSuccess, String error) {
                // Success goes through handleAdLoaded, which shows the dialog at once or holds it,
                // depending on loadOnly.
                if (isSuccess) {
                    AdMixerLog.d("Mobiwh interstitial onAdLoaded");
                    handleAdLoaded();
                } else {
                    fireOnAdReceiveAdFailed(-2147483642, "Mobiwh interstitial onAdFailedToLoad(" + error + ")");
                }
            }

            @Override
            public void onOpened() {

            }

            @Override
            public void onClickEvent(Key.INTERSTITIAL_KEYCODE keycode) {
                // Only the ADCLICK key code counts as a click; other key codes are ignored.
                if (keycode == Key.INTERSTITIAL_KEYCODE.ADCLICK) {
                    AdMixerLog.d("Mobiwh interstitial click");
                    fireOnAdClick();
                }
            }

            @Override
            public void onClosed() {
                fireOnInterstitialAdClosed();
            }

            @Override
            public void onFailOpened() {
                // A failure to open is reported through the same receive-failed event as a load
                // failure.
                fireOnAdReceiveAdFailed(-2147483642, "Mobwith interstitial onFailOpened");
            }
        });

        interstitialDialog.load();
        return true;
    }

    /**
     * Rewarded interstitials aren't handled here; false tells the caller that nothing was
     * requested.
     */
    public boolean loadRewardInterstitialAd(Context context, RelativeLayout bannerContainer) {
        return false;
    }

    public boolean loadNativeAd(Context context, RelativeLayout bannerContainer) {
        if (adunitId == null) {
            AdMixerLog.e("Mobiwh adunit id is empty.");
            return false;
        }

        if (mNativeLayout == 0) {
            AdMixerLog.e("Mobiwh native layout id is empty.");
            fireOnAdReceiveAdFailed(-2147483642, "Mobiwh Native layout id is empty.");
            return false;
        }

        // A new frame with a generated id wraps the inflated layout; it is added to
        // bannerContainer and passed to the SDK view as the container it fills.
        FrameLayout nativeFrameLayout = new FrameLayout(context);
        nativeFrameLayout.setId(View.generateViewId());
        nativeFrameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater inflater = LayoutInflater.from(context);
        // Needs a valid "nativeLayout" id from initAdapter; the default of 0 was turned away above.
        View nativeView = inflater.inflate(mNativeLayout, null);

        nativeFrameLayout.addView(nativeView);
        bannerContainer.addView(nativeFrameLayout);

        // Resource ids from initAdapter go into the view's positional slots; ids that were absent
        // there pass as 0, as do the literal zeros.
        nativeAdView = new MobwithNativeAdView(
                context,
                adunitId,
                nativeFrameLayout,
                mNativeLayout,
                0,
                imageId,
                mIcon,
                mTitle,
                mDesc,
                mBtnCta,
                0,
                0);

        nativeAdView.setAdListener(new iBannerCallback() {

            @Override
            public void onLoadedAdInfo(boolean isSuccess, String error) {
                if (isSuccess) {
                    AdMixerLog.d("Mobiwh Native onAdLoaded");
                    fireOnAdReceived();
                    fireOnNativeAdShown();
                } else {
                    AdMixerLog.d("Mobiwh Native onAdFailedToLoad: " + error);
                    fireOnAdReceiveAdFailed(-2147483642, "Mobiwh Native onAdFailedToLoad(" + error + ")");
                }
            }

            @Override
            public void onAdClicked() {
                AdMixerLog.d("Mobiwh Native onAdClicked");
                fireOnAdClick();
            }
        });

        nativeAdView.loadAd();

        return true;
    }

    @Override
    public void closeAdapter() {
        super.closeAdapter();

        if (banner != null) {
            AdMixerLog.d("Mobwith close banner");
            banner.setAdListener(null);
            banner.destroyAd();
            banner = null;
        }

        if (interstitialDialog != null) {
            AdMixerLog.d("Mobwith close interstitial");
            interstitialDialog.dismiss();
            interstitialDialog = null;
        }

        if (nativeAdView != null) {
            nativeAdView.setAdListener(null);
            nativeAdView = null;
        }
    }

    /**
     * Shows a loaded interstitial right away or keeps it for later in load-only mode,
     * then reports the ad as received.
     */
    public void handleAdLoaded() {
        AdMixerLog.d("Mobwith handleAdLoaded");
        if (interstitialDialog != null) {
            if (!loadOnly) {
                AdMixerLog.d("Mobwith interstitial show");
                interstitialDialog.show();
            } else {
                hasAd = true;
            }
        }
        AdMixerLog.d("Mobwith fireOnAdReceived");
        fireOnAdReceived();

        // The shown event fires only when the dialog was displayed above, that is, when an
        // interstitial exists and loadOnly is false.
        if (!loadOnly) {
            if (interstitialDialog != null) {
                fireOnInterstitialAdShown();
            }
        }
    }

    /**
     * Tells the caller that this adapter supports loading now and showing later through show().
     */
    public boolean canLoadOnly() {
        return true;
    }

    /**
     * Returns true only for an interstitial held by handleAdLoaded; clearing hasAd first makes a
     * second call return false until the next load.
     */
    public boolean show() {
        if (hasAd && interstitialDialog != null) {
            hasAd = false;
            interstitialDialog.show();
            AdMixerLog.d("Mobwith interstitial show");
            fireOnInterstitialAdShown();
            return true;
        }

        return false;
    }

    /**
     * Converts a dp value to pixels.
     *
     * @param context context used to read the display density
     * @param dp      value in dp
     * @return value in pixels
     */
    private int convertDpToPx(Context context, int dp) {
        // The cast truncates toward zero: 50 dp at density 1.5 gives 75 px, and at 0.75 gives 37
        // px.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
