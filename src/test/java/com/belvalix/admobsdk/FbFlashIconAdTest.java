/*
 * Checks that the flash icons fill their slots from the icon unit into files under
 * facebookFlashIcon, refresh after a close, and stop requesting once loads keep failing.
 */
package com.belvalix.admobsdk;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FbFlashIconAdTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final HostRecorder host = new HostRecorder();

	private File slotFile(String name) {
		return new File(new File(activity.getFilesDir(), "facebookFlashIcon"), name);
	}

	private String read(String name) throws Exception {
		return Files.readString(slotFile(name).toPath());
	}

	@Test
	public void collectsDistinctAdsIntoSlotsAndRefreshesOnClose() throws Exception {
		FbFlashIconAd.listener = host;
		FbFlashIconAd icons = new FbFlashIconAd(activity, host, "icon", 2, 5, 600, 0);
		// -1 means no slot can be shown yet; it becomes 0 once both slots are filled.
		assertEquals(-1, icons.getCanDisplayedIdx());
		HostRecorder.await(() -> host.calls.contains("iconsLoaded 2"));
		assertEquals("Block Drop", read("title0.txt"));
		assertEquals("Stack the blocks", read("body0.txt"));
		assertEquals("Card Solitaire", read("title1.txt"));
		assertTrue(slotFile("icon1.jpg").length() > 0 && slotFile("cover1.jpg").length() > 0);
		assertEquals(0, icons.getCanDisplayedIdx());

		icons.showAd(1, "pause");
		ShadowDialog.getLatestDialog().dismiss();
		// The close of the pause showing brings a second "iconsLoaded 2".
		HostRecorder.await(() -> host.count("iconsLoaded 2") == 2);
		icons.showAdGame(0);
		icons.hideAdGame(0, 0);
		assertEquals(0, icons.getCanDisplayedIdx());
		icons.notifyGameAdUsed();
		// Showing and hiding at slot 0 are heard with the position icon, and notifyGameAdUsed
		// gives iconsCleared.
		assertEquals(List.of("iconsLoaded 2", "show pause", "close pause", "iconsLoaded 2", "show icon", "close icon", "iconsCleared"),
				host.calls);
	}

	@Test
	public void failureLimitDropsTheSetAndBacksOff() throws Exception {
		String inventory = System.getProperty("ads.inventory");
		FbFlashIconAd icons = new FbFlashIconAd(activity, host, "start", 2, 2, 600, 0);
		HostRecorder.await(() -> icons.getCanDisplayedIdx() == 0);
		// With no such file, Inventory.next catches the read failure and returns null, so every
		// later load from here has no fill.
		System.setProperty("ads.inventory", "missing.txt");
		try {
			HostRecorder.await(() -> icons.getCanDisplayedIdx() == -1);
			// Waits past the point where the set is dropped; counting only two failures after this
			// shows that no further request followed.
			Thread.sleep(200);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(2, host.count("fail icon start false"));
		} finally {
			// Restored so that later tests read the same inventory.
			System.setProperty("ads.inventory", inventory);
		}
	}
}
