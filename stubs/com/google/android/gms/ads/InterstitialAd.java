package com.google.android.gms.ads;

import adstubs.Inventory;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd. Its fill comes from the ads.inventory
 * file; show() opens a Dialog whose content, tapped, is the click (onAdLeftApplication) and whose
 * dismissal is the close (onAdClosed).
 */
public class InterstitialAd {
	private final Context context;
	private String adUnitId;
	private AdListener adListener;
	private String[] ad;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		String[] served = Inventory.next(adUnitId);
		Inventory.answer(() -> {
			ad = served;
			if (served != null)
				adListener.onAdLoaded();
			else
				adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
		});
	}

	public boolean isLoaded() {
		return ad != null;
	}

	public void show() {
		TextView content = new TextView(context);
		content.setText(ad[1] + "\n" + ad[2]);
		content.setOnClickListener(v -> adListener.onAdLeftApplication());
		ad = null;
		Dialog dialog = new Dialog(context);
		dialog.setContentView(content);
		dialog.setOnDismissListener(d -> adListener.onAdClosed());
		dialog.show();
		adListener.onAdOpened();
	}
}
