package com.ec.union.ad.sdk.platform;

/**
 * Stand-in for the ECUnionSDK ad listener: how an ad answers.
 */
public interface IECAdListener {
    void onAdShow();

    void onAdFailed(ECAdError error);

    void onAdReady();

    void onAdClick();

    void onAdDismissed();

    void onAdReward();
}
