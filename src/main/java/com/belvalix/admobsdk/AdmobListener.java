package com.belvalix.admobsdk;

/** Handed in by the host alongside AdmobListenerForRedSdk; the ads call none of it. */
public interface AdmobListener {
}
