/*
 * Exercises MobwithAdapter in a Robolectric activity at xhdpi density, where one dp is two pixels,
 * so each expected pixel size is twice the ad size in dp. Every event the adapter fires is
 * recorded into two lists that share one index: the event name, and the code with the message.
 * Each test calls init, which hands over three network entries of which only the last matches both
 * the adapter name and the unit id. The test then loads ads and checks the resulting views,
 * dialogs and event order.
 */
package com.mitetix.mobwith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitetix.admixerssp.ads.AdInfo;
import com.mitetix.admixerssp.common.AdMixer.AdnetworkInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Drives MobwithAdapter as its host does, through the stand-ins in stubs/. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class MobwithAdapterTest {
    private static final String FAILED = "onAdReceiveAdFailed";
    private final List<String> events = new ArrayList<>();
    private final List<String> messages = new ArrayList<>();
    private Activity activity;
    private RelativeLayout container;
    private MobwithAdapter adapter;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new RelativeLayout(activity);
        // Starts hidden so the banner test can show that loading makes the container visible.
        container.setVisibility(View.GONE);
        activity.setContentView(container);
        adapter = new MobwithAdapter();
        // Each event adds to both lists, so messages.get(i) belongs to events.get(i).
        adapter.setAdapterListener((event, code, message) -> {
            events.add(event);
            messages.add(code + " " + message);
        });
    }

    private static AdnetworkInfo entry(String name, String adUnitId, String keyInfo, int height) {
        AdnetworkInfo info = new AdnetworkInfo();
        info.name = name;
        info.adUnitId = adUnitId;
        info.key_info = keyInfo;
        info.height = height;
        return info;
    }

    /** Inits with entries for another network and another unit before the one that matches. */
    private void init(String keyInfo, int height) throws Exception {
        AdInfo adInfo = new AdInfo("unit-1");
        // Points the native layout and its title and description ids at the platform's two-line
        // list item, so the native test can read the filled text.
        adInfo.setAdapterAdInfo("MobWith", new JSONObject()
                .put("nativeLayout", android.R.layout.simple_list_item_2)
                .put("tv_title", android.R.id.text1)
                .put("tv_desc", android.R.id.text2));
        // The first two entries differ from the wanted one only by network name or by unit id, so
        // the height and zone id seen later prove that the adapter chose the third.
        adapter.initAdapter(activity, new ArrayList<>(List.of(
                entry("Other", "unit-1", "[{\"zone_id\":\"other\"}]", 100),
                entry("MobWith", "unit-2", "[{\"zone_id\":\"unit-2 zone\"}]", 100),
                entry("MobWith", "unit-1", keyInfo, height))), adInfo);
    }

    private void init(int height) throws Exception {
        init("[{\"zone_id\":\"zone-1\"}]", height);
    }

    @Test
    public void bannerIsSizedCentredLoadedAndClicked() throws Exception {
        init(250);
        assertTrue(adapter.loadAd(activity, container));
        View banner = adapter.getView();
        assertSame(container, banner.getParent());
        assertEquals(View.VISIBLE, container.getVisibility());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(600, params.width);
        assertEquals(500, params.height);
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.CENTER_HORIZONTAL]);
        assertEquals(List.of("onAdReceived"), events);
        ((ViewGroup) banner).getChildAt(0).performClick();
        assertEquals(List.of("onAdReceived", "onAdClick"), events);
    }

    @Test
    public void bannerSizeFallsBackTo320x50ForUnlistedOrMissingHeight() throws Exception {
        // Heights 80 and 0 both expect 320x50 dp, which is 640x100 px at xhdpi; reusing one
        // adapter relies on the re-init teardown tested below.
        for (int height : new int[] {80, 0}) {
            init(height);
            adapter.loadAd(activity, container);
            ViewGroup.LayoutParams params = adapter.getView().getLayoutParams();
            assertEquals(640, params.width);
            assertEquals(100, params.height);
        }
    }

    @Test
    public void secondInitHidesAndDestroysTheFirstBanner() throws Exception {
        init(50);
        adapter.loadAd(activity, container);
        ViewGroup first = (ViewGroup) adapter.getView();
        init(50);
        // The first banner must be hidden, emptied and no longer returned by getView once init
        // runs again.
        assertEquals(View.GONE, first.getVisibility());
        assertEquals(0, first.getChildCount());
        assertNull(adapter.getView());
    }

    @Test
    public void failedLoadReportsTheNetworksError() throws Exception {
        // An empty zone id is expected to reach the network as an empty unit id, so every load
        // returns true but then reports the network's own failure text.
        init("[{\"zone_id\":\"\"}]", 50);
        assertTrue(adapter.loadAd(activity, container));
        assertTrue(adapter.loadInterstitialAd(activity, container));
        assertTrue(adapter.loadNativeAd(activity, container));
        assertEquals(List.of(FAILED, FAILED, FAILED), events);
        assertEquals("-2147483642 Mobwith banner onAdFailedToLoad(unit id is empty)", messages.get(0));
        assertEquals("-2147483642 Mobiwh interstitial onAdFailedToLoad(unit id is empty)", messages.get(1));
        assertEquals("-2147483642 Mobiwh Native onAdFailedToLoad(unit id is empty)", messages.get(2));
        // A failed interstitial load must not open a dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void malformedKeyInfoFailsAndLeavesNoZoneId() throws Exception {
        // With no network list there is no zone id, so loadAd returns false.
        adapter.initAdapter(activity, null, new AdInfo("unit-1"));
        assertFalse(adapter.loadAd(activity, container));
        // A JSON object where an array is expected fails during init itself, with one parse-error
        // event.
        init("{\"zone_id\":\"zone-1\"}", 50);
        assertEquals(List.of(FAILED), events);
        assertEquals("-2147483642 parse error", messages.get(0));
        assertFalse(adapter.loadAd(activity, container));
        // Banner and native loads then return false without firing events; only the interstitial
        // reports its failure, making two events in all.
        assertFalse(adapter.loadNativeAd(activity, container));
        assertEquals(0, container.getChildCount());
        assertFalse(adapter.loadInterstitialAd(activity, container));
        assertEquals(List.of(FAILED, FAILED), events);
        assertEquals("-2147483642 Mobiwh interstitial adunit id is empty.", messages.get(1));
    }

    @Test
    public void interstitialShowsAtOnceAndReportsClickAndCloseOnly() throws Exception {
        init(50);
        adapter.setLoadOnly(false);
        assertTrue(adapter.loadInterstitialAd(activity, container));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(List.of("onAdReceived", "onInterstitialAdShown"), events);
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
        // Closing is expected to add only onInterstitialAdClosed, with no extra click event for
        // the close.
        assertEquals(List.of("onAdReceived", "onInterstitialAdShown", "onAdClick",
                "onInterstitialAdClosed"), events);
    }

    @Test
    public void loadOnlyInterstitialIsHeldAndShownOnce() throws Exception {
        init(50);
        adapter.setLoadOnly(true);
        assertTrue(adapter.canLoadOnly());
        // show() before any load returns false.
        assertFalse(adapter.show());
        adapter.loadInterstitialAd(activity, container);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(List.of("onAdReceived"), events);
        assertTrue(adapter.show());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The held interstitial is shown once; a second show() returns false and fires nothing.
        assertFalse(adapter.show());
        assertEquals(List.of("onAdReceived", "onInterstitialAdShown"), events);
    }

    @Test
    public void nativeAdFillsTheHostLayoutAndReportsClicks() throws Exception {
        init(50);
        assertTrue(adapter.loadNativeAd(activity, container));
        ViewGroup frame = (ViewGroup) container.getChildAt(0);
        // The text is built from the zone id zone-1, not the unit id unit-1.
        assertEquals("Ad zone-1", ((TextView) frame.findViewById(android.R.id.text1)).getText());
        assertEquals("An ad of unit zone-1", ((TextView) frame.findViewById(android.R.id.text2)).getText());
        frame.performClick();
        assertEquals(List.of("onAdReceived", "onNativeAdShown", "onAdClick"), events);
    }

    @Test
    public void closeReleasesEverythingAndStopsEvents() throws Exception {
        init(50);
        adapter.loadAd(activity, container);
        ViewGroup banner = (ViewGroup) adapter.getView();
        adapter.setLoadOnly(false);
        adapter.loadInterstitialAd(activity, container);
        Dialog dialog = ShadowDialog.getLatestDialog();
        events.clear();
        // Closing is expected to empty the banner, drop it from getView and dismiss the showing
        // dialog, all without firing any event.
        adapter.closeAdapter();
        assertEquals(0, banner.getChildCount());
        assertNull(adapter.getView());
        assertFalse(dialog.isShowing());
        assertEquals(List.of(), events);
    }

    @Test
    public void answersToTheHost() {
        assertEquals("MobWith", adapter.getAdapterName());
        // No ad data is offered, and reward interstitials are refused.
        assertNull(adapter.getAdData());
        assertFalse(adapter.loadRewardInterstitialAd(activity, container));
    }
}
