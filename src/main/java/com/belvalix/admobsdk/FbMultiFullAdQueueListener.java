package com.belvalix.admobsdk;

/** What an FbMultiFullAd tells its owner: the first fill, the last failure, each close and click. */
public interface FbMultiFullAdQueueListener extends FbXallListener {
}
