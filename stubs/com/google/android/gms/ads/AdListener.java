package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK's AdListener: the callbacks FbAdmobFullAd overrides. */
public abstract class AdListener {
	public void onAdLoaded() {}
	public void onAdFailedToLoad(int errorCode) {}
	public void onAdClosed() {}
	public void onAdOpened() {}
	public void onAdLeftApplication() {}
}
