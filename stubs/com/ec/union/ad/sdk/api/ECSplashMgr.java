package com.ec.union.ad.sdk.api;

import android.util.Log;

import com.ec.union.ad.sdk.platform.IECAdListener;

/**
 * Stand-in for the ECUnionSDK splash ad; no ad network is reached. The splash shows and closes on
 * the main looper, or fails while the SDK holds no main activity.
 */
public class ECSplashMgr {
    private static final ECSplashMgr INSTANCE = new ECSplashMgr();
    private IECAdListener listener;
    private String entryClsNm;

    public static ECSplashMgr getInstance() {
        return INSTANCE;
    }

    public void createSplash(IECAdListener listener) {
        this.listener = listener;
    }

    public void setSplashEntryClsNm(String entryClsNm) {
        this.entryClsNm = entryClsNm;
    }

    public void showSplash(String id) {
        final IECAdListener listener = this.listener;
        ECAd.answer(listener, new Runnable() {
            @Override
            public void run() {
                Log.i("ECSplashMgr", "splash for " + entryClsNm);
                listener.onAdShow();
                listener.onAdDismissed();
            }
        });
    }
}
