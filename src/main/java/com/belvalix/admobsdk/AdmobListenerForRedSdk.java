/*
 * Abstract callbacks that ad wrappers call to report interstitial shows, closes, clicks and load
 * failures, and banner closes. In the shown code the Facebook start and icon ad classes pass it on
 * to FbMultiFullAd.
 */
package com.belvalix.admobsdk;

public abstract class AdmobListenerForRedSdk {
	public abstract void interstitialAdShow(String adPosition);
	public abstract void interstitialAdClose(String adPosition);
	

	public abstract void bannerAdClose();
	

	//点击回调
	public abstract void interstitialAdCloseForClicked(int nNetworkNum, String adPosition);
	public abstract void bannerAdCloseForValidClick();
	public abstract void interstitialAdCloseForValidClicked(int nNetworkNum, String adPosition);
	
	public abstract void interstitialAdFail(String adPosition, String adId, boolean show);
	public abstract void interstitialAdCloseForClickedFb(String adPosition, String adId);
	
	public abstract void setShowAdXall(boolean bShow);	
}
