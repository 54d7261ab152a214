/*
 * Checks the calls an AdMob interstitial makes, in order, through the stub's Dialog: a tapped
 * close, a plain close, and a queue of two ids where neither fills.
 */
package com.belvalix.admobsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FbAdmobFullAdTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final HostRecorder host = new HostRecorder();

	@Test
	public void showsTapsAndClosesThroughTheDialogThenRequestsAnew() throws Exception {
		FbAdmobFullAd ad = new FbAdmobFullAd(activity, "inter", host, null, "test", host);
		ad.startRequestAd();
		HostRecorder.await(() -> ad.adLoaded);

		ad.showAd("menu", true, false);
		Dialog dialog = HostRecorder.tapLatestDialog();
		assertTrue(BananaCommonCenter.clickAdSec > 0);
		dialog.dismiss();
		HostRecorder.await(() -> host.calls.size() == 5);

		// The second "loaded inter" comes before the close calls, so the new request made on this
		// showing filled while the Dialog was still open; 0 is the default networkNum.
		assertEquals(List.of("loaded inter", "show menu", "loaded inter", "closeClicked 0 menu", "adClose menu"), host.calls);
		assertTrue(ad.adLoaded);
	}

	@Test
	public void closeWithoutTapAndNoFillThroughTheQueue() throws Exception {
		FbAdmobFullAd ad = new FbAdmobFullAd(activity, "inter", host, null, "test", host);
		ad.startRequestAd();
		HostRecorder.await(() -> ad.adLoaded);
		ad.showAd("menu", false, false);
		ShadowDialog.getLatestDialog().dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("loaded inter", "show menu", "close menu", "adClose menu"), host.calls);

		host.calls.clear();
		// The separator is "\\$" because split takes a regex, and a bare $ would match only the
		// end of the string and leave a single id.
		FbMultiFullAd.createFbMultiFullAd(activity, "none$gone", "\\$", host, null, 0, "test", "menu", false, host);
		shadowOf(Looper.getMainLooper()).idle();
		// Each id's failure reaches the host with the position given to the queue; only the last
		// one reaches the queue listener.
		assertEquals(List.of("fail menu none false", "fail menu gone false", "loadFailed gone"), host.calls);
	}
}
