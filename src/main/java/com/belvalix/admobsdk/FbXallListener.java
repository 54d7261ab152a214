package com.belvalix.admobsdk;

/** What an FbXallBase tells its owner. */
public interface FbXallListener {
	public void onAdLoaded(FbXallBase ad);
	public void onAdLoadedFailed(FbXallBase lastestAd);
	public void onAdClose(FbXallBase lastestAd, String position);
	public void onAdClicked(FbXallBase lastestAd);
}
