/*
 * Checks the start ad against the recorded host calls. It skips an id without fill, caches the
 * filled ad's text and images as files, and after a hide that follows a tap starts over from the
 * first id. When nothing fills, show and hide stay silent.
 */
package com.belvalix.admobsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FbAdmobStartAdTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final HostRecorder host = new HostRecorder();

	@Test
	public void cachesTheFirstFilledIdThenShowsTapsAndHides() throws Exception {
		FbAdmobStartAd.listener = host;
		FbAdmobStartAd startAd = new FbAdmobStartAd(activity, host, "none$start", "1");
		HostRecorder.await(() -> host.calls.contains("control 1 0"));
		assertTrue(startAd.isAdLoaded());
		File dir = new File(activity.getFilesDir(), "fbStartAd");
		assertEquals("Tile Match", Files.readString(new File(dir, "adFbTile1.txt").toPath()));
		assertEquals("A new puzzle every day", Files.readString(new File(dir, "adFbBody1.txt").toPath()));
		assertTrue(new File(dir, "adFbIcon1.jpg").length() > 0);
		assertTrue(new File(dir, "adFbCoverImage1.jpg").length() > 0);

		startAd.notifyGameShowAd();
		startAd.showAd();
		startAd.performClick();
		// After the tap, this hide reports the Facebook click-close and drops the loaded ad. By
		// the list below, it also runs the id list again from none.
		startAd.hideAd(true);
		assertFalse(startAd.isAdLoaded());
		HostRecorder.await(() -> host.count("control 1 0") == 2);
		// This hide adds only "close 1" and leaves the ad loaded, so it made no new request.
		startAd.hideAd(false);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(startAd.isAdLoaded());
		assertEquals(List.of("fail 1 none false", "control 1 0", "control 1 1", "show 1", "closeClickedFb 1 start",
				"fail 1 none false", "control 1 0", "close 1"), host.calls);
	}

	@Test
	public void noFillEndsTheRequestSoRequestAdIfNeedStartsOverAndShowOrHideDoNothing() throws Exception {
		FbAdmobStartAd startAd = new FbAdmobStartAd(activity, host, "none", "2");
		// The constructor's load is still pending here, and the single failure in the list shows
		// that this call added no second request.
		startAd.requestAdIfNeed();
		startAd.showAd();
		startAd.hideAd(true);
		shadowOf(Looper.getMainLooper()).idle();
		startAd.showAd();
		startAd.hideAd(true);
		assertEquals(List.of("fail 2 none false"), host.calls);
		startAd.requestAdIfNeed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("fail 2 none false", "fail 2 none false"), host.calls);
	}
}
