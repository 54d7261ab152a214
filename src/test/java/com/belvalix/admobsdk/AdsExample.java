/*
 * Drives the start ad, the flash icons and an AdMob interstitial one after another against one
 * recorder that prints each host call. Each step waits on the main looper for the call that marks
 * a load before it shows anything, and the run ends by listing the cached files.
 */
package com.belvalix.admobsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's part, with Robolectric as Android's host: runs the three ads on stubs/ads.txt and prints
 * what the game hears and the files cached. Not a test: start it with mvn -q test -Dtest=AdsExample.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsExample {
	@Test
	public void run() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		HostRecorder game = new HostRecorder() {
			@Override
			protected void hear(String call) {
				System.out.println("game hears: " + call);
				super.hear(call);
			}
		};
		// These are static fields, so every later instance in this JVM also reports to this
		// recorder.
		FbAdmobStartAd.listener = game;
		FbFlashIconAd.listener = game;

		System.out.println("== Start ad, ids none$start (none has no fill)");
		FbAdmobStartAd startAd = new FbAdmobStartAd(activity, game, "none$start", "1");
		// Waits for "control 1 0", which is heard once the start id has filled; the failure of
		// none comes first.
		HostRecorder.await(() -> game.calls.contains("control 1 0"));
		startAd.showAd();
		startAd.performClick();
		startAd.hideAd(false);

		System.out.println("== Flash icons, 2 of unit icon");
		FbFlashIconAd icons = new FbFlashIconAd(activity, game, "icon", 2, 5, 600, 1);
		HostRecorder.await(() -> game.calls.contains("iconsLoaded 2"));
		icons.showAdGame(0);
		icons.hideAdGame(0, 0);

		System.out.println("== AdMob interstitial, unit inter");
		FbAdmobFullAd interstitial = new FbAdmobFullAd(activity, "inter", game, null, "example", null);
		interstitial.startRequestAd();
		HostRecorder.await(() -> interstitial.adLoaded);
		interstitial.showAd("menu", false, false);
		// The tap turns the close into a click-close, and idling delivers the Dialog's dismiss
		// callback, which the Dialog posts to the main looper.
		HostRecorder.tapLatestDialog().dismiss();
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("== Cached files");
		for (String dirName : new String[] {"fbStartAd", "facebookFlashIcon"}) {
			File[] files = new File(activity.getFilesDir(), dirName).listFiles();
			// listFiles gives no set order, so the names are sorted to keep the output steady.
			Arrays.sort(files);
			for (File file : files)
				System.out.println(dirName + "/" + file.getName() + ": " + file.length() + " bytes");
		}
	}
}
