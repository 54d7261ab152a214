package com.belvalix.admobsdk;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;

/** Shows a native ad's title and body; a tap on this view is the ad's click. */
public class FbNaitveAdView extends LinearLayout {
	private final TextView titleView;
	private final TextView bodyView;

	public FbNaitveAdView(Activity context) {
		super(context);
		setOrientation(VERTICAL);
		titleView = new TextView(context);
		bodyView = new TextView(context);
		addView(titleView);
		addView(bodyView);
	}

	public void updateUI(NativeAd nativeAd) {
		titleView.setText(nativeAd.getAdTitle());
		bodyView.setText(nativeAd.getAdBody());
		nativeAd.registerViewForInteraction(this);
	}
}
