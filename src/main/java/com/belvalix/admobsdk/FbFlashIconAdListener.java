/*
 * Callbacks from FbFlashIconAd: onAdLoaded gets the number collected, and onAdCleared is sent by
 * notifyGameAdUsed.
 */
package com.belvalix.admobsdk;

public interface FbFlashIconAdListener {
	public void onAdLoaded(int cnt);
	public void onAdCleared();
}
