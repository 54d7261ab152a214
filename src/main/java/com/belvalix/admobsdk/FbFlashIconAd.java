/*
 * Gathers up to iconCnt distinct Facebook native ads through FbMultiFullAd, one request at a time.
 * Each ad's icon, cover, title and body are saved under facebookFlashIcon, with the ad's index in
 * the file names. Every retry or follow-up goes through requestAdDelay, which sleeps on a worker
 * thread and then posts to handler, so requestAd runs on the handler's thread. Once iconCnt ads
 * are stored, the static listener gets onAdLoaded and requests stop. Closing a shown ad clears the
 * set and starts over unless hideAdGame turned that off.
 */
package com.belvalix.admobsdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.facebook.ads.NativeAd;
import com.belvalix.admobsdk.other.Tool;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FbFlashIconAd extends FbNaitveAdView {
	public static String TAG = "FbFlashIconAd";
	private Activity mContext;
	public static FbFlashIconAdListener listener = null;
	private String unitId = "";
	
	/**
	 * Number of distinct ads to gather before the listener is told.
	 */
	private int iconCnt;
	/**
	 * Consecutive load failures; reset by any successful load and after each long pause.
	 */
	private int errorAppear = 0;
    private int errorLastStop = 5;
    private int errorReCheckDelta = 600;
    private int requestDelta = 3;
    
	protected FbMultiFullAd fbQueue = null;
	private final List<FbNativeFullAd> adArray = Collections.synchronizedList(new ArrayList<>());
	private final Map<String, FbNativeFullAd> adIconUrlMap = Collections.synchronizedMap(new HashMap<String, FbNativeFullAd>());
	private AdmobListenerForRedSdk mAdmobListenerForRedSdk = null;
	
	/**
	 * The no-argument Handler posts to the looper of the thread that builds this object; every
	 * delayed request ends here.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			requestAd();
		}
    };
    /**
     * When false, a close keeps the stored ads instead of refreshing them; set by hideAdGame.
     */
    private boolean closeRefresh = true;
	
    public FbFlashIconAd(Activity context, AdmobListenerForRedSdk listenerForRedSdk, String adId, int
			iconCnt, int errorLastStop, int errorReCheckDelta, int requestDelta) {
		super(context);
        mContext = context;
        this.mAdmobListenerForRedSdk = listenerForRedSdk;
        this.unitId = adId;
        this.iconCnt = iconCnt;
        
        this.errorLastStop = errorLastStop;
        this.errorReCheckDelta = errorReCheckDelta;
        this.requestDelta = requestDelta;
        
        Tool.log_v(TAG, "ctor unitId:" + adId);

        requestAd();
    }

    private void requestAd() {
        Tool.log_v(TAG, "Requesting an ad...");
        
        fbQueue = FbMultiFullAd.createFbMultiFullAd(mContext, unitId, "&", mAdmobListenerForRedSdk, null, 0,
				"1", "icon", true, new FbMultiFullAdQueueListener() {
			@Override
			public void onAdLoadedFailed(FbXallBase latestAd) {
        		errorAppear++;
        		Tool.log_v(TAG, "Ad failed to load!");
        		Tool.log_v(TAG, "errorAppear:" + errorAppear);
        		
        		// With errorLastStop 5 and requestDelta 3, failures one to four retry after 3 s.
        		// The fifth resets the count, drops all stored ads and waits errorReCheckDelta
        		// seconds, e.g. 600 for ten minutes.
        		if(errorAppear < errorLastStop){
    				requestAdDelay(requestDelta);
        		}else {
        			errorAppear = 0;
        			Tool.log_v(TAG, "失败次数过多一会再检查: 成功个数:" + adArray.size());
        			adArray.clear();
        			adIconUrlMap.clear();
    				requestAdDelay(errorReCheckDelta);
        		}
			}
			
			@Override
			public void onAdLoaded(FbXallBase ad) {
				Tool.log_v(TAG, "onAdLoaded");
				errorAppear = 0;
				final FbNativeFullAd nativeFullAd = (FbNativeFullAd) ad;
				final NativeAd nativeAd = nativeFullAd.nativeAd;
				
				final String iconUrl = nativeAd.getAdIcon().getUrl();
				final String coverUrl = nativeAd.getAdCoverImage().getUrl();
				final String title = nativeAd.getAdTitle();
				final String body = nativeAd.getAdBody();
				
				final String []imgUrlArr = {iconUrl, coverUrl};
				final String []imgFilePrefixArr = {"icon", "cover"};
				final String []txtArr = {title, body};
				final String []txtFilePrefixArr = {"title", "body"};
				
				// Ads are keyed by icon URL, so a repeat of a stored ad is skipped and another
				// request is scheduled.
				if(!adIconUrlMap.containsKey(iconUrl)){
					Tool.log_v(TAG, "开始下载,不存在:" + iconUrl);
					// The index is taken before the download, so the first stored ad writes
					// icon0.jpg, cover0.jpg, title0.txt and body0.txt, matching its later slot in
					// adArray.
					final int iconIdx = adArray.size(); 
					// download the icons
					new Thread(new Runnable() {
						public void run() {
		                    try {
		                        File appDir = new File(mContext.getFilesDir(), "facebookFlashIcon");
		                        if(!appDir.exists()){
		                            appDir.mkdir();
		                        }
		                        
		                        for(int i = 0; i < imgUrlArr.length; i++){
		                        	Bitmap bitmap =
				                            Tool.getBitmapForUri(mContext, Uri.parse(imgUrlArr[i]));
				                    // A null or empty image aborts this ad. Files already written
				                    // for this index stay until the next ad stored at that index
				                    // overwrites them.
				                    if (bitmap ==null || Tool.getBitmapSize(bitmap) <= 0) {
										Tool.log_v(TAG, "下载Icon时出错:" + iconUrl);
										requestAdDelay(requestDelta);
										return;
				                    }
		                        	String fileName = imgFilePrefixArr[i] + iconIdx + ".jpg";
				                    File file = new File(appDir, fileName);
				                    FileOutputStream oStream = new FileOutputStream(file);
				                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, oStream);
				                    oStream.flush();
				                    oStream.close();
		                        }
		                        
		                        for(int i = 0; i < txtArr.length; i++){
		                            String fileName = txtFilePrefixArr[i] + iconIdx + ".txt";
				                    File file = new File(appDir, fileName);
				                    FileOutputStream oStream = new FileOutputStream(file);
				                    oStream.write(txtArr[i].getBytes());
				                    oStream.close();
		                        }
		                		
		                        Tool.log_v(TAG, "下载完成" + adArray.size() + ",url:" + iconUrl);
		                        
		                        // The ad joins the list only after all four files exist, so each
		                        // index in adArray has its files on disk.
		                        adArray.add(nativeFullAd);
		                        adIconUrlMap.put(iconUrl, nativeFullAd);

		                        // Requests stop once the count reaches iconCnt; below that, one
		                        // more ad is fetched after requestDelta seconds.
		                        if(adArray.size() == iconCnt){
		                        	Tool.log_v(TAG, "请求完成,开始轮播");
		                        	if (listener != null) {
		                        		listener.onAdLoaded(iconCnt);
									}
		                        }else {
				    				requestAdDelay(requestDelta);
								}
		                    } catch (Exception e) {
		                    	Tool.log_v(TAG, "exception appear:");
		                    	e.printStackTrace();
		                    	requestAdDelay(requestDelta);
		                    }
						}
					}).start();
				}else{
					Tool.log_v(TAG, "跳过,存在:" + iconUrl);
					requestAdDelay(requestDelta);
				}
			}

			@Override
			public void onAdClose(FbXallBase latestAd, String position) {
				onInterstitialDismissed();
			}

			@Override
			public void onAdClicked(FbXallBase latestAd) {
			}
		});
 
    }
    
    private void requestAdDelay(final int delaySeconds) {
		new Thread(new Runnable() {
			public void run() {
				try {
					// delaySeconds is in seconds, so 3 sleeps 3000 ms; a delay of 0 still goes
					// through the handler.
					Thread.sleep(delaySeconds * 1000);
				} catch (Exception e) {
				}
				handler.sendEmptyMessage(0);
			}
		}).start();
    }

    public void showAd(int i, String position) {
    	Tool.log_v(TAG, "showAd @:" + i);

		// i must be a valid index into adArray, which a refresh empties.
		FbNativeFullAd nativeFullAd = adArray.get(i);
		nativeFullAd.showAd(position, false, false);
    }
    
    public int getCanDisplayedIdx(){
    	// Only slot 0 is ever offered; -1 means nothing is stored yet.
    	if (adArray.size() > 0) {
			return 0;
		}
    	return -1;
    }
    
	public void notifyGameAdUsed() {
		if (listener != null) {
			listener.onAdCleared();
		}
	}
    
	public void showAdGame(int i) {
		Tool.log_v(TAG, "showAdGame");
		
		FbNativeFullAd nativeFullAd = adArray.get(i);
		
		updateUI(nativeFullAd.nativeAd);
		nativeFullAd.showAdInGame("icon");
	}
	
	public void hideAdGame(int i, int onlyReloadIdx) {
		Tool.log_v(TAG, "hideAdGame");
		// A positive onlyReloadIdx keeps refresh-on-close; zero or negative turns it off until a
		// later call changes it.
		closeRefresh = onlyReloadIdx > 0;
		FbNativeFullAd nativeFullAd = adArray.get(i);
		
		nativeFullAd.nativeAd.unregisterView();
		nativeFullAd.onInterstitialDismissed();
	}

	public void onInterstitialDismissed() {
		Tool.log_v(TAG, "Flash 广告关闭,全部刷新");
		if (closeRefresh)
			refreshAds();
	}

	public void refreshAds() {
		// The failure count is reset and both collections are cleared before requesting, so
		// gathering restarts at index 0 and overwrites the earlier files.
		errorAppear = 0;
		adArray.clear();
		adIconUrlMap.clear();
		requestAdDelay(0);
	}
}
