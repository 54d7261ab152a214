package com.belvalix.admobsdk;

import android.content.Context;

import java.util.ArrayList;

/**
 * Tries a list of ad ids in order: the first is requested, and each failure requests the next.
 * The queue listener hears the first fill, or the last failure when none fills, and every close
 * and click.
 */
public class FbMultiFullAd implements FbXallListener {
	private final ArrayList<FbXallBase> ads = new ArrayList<>();
	private final FbMultiFullAdQueueListener queueListener;
	private int current = 0;

	private FbMultiFullAd(FbMultiFullAdQueueListener queueListener) {
		this.queueListener = queueListener;
	}

	public static FbMultiFullAd createFbMultiFullAd(Context context, String adIds, String separator, AdmobListenerForRedSdk listener,
			AdmobListener listenerForLC, int networkNum, String tagExtra, String position, boolean isNative,
			FbMultiFullAdQueueListener queueListener) {
		FbMultiFullAd queue = new FbMultiFullAd(queueListener);
		for (String adId : adIds.split(separator)) {
			FbXallBase ad = isNative ? new FbNativeFullAd(context, adId, listener, listenerForLC, tagExtra, queue)
					: new FbAdmobFullAd(context, adId, listener, listenerForLC, tagExtra, queue);
			ad.networkNum = networkNum;
			ad.mCurAdPosition = position;
			queue.ads.add(ad);
		}
		queue.ads.get(0).requestAds();
		return queue;
	}

	@Override
	public void onAdLoaded(FbXallBase ad) {
		queueListener.onAdLoaded(ad);
	}

	@Override
	public void onAdLoadedFailed(FbXallBase latestAd) {
		if (++current < ads.size())
			ads.get(current).requestAds();
		else
			queueListener.onAdLoadedFailed(latestAd);
	}

	@Override
	public void onAdClose(FbXallBase latestAd, String position) {
		queueListener.onAdClose(latestAd, position);
	}

	@Override
	public void onAdClicked(FbXallBase latestAd) {
		queueListener.onAdClicked(latestAd);
	}
}
