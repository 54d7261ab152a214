/*
 * Preloads one Facebook native ad through FbMultiFullAd and stores its icon, cover, title and body
 * as files under fbStartAd in the app's files directory. The constructor starts the first request.
 * onAdLoaded launches four background writes, and the fourth to finish clears requesting and
 * signals the static listener with operator 0. showAd and hideAd drive the loaded FbNativeFullAd,
 * and a close re-requests only if the last hideAd asked for it.
 */
package com.belvalix.admobsdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.ads.NativeAd;
import com.belvalix.admobsdk.other.Tool;

import java.io.File;
import java.io.FileOutputStream;

public class FbAdmobStartAd extends FbNaitveAdView{
	private Activity mContext;
	
	public static String TAG = "FbGameAd";
	private String unitIdFb;
	private String position;
	/**
	 * Static, so one listener hears from every instance; each call passes this instance's position
	 * to tell them apart.
	 */
	public static FbAdmobStartAdListener listener = null;
	private FbNativeFullAd nativeFullAd = null;
	private NativeAd nativeAd = null;
	protected FbMultiFullAd fbQueue = null;
	/**
	 * Counts finished file writes; 4 means both images and both texts are on disk.
	 */
	private int downloadFileCount = 0;
	private AdmobListenerForRedSdk redSdkListener = null;
	private boolean requestOnClose = false;
	private boolean requesting = false;
	
	public boolean isAdLoaded(){
		// Needs the ad loaded and all four files written; a failed write leaves the count below 4,
		// so this stays false until the next request succeeds.
		return nativeAd != null && nativeAd.isAdLoaded() && downloadFileCount == 4;
	}
	
	public FbAdmobStartAd(Activity context,AdmobListenerForRedSdk listenerForRedSdk,String adId, String placement){
		super(context);
		mContext = context;
		redSdkListener = listenerForRedSdk;
		unitIdFb = adId;
		position = placement;
		Tool.log_v(TAG, "FbAdmobStartAd: "+adId);
		requestFacebookAd();
	}
	
	public void notifyGameShowAd(){
		Tool.log_v(TAG, "notifyFbGameShow:"+position);
		if(listener != null){
			// Operator 1 asks the game to show the ad; operator 0 comes from downloadedAFile once
			// the files are ready.
			listener.onAdControl(position,1);
		}
	}
	
	public void showAd(){
		Tool.log_v(TAG, "showFbGameAd:"+position);
		if(nativeAd != null && nativeAd.isAdLoaded()){
			updateUI(nativeAd);
			nativeFullAd.showAdInGame(position);
		}
	}
	
	public void hideAd(boolean requestNew) {
		Tool.log_v(TAG, "closeFbGameAd:"+position);
		// Read later by onAdClose below to decide whether to request a new ad.
		requestOnClose = requestNew;
		if (nativeAd != null && nativeAd.isAdLoaded()) {
			nativeAd.unregisterView();
			nativeFullAd.onInterstitialDismissed();
		}
	}
	
	public void requestAdIfNeed(){
		// requesting stays true from the start of a request until all four files are saved or a
		// step fails, so a request in flight is not restarted.
		if(!requesting){
			requestFacebookAd();
		}
	}
	
	public void requestFacebookAd() {
		Tool.log_v(TAG, "Requesting an ad...");
		// The previous ad's state is dropped first, so isAdLoaded is false until the new ad and
		// its four files are ready.
		nativeFullAd = null;
		nativeAd = null;
		downloadFileCount = 0;
		requesting = true;
		fbQueue = FbMultiFullAd.createFbMultiFullAd(mContext, unitIdFb, "\\$", redSdkListener, null, 0, "1", position, true, new FbMultiFullAdQueueListener() {
			@Override
			public void onAdLoadedFailed(FbXallBase latestAd) {
				requesting = false;
			}
			
			@Override
			public void onAdLoaded(FbXallBase ad) {
				Tool.log_v(TAG, "onAdLoaded");
				nativeFullAd = (FbNativeFullAd) ad;
				nativeAd = nativeFullAd.nativeAd;
				try {
					// File names carry the position: position "home" gives adFbIconhome.jpg. Any
					// exception here clears requesting, and the count then stays short of 4.
					downloadFBAdImage(mContext, Uri.parse(nativeAd.getAdIcon().getUrl()), "adFbIcon" + position);
					downloadFBAdImage(mContext, Uri.parse(nativeAd.getAdCoverImage().getUrl()), "adFbCoverImage" + position);
					saveFBAdTxt(mContext, nativeAd.getAdTitle(), "adFbTile" + position);
					saveFBAdTxt(mContext, nativeAd.getAdBody(), "adFbBody" + position);
				} catch (Exception e) {
					Tool.log_v(TAG, "FbAdmobStartAd - Exception!");
					requesting = false;
				}
			}

			@Override
			public void onAdClose(FbXallBase latestAd,String position) {
				if (requestOnClose) {
					requestFacebookAd();
				}
			}

			@Override
			public void onAdClicked(FbXallBase latestAd) {
			}
		});
	}
	
	/**
	 * Synchronized because the four writer threads finish in any order and all increment the
	 * shared count.
	 */
	private synchronized void downloadedAFile() {
		downloadFileCount++;
		if (downloadFileCount == 4) {
			requesting = false;
			Tool.log_v(TAG, "Facebook Res Download Finished! Notification!");
			if (listener != null) {
				listener.onAdControl(position,0);
			}
		}
	}
	
	private void downloadFBAdImage(Activity activity, Uri url, String fileName) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 下载,存储
					Bitmap bitmap = Tool.getBitmapForUri(activity, url);
					// A null or empty bitmap ends the request without counting a file, so
					// isAdLoaded stays false.
					if (bitmap != null && Tool.getBitmapSize(bitmap) > 0) {
						File appDir = new File(activity.getFilesDir(), "fbStartAd");
						if (!appDir.exists()) {
							appDir.mkdir();
						}
						File file = new File(appDir, fileName + ".jpg");
						FileOutputStream oStream = new FileOutputStream(file);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, oStream);
						oStream.flush();
						oStream.close();

						downloadedAFile();
					} else {
						Tool.log_v(TAG, "downloadFBAdImage failed!");
						requesting = false;
					}
				} catch (Exception e) {
					requesting = false;
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	private void saveFBAdTxt(Activity activity, String adTxt, String fileName) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Tool.log_v(TAG, "adTxt:" + adTxt);
					File appDir = new File(activity.getFilesDir(), "fbStartAd");
					if (!appDir.exists()) {
						appDir.mkdir();
					}
					File file = new File(appDir, fileName + ".txt");
					FileOutputStream oStream = new FileOutputStream(file);
					oStream.write(adTxt.getBytes());
					oStream.close();

					downloadedAFile();
				} catch (Exception e) {
					requesting = false;
					e.printStackTrace();
				}
			}
		}).start();
	}
}
