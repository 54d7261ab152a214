/*
 * Implements every host and ad-listener callback the ads use by appending one line of text per
 * call, so tests can compare the whole order with assertEquals. await and tapLatestDialog drive
 * Robolectric's main looper and the latest Dialog the way the game and the player would.
 */
package com.belvalix.admobsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

/** The game's side: hears the host calls and the ads' listeners, in order, as text. */
public class HostRecorder extends AdmobListenerForRedSdk implements FbAdmobStartAdListener, FbFlashIconAdListener, FbMultiFullAdQueueListener {
	/**
	 * A copy-on-write list, so a call heard from a worker thread while a test streams the list
	 * causes no ConcurrentModificationException.
	 */
	public final List<String> calls = new CopyOnWriteArrayList<>();

	/**
	 * Protected so that AdsExample can print each call before it is recorded.
	 */
	protected void hear(String call) {
		calls.add(call);
	}

	public void interstitialAdShow(String p) { hear("show " + p); }
	public void interstitialAdClose(String p) { hear("close " + p); }
	public void bannerAdClose() { hear("bannerClose"); }
	public void interstitialAdCloseForClicked(int n, String p) { hear("closeClicked " + n + " " + p); }
	public void bannerAdCloseForValidClick() { hear("bannerValidClick"); }
	public void interstitialAdCloseForValidClicked(int n, String p) { hear("closeValidClicked " + n + " " + p); }
	public void interstitialAdFail(String p, String id, boolean show) { hear("fail " + p + " " + id + " " + show); }
	public void interstitialAdCloseForClickedFb(String p, String id) { hear("closeClickedFb " + p + " " + id); }
	public void setShowAdXall(boolean b) { hear("setShowAdXall " + b); }
	public void onAdControl(String p, int operator) { hear("control " + p + " " + operator); }
	/**
	 * There are two onAdLoaded overloads: the int one comes from the flash icon listener, the
	 * FbXallBase one from FbXallListener.
	 */
	public void onAdLoaded(int cnt) { hear("iconsLoaded " + cnt); }
	public void onAdCleared() { hear("iconsCleared"); }
	public void onAdLoaded(FbXallBase ad) { hear("loaded " + ad.unitId); }
	public void onAdLoadedFailed(FbXallBase ad) { hear("loadFailed " + ad.unitId); }
	public void onAdClose(FbXallBase ad, String p) { hear("adClose " + p); }
	public void onAdClicked(FbXallBase ad) { hear("adClicked " + ad.unitId); }

	public long count(String call) {
		return calls.stream().filter(call::equals).count();
	}

	/** Runs the main looper, where the ads answer, until the condition holds; worker threads go on meanwhile. */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		// At most 500 rounds of at least 10 ms each, about 5 s in all, before the assertion below
		// fails the test.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Taps the content of the Dialog shown last, as a player would, and returns that Dialog. */
	public static Dialog tapLatestDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
		return dialog;
	}
}
