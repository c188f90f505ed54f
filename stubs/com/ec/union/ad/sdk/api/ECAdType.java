package com.ec.union.ad.sdk.api;

/**
 * Stand-in for the ECUnionSDK ad types that the project uses.
 */
public enum ECAdType {
    BANNER, INTERSTITIAL, REWARDVIDEO, FULLVIDEO, FEED
}
