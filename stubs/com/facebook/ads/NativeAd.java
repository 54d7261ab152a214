/*
 * Serves fills from adstubs.Inventory on the main looper. The Context is ignored here, unlike the
 * SDK's NativeAd, which loads through it.
 */
package com.facebook.ads;

import adstubs.Inventory;
import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Audience Network SDK's NativeAd. Its fill comes from the ads.inventory file; a
 * tap on the view registered for interaction is the ad's click.
 */
public class NativeAd implements Ad {
	private final String placementId;
	private NativeAdListener listener;
	private String[] ad;
	private View registeredView;

	public NativeAd(Context context, String placementId) {
		this.placementId = placementId;
	}

	public void setAdListener(NativeAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		String[] served = Inventory.next(placementId);
		Inventory.answer(() -> {
			ad = served;
			if (served != null)
				listener.onAdLoaded(this);
			else
				listener.onError(this, new AdError("No fill"));
		});
	}

	public boolean isAdLoaded() {
		return ad != null;
	}

	public String getAdTitle() {
		return ad[1];
	}

	public String getAdBody() {
		return ad[2];
	}

	public Image getAdIcon() {
		return new Image(ad[3]);
	}

	public Image getAdCoverImage() {
		return new Image(ad[4]);
	}

	public void registerViewForInteraction(View view) {
		unregisterView();
		registeredView = view;
		view.setOnClickListener(v -> listener.onAdClicked(this));
	}

	public void unregisterView() {
		if (registeredView != null)
			registeredView.setOnClickListener(null);
		registeredView = null;
	}

	public static class Image {
		private final String url;

		Image(String url) {
			this.url = url;
		}

		public String getUrl() {
			return url;
		}
	}
}
