/*
 * Runs the adapter once in a single activity whose one container receives both the banner and the
 * native frame. Calls go in the order the adapter needs: listener, init, then loads, then close.
 */
package com.mitetix.mobwith;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitetix.admixerssp.ads.AdInfo;
import com.mitetix.admixerssp.common.AdMixer.AdnetworkInfo;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the mediation host's part once: configures MobwithAdapter, loads a banner, an interstitial
 * held for show() and a native ad, printing each event, then closes it.
 * Run: mvn -B -q test -Dtest=MobwithExample
 */
@RunWith(RobolectricTestRunner.class)
public class MobwithExample {
    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout container = new RelativeLayout(activity);
        activity.setContentView(container);

        AdnetworkInfo network = new AdnetworkInfo();
        network.name = "MobWith";
        network.adUnitId = "example-unit";
        // With height 250 the banner is expected to be sized as 300x250 dp, like the 250 case in
        // the adapter test.
        network.height = 250;
        network.key_info = "[{\"zone_id\":\"example-zone\"}]";
        ArrayList<AdnetworkInfo> networks = new ArrayList<>();
        networks.add(network);
        AdInfo adInfo = new AdInfo("example-unit");
        // Points the native layout and its text ids at the platform's two-line list item so the
        // title can be read back.
        adInfo.setAdapterAdInfo("MobWith", new JSONObject()
                .put("nativeLayout", android.R.layout.simple_list_item_2)
                .put("tv_title", android.R.id.text1)
                .put("tv_desc", android.R.id.text2));

        MobwithAdapter adapter = new MobwithAdapter();
        adapter.setAdapterListener((event, code, message) ->
                System.out.println("  event: " + event + (message == null ? "" : " " + code + " " + message)));
        adapter.initAdapter(activity, networks, adInfo);

        System.out.println("banner:");
        adapter.loadAd(activity, container);
        View banner = adapter.getView();
        System.out.println("  size: " + banner.getLayoutParams().width + "x" + banner.getLayoutParams().height + " px");

        System.out.println("interstitial, load only:");
        // With load-only set, the interstitial is held after loading until show() opens it.
        adapter.setLoadOnly(true);
        adapter.loadInterstitialAd(activity, container);
        System.out.println("show:");
        System.out.println("  shown: " + adapter.show());

        System.out.println("native:");
        adapter.loadNativeAd(activity, container);
        // Takes the last child because the banner loaded earlier is already in the same container.
        ViewGroup nativeFrame = (ViewGroup) container.getChildAt(container.getChildCount() - 1);
        System.out.println("  title: " + ((TextView) nativeFrame.findViewById(android.R.id.text1)).getText());

        // Closing removes the listener, so anything released here prints no event.
        adapter.closeAdapter();
        System.out.println("closed");
    }
}
