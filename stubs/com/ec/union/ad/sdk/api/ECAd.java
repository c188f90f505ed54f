package com.ec.union.ad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.ecu.pub.ECUnionSDK;

/**
 * Stand-in for an ECUnionSDK ad unit; no ad network is reached. It answers on the main looper, as
 * a network would, and while the SDK holds no main activity every load or show fails.
 */
public class ECAd {
    private static final String TAG = "ECAd";
    private final IECAdListener listener;
    private final ECAdType type;
    private boolean ready;
    /**
     * Set by a test: the next video shown is closed before its reward is earned, as a user may.
     */
    public static boolean closeBeforeReward;

    public ECAd(Activity activity, IECAdListener listener, ECAdType type) {
        this.listener = listener;
        this.type = type;
    }

    public void loadAd(String id) {
        answer(listener, new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onAdReady();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setVisibility(boolean visible) {
        Log.i(TAG, type + " visible " + visible);
    }

    /**
     * A banner or feed ad loads and shows in one call; any other type shows the loaded ad, which
     * is then used up.
     */
    public void showAd(String id) {
        answer(listener, new Runnable() {
            @Override
            public void run() {
                if (type == ECAdType.BANNER || type == ECAdType.FEED) {
                    ready = true;
                    listener.onAdReady();
                    listener.onAdShow();
                } else if (!ready) {
                    listener.onAdFailed(new ECAdError(2, type + " not ready"));
                } else {
                    listener.onAdShow();
                    if ((type == ECAdType.REWARDVIDEO || type == ECAdType.FULLVIDEO) && !closeBeforeReward) {
                        listener.onAdReward();
                    }
                    closeBeforeReward = false;
                    ready = false;
                    listener.onAdDismissed();
                }
            }
        });
    }

    /**
     * Runs the answer on the main looper, or fails while the SDK holds no main activity.
     */
    static void answer(final IECAdListener listener, final Runnable answer) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ECUnionSDK.getMainActivity() == null) {
                    listener.onAdFailed(new ECAdError(1, "no main activity"));
                } else {
                    answer.run();
                }
            }
        });
    }
}
