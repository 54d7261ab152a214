package com.belvalix.admobsdk;

/** What an FbXallBase tells its owner. */
public interface FbXallListener {
	public void onAdLoaded(FbXallBase ad);
	public void onAdLoadedFailed(FbXallBase latestAd);
	public void onAdClose(FbXallBase latestAd, String position);
	public void onAdClicked(FbXallBase latestAd);
}
