package com.belvalix.admobsdk;

public class BananaCommonCenter {
	/** Second (epoch time) of the latest ad click. */
	public static long clickAdSec = 0;

	public static void putClickAdSec() {
		clickAdSec = System.currentTimeMillis() / 1000;
	}
}
