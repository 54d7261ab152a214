package com.facebook.ads;

/** Stand-in for the Audience Network SDK's native ad listener. */
public interface NativeAdListener {
	void onError(Ad ad, AdError adError);
	void onAdLoaded(Ad ad);
	void onAdClicked(Ad ad);
}
