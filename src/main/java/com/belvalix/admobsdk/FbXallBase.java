/*
 * Keeps what one full-screen ad carries between calls: its unit id, its last position, its load
 * state and whether it was tapped since the last showAd. Subclasses call the three protected hooks
 * from their SDK callbacks, and onAdClosed reports a click-close only when the tap flag is set.
 */
package com.belvalix.admobsdk;

import android.content.Context;

/**
 * Lifecycle shared by the full-screen ads: each load, show and close is told to the host's
 * AdmobListenerForRedSdk and to the owning FbXallListener.
 */
public abstract class FbXallBase {
	protected Context mContext;
	protected String unitId;
	protected boolean adLoaded = false;
	/**
	 * Empty until showAd runs or an owner such as FbMultiFullAd sets it, so a failure before
	 * either reports an empty position.
	 */
	protected String mCurAdPosition = "";
	protected boolean mIsClickInterstitial = false;
	protected int networkNum = 0;
	protected AdmobListenerForRedSdk listener;
	protected AdmobListener listenerForLC;
	protected FbXallListener listenerFbXall;

	public FbXallBase(Context context, String adId, AdmobListenerForRedSdk listener, AdmobListener listenerForLC, FbXallListener listenerFbXall) {
		mContext = context;
		unitId = adId;
		this.listener = listener;
		this.listenerForLC = listenerForLC;
		this.listenerFbXall = listenerFbXall;
	}

	public abstract void requestAds();

	public void showAd(String adPosition, Boolean bRequestNew, boolean bLoop) {
		mCurAdPosition = adPosition;
		mIsClickInterstitial = false;
		listener.interstitialAdShow(adPosition);
	}

	protected void adLoadSucceed() {
		if (listenerFbXall != null)
			listenerFbXall.onAdLoaded(this);
	}

	protected void adLoadFailed() {
		listener.interstitialAdFail(mCurAdPosition, unitId, false);
		if (listenerFbXall != null)
			listenerFbXall.onAdLoadedFailed(this);
	}

	protected void onAdClosed() {
		// In FbAdmobFullAdTest a tapped showing at "menu" gives "closeClicked 0 menu", then the
		// owner's "adClose menu".
		if (mIsClickInterstitial)
			closedAfterClick();
		else
			listener.interstitialAdClose(mCurAdPosition);
		if (listenerFbXall != null)
			listenerFbXall.onAdClose(this, mCurAdPosition);
	}

	/** AdMob's close after a click; FbNativeFullAd tells Facebook's instead. */
	protected void closedAfterClick() {
		listener.interstitialAdCloseForClicked(networkNum, mCurAdPosition);
	}
}
