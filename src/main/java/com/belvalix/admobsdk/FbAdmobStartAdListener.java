/*
 * Callback for FbAdmobStartAd: operator 1 asks for display, 0 signals ready.
 */
package com.belvalix.admobsdk;

public interface FbAdmobStartAdListener {
	public void onAdControl(String position,int operator);
}
