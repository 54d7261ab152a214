/*
 * Wraps one Google Mobile Ads interstitial on top of FbXallBase, using its fields and hooks.
 * requestAds builds and loads a fresh InterstitialAd. The shared adListener reports load, failure,
 * click and close back to the base class. showAd posts the display to the UI thread and can start
 * the next request at once.
 */
package com.belvalix.admobsdk;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.belvalix.admobsdk.other.Tool;

public class FbAdmobFullAd extends FbXallBase {
	private InterstitialAd interstitial;
	public String TAG = "FBAdmobXALL";
	
	public FbAdmobFullAd(Context context, String adId, AdmobListenerForRedSdk listener,  AdmobListener listenerForLC, String tagExtra, FbXallListener listenerFbXall) {
		super(context, adId, listener, listenerForLC, listenerFbXall);
		// The caller's suffix is added to the tag, so tagExtra "2" gives "FBAdmobXALL-2" in every
		// log line of this instance.
		TAG += "-"+tagExtra;
		
		Tool.log_v(TAG, "id: "+adId);
	}
	
    public void startRequestAd()
    {
    	requestAds();
    }
    
	public void showAd(String adPosition, Boolean bRequestNew, boolean bLoop) {
		super.showAd(adPosition, bRequestNew, bLoop);

		Tool.log_v(TAG, "showAd");
		mCurAdPosition = adPosition;
		((Activity)mContext).runOnUiThread(new Runnable() {
			public void run() {
				if (interstitial.isLoaded())
					interstitial.show();	            	
			}
		});

    	// Cleared before the posted show has run, so adLoaded reads false from here until the next
    	// onAdLoaded.
    	this.adLoaded = false;
    	
    	if(bRequestNew)
    	{
    		requestAds();
    	}
    }
    
	public void requestAds() {
		Tool.log_v(TAG, "Requesting an ad...");
		// Each request makes a new InterstitialAd that replaces the field, and it reuses the one
		// adListener.
		interstitial =  new InterstitialAd(mContext);
		interstitial.setAdUnitId(unitId);
		interstitial.setAdListener(adListener);
		
	    AdRequest adRequest = new AdRequest.Builder().build();
	    interstitial.loadAd(adRequest);
	}
	
	 private AdListener adListener = new AdListener() {
         @Override
         public void onAdLoaded() {
         	// Set before adLoadSucceed so the flag is already true when the base class is
         	// notified.
         	adLoaded = true;
             Tool.log_v(TAG, "onAdLoaded");
             adLoadSucceed();
         }

         @Override
         public void onAdFailedToLoad(int errorCode) {
             Tool.log_v(TAG, "Ad failed to load: " + errorCode);
             adLoadFailed();
         }

         @Override
         public void onAdClosed() {
             Tool.log_v(TAG, "onInterstitialDismissed");
             admobClosed();
         }

         @Override
         public void onAdOpened() {
             Tool.log_v(TAG, "onInterstitialDisplayed");
         }

         @Override
         public void onAdLeftApplication() {
             Tool.log_v(TAG, "onAdClicked");
             mIsClickInterstitial = true;
             BananaCommonCenter.putClickAdSec();           
         }
	};

	protected void admobClosed() {
        onAdClosed();
	}
}
