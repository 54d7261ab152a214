/*
 * Loads one Facebook native ad per requestAds and maps its callbacks onto the shared lifecycle: a
 * fill runs adLoadSucceed, an error runs adLoadFailed, and a tap sets the click flag. showAd needs
 * a loaded ad and an Activity as mContext, and the dismissal of its Dialog runs onAdClosed.
 */
package com.belvalix.admobsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.belvalix.admobsdk.other.Tool;

/**
 * Facebook native ad run through the FbXallBase lifecycle. The game draws it from the cached files
 * (showAdInGame), or showAd shows it full-screen in a Dialog.
 */
public class FbNativeFullAd extends FbXallBase {
	public NativeAd nativeAd;
	public String TAG = "FbNativeFullAd";
	private Dialog dialog = null;

	public FbNativeFullAd(Context context, String adId, AdmobListenerForRedSdk listener, AdmobListener listenerForLC, String tagExtra, FbXallListener listenerFbXall) {
		super(context, adId, listener, listenerForLC, listenerFbXall);
		// With tagExtra "test" the tag reads "FbNativeFullAd-test".
		TAG += "-" + tagExtra;
	}

	public void requestAds() {
		Tool.log_v(TAG, "Requesting an ad: " + unitId);
		// Each request replaces nativeAd, so showAd displays whichever ad was requested last.
		nativeAd = new NativeAd(mContext, unitId);
		nativeAd.setAdListener(new NativeAdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
				Tool.log_v(TAG, "onError: " + adError.getErrorMessage());
				adLoadFailed();
			}

			@Override
			public void onAdLoaded(Ad ad) {
				adLoaded = true;
				adLoadSucceed();
			}

			@Override
			public void onAdClicked(Ad ad) {
				// Marks this showing as tapped so that its close goes to closedAfterClick; the
				// next showAd clears the mark.
				mIsClickInterstitial = true;
				BananaCommonCenter.putClickAdSec();
				if (listenerFbXall != null)
					listenerFbXall.onAdClicked(FbNativeFullAd.this);
			}
		});
		nativeAd.loadAd();
	}

	public void showAdInGame(String adPosition) {
		// Runs only the shared show bookkeeping (position, tap reset, interstitialAdShow); no
		// Dialog is built.
		super.showAd(adPosition, false, false);
	}

	public void showAd(String adPosition, Boolean bRequestNew, boolean bLoop) {
		super.showAd(adPosition, bRequestNew, bLoop);
		FbNaitveAdView adView = new FbNaitveAdView((Activity) mContext);
		adView.updateUI(nativeAd);
		dialog = new Dialog(mContext);
		dialog.setContentView(adView);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				// Cleared first so a later onInterstitialDismissed does not dismiss this finished
				// Dialog again.
				dialog = null;
				onAdClosed();
			}
		});
		dialog.show();
	}

	/** Closes the ad: dismisses its Dialog when one is open, whose dismissal closes it once. */
	public void onInterstitialDismissed() {
		if (dialog != null)
			dialog.dismiss();
		else
			onAdClosed();
	}

	@Override
	protected void closedAfterClick() {
		listener.interstitialAdCloseForClickedFb(mCurAdPosition, unitId);
	}
}
