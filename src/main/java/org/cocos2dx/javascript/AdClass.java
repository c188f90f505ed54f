/*
 * Bridges a Cocos2d-x game's JavaScript side to the ad SDK. The ad objects for banner,
 * interstitial, reward video, full-screen video and feed ads are created once in initAd, and the
 * game then calls the show, hide and load methods. Video results go back to the script by
 * evaluating wwhd.javaCallJs(index, code) on the GL thread; the index is the one the game passed
 * to the show call and is cleared after one report. Banner and feed visibility is kept in flags
 * that the SDK's ready callbacks apply, so a hide that arrives before loading finishes still
 * holds. The lifecycle methods forward activity events to the SDK, and loadSplash draws a launch
 * overlay that stays until the splash ad ends.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ad.sdk.api.ECAdType;
import com.ec.union.ad.sdk.api.ECSplashMgr;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.ecu.pub.ECUnionSDK;
import com.ks.sddxbg.R;

import java.util.Timer;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AdClass {
    private final static String TAG = "AdClass";
    private final static boolean bLimit = false;
    private int screenWidth, screenHeight;
    private float screenDensity;
    private Activity instance;
    private Context mContext;
    /**
     * Ad slot ids, set by the no-argument constructor; every load and show call passes the
     * matching id to the SDK.
     */
    final String IDApp, IDBanner, IDFull, IDReward, IDNative, IDInter, IDSplash;
    private FrameLayout mFrameLayout;
    private FrameLayout mBannerContainer;
    private FrameLayout mNativeContainer;
    private FrameLayout mSplashContainer;
    private int bannerWidth, bannerHeight;
    private int nativeWidth, nativeHeight;
    private ECAd bannerAd, interAd, rewardAd, fullAd, nativeAd;
    private boolean bAdInit;
    /**
     * Wanted visibility of the banner and feed ads. onAdReady copies it onto the ad, so a hide
     * issued while a load is still running is honoured once the ad becomes ready.
     */
    private boolean bShowBanner, bShowNative;
    FrameLayout.LayoutParams lopNative;
    private long tsBanner;
    private static long TIME_BANNER = 1000 * 30;
    private long startTime;
    private boolean mHasShowDownloadActive = false;
    /**
     * Script callback ids for the pending reward video and the pending full-screen video. Any
     * negative value means nothing is waiting, so no report is sent, and each is reset to -1 after
     * one report.
     */
    private int nVideoCallIndex, nVideoCallIndex_;
    AdClass() {
        IDApp = "YOUR_APP_ID"; // 应用唯一标识
        IDBanner = "YOUR_BANNER_ID"; // banner广告位
        IDFull = "YOUR_FULL_VIDEO_ID"; // 全屏视频广告位
        IDReward = "YOUR_REWARD_VIDEO_ID"; // 激励视频广告位
        IDNative = "YOUR_NATIVE_ID"; // 信息流广告位
        IDInter = "YOUR_INTERSTITIAL_ID"; // 插屏广告位
        IDSplash = "YOUR_SPLASH_ID"; // 开屏广告广告位
        tsBanner = 0;
    }
    private Timer timerBanner = null;
    /**
     * Calls this() first so the slot ids are set, then measures the real display size, which
     * includes system bars, for laying out the containers.
     */
    AdClass(Activity instance, FrameLayout mFrameLayout) {
        this();
        this.instance = instance;
        this.mFrameLayout = mFrameLayout;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.instance.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        screenDensity = displayMetrics.density;
    }
    public void loadVideo(int nCallIndex, boolean bOnline) {
        this.loadVideoAd(nCallIndex, bOnline);
    }
    public void showVideo(int nCallIndex) {
        this.showVideoAd(nCallIndex);
    }
    public void initAd(boolean debug) {
        if (this.bAdInit) {
            return;
        }
        // The containers are built only once; a second initAd call skips straight to the SDK
        // setup. Banner height keeps a 750:220 ratio to the screen width: at 1080 px wide, 1080 /
        // 750 * 220 = 316.8, truncated to 316.
        if (mBannerContainer == null) {
            mBannerContainer = new FrameLayout(this.instance);
            mBannerContainer.setVisibility(View.GONE);
            bannerWidth = screenWidth;
            bannerHeight = (int)(bannerWidth / 750.0f * 220);
            FrameLayout.LayoutParams lop = new FrameLayout.LayoutParams(bannerWidth, bannerHeight);
            lop.leftMargin = 0;
            // The top margin subtracts only 80% of the height because the container is then scaled
            // to 0.8; with a 316 px banner the margin is screenHeight - 252.
            lop.topMargin = screenHeight - (int)(bannerHeight * 0.8f);
            this.mFrameLayout.addView(mBannerContainer, lop);
            mBannerContainer.setScaleX(0.8f);
            mBannerContainer.setScaleY(0.8f);

            nativeWidth = screenWidth;
            // Feed height keeps a 750:600 ratio, so 1080 px wide gives 864 px, anchored to the
            // bottom edge by topMargin = screenHeight - 864.
            nativeHeight = (int)(nativeWidth / 750.0f * 600);
            mNativeContainer = new FrameLayout(this.instance);
            FrameLayout.LayoutParams lop2 = new FrameLayout.LayoutParams(nativeWidth, nativeHeight);
            lop2.leftMargin = 0;
            lop2.topMargin = screenHeight - nativeHeight;
            this.mFrameLayout.addView(mNativeContainer, lop2);
            mNativeContainer.setBackgroundColor(Color.TRANSPARENT);
            this.lopNative = lop2;
            mNativeContainer.setScaleX(0.93333334f);
            mNativeContainer.setScaleY(0.93333334f);
        }
        // The SDK is told about the main activity before any ECAd is constructed below.
        ECUnionSDK.onMainActivityCreate(this.instance);
        // Each ad object is created only when null, so repeated initAd calls reuse the existing
        // objects and their listeners.
        if (this.bannerAd == null) {
            this.bannerAd = new ECAd(this.instance, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "banner onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "banner onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "banner onAdReady");
                    // Applies the flag set by loadBanner or hideBanner instead of always showing,
                    // so a banner that finishes loading after a hide stays invisible.
                    bannerAd.setVisibility(bShowBanner);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "banner onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "banner onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "banner onAdReward");
                }
            }, ECAdType.BANNER);
        }
        if (this.interAd == null) {
            this.interAd = new ECAd(this.instance, new IECAdListener() {

                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "interstitial onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial onAdReward");
                }
            }, ECAdType.INTERSTITIAL);
        }
        if (this.rewardAd == null) {
            this.rewardAd = new ECAd(this.instance, new IECAdListener() {

                @Override
                public void onAdShow() {
                    Log.i(TAG, "rewardVideo onAdShow");
                    // Pauses the game music while the video plays and resumes it when the video closes.
                    ctrlBgm(0);
                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "rewardVideo onAdFailed: " + error.toString());
                    // Reports failure with -1 to the waiting script callback, if there is one.
                    onVideoCallback(-1);
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "rewardVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "rewardVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "rewardVideo onAdDismissed");
                    // Closed before the reward: -1; after it the call index is already cleared.
                    onVideoCallback(-1);
                    ctrlBgm(1);
                    if (rewardAd != null) {
                        // Starts loading the next reward video at once, so a later showVideoAd has
                        // a better chance of finding one ready.
                        rewardAd.loadAd(IDReward);
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                    // The reward sends code 1 and clears the index, so the -1 sent on the
                    // dismissal that follows is dropped.
                    onVideoCallback(1);
                }
            }, ECAdType.REWARDVIDEO);
        }

        if (this.fullAd == null) {
            this.fullAd = new ECAd(this.instance, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "fullVideo onAdShow");
                    ctrlBgm(0);
                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "fullVideo onAdFailed: " + error.toString());
                    // Full-screen video uses its own index and onVideoCallback_, so its reports
                    // never use up a pending reward-video callback.
                    onVideoCallback_(-1);
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "fullVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "fullVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "fullVideo onAdDismissed");
                    onVideoCallback_(-1);
                    ctrlBgm(1);
                    if (fullAd != null) {
                        fullAd.loadAd(IDFull);
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                    onVideoCallback_(1);
                }
            }, ECAdType.FULLVIDEO);
        }

        if (this.nativeAd == null) {
            this.nativeAd = new ECAd(this.instance, new IECAdListener() {

                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "feed onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed onAdReady");
                    // Same deferred visibility as the banner, driven here by showNative and
                    // hideNative.
                    nativeAd.setVisibility(bShowNative);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed onAdDismissed");
                    if (nativeAd != null) {
                        // Requests a new feed ad as soon as the current one is dismissed.
                        nativeAd.loadAd(IDNative);
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed onAdReward");
                }
            }, ECAdType.FEED);
        }
        // These calls need rewardAd and fullAd, so they stay after the constructions above.
        // Passing -2 forces the not-ready branch: each video starts loading, and the code-2 report
        // is suppressed because the index is negative.
        showVideoAd(-2);
        showVideo_(-2);
    }
    /**
     * Must follow initAd, which creates bannerAd. The flag is set first so that onAdReady shows
     * the banner once it loads.
     */
    public void loadBanner() {
        bShowBanner = true;
        bannerAd.showAd(this.IDBanner);
    }
    public void hideBanner() {
        bShowBanner = false;
        // Before initAd there is no container to hide. The flag is still cleared, so a later ready
        // callback keeps the banner hidden.
        if (this.mBannerContainer == null) {
            return;
        }
        // View changes must happen on the UI thread, so they are posted there rather than run on
        // the calling thread.
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerAd.setVisibility(false);
                mBannerContainer.setVisibility(View.GONE);
            }
        });
    }

    public void removeBanner() {
        bShowBanner = false;
        if (this.mBannerContainer == null) {
            return;
        }
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBannerContainer != null) {
                    // Unlike hideBanner, this also detaches every child view from the container.
                    mBannerContainer.removeAllViews();
                }
                bannerAd.setVisibility(false);
                mBannerContainer.setVisibility(View.GONE);
            }
        });
    }
    public void loadVideoAd(int nCallIndex, boolean bOnline) {
        // Both parameters are ignored; this only asks the SDK to load the reward slot.
        this.rewardAd.loadAd(this.IDReward);
    }
    public void showVideoAd(int nCallIndex) {
        // Stored before showing because the later callbacks of this show report to this index.
        this.nVideoCallIndex = nCallIndex;
        // An index of -2 never plays, even when a video is ready. When no video is ready, a load
        // starts and code 2 is sent at once: showVideoAd(5) with nothing loaded evaluates
        // wwhd.javaCallJs(5,2); and clears the index, so later callbacks from that load send
        // nothing.
        if (this.rewardAd.isReady() && nCallIndex != -2) {
            playVideoAd();
        } else {
            loadVideoAd(nCallIndex, false);
            onVideoCallback(2);
        }
    }
    public void playVideoAd() {
        this.rewardAd.showAd(this.IDReward);
    }
    private void onVideoCallback(int nCode) {
        if (this.nVideoCallIndex < 0) {
            return;
        }
        // The script string captures the index now, so resetting the field below does not change
        // what the GL thread runs.
        final String script = "wwhd.javaCallJs(" + nVideoCallIndex + "," + nCode + ");";
        // The JavaScript engine runs on the GL thread, so evaluation is posted there instead of
        // running on the SDK's callback thread.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
        // Clearing the index means each show reports at most once, whichever of reward, failure or
        // dismissal comes first.
        this.nVideoCallIndex = -1;
    }
    private void toast(String msg) {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void loadVideo_() {
        this.fullAd.loadAd(this.IDFull);
    }
    /**
     * Same flow as showVideoAd, applied to the full-screen slot: -2 means load only, and code 2
     * means not ready.
     */
    public void showVideo_(int nCallIndex_) {
        this.nVideoCallIndex_ = nCallIndex_;
        if (this.fullAd.isReady() && nCallIndex_ != -2) {
            this.fullAd.showAd(this.IDFull);
        } else {
            loadVideo_();
            onVideoCallback_(2);
        }
    }
    private void onVideoCallback_(int nCode) {
        if (this.nVideoCallIndex_ < 0) {
            return;
        }
        final String script = "wwhd.javaCallJs(" + nVideoCallIndex_ + "," + nCode + ");";
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
        this.nVideoCallIndex_ = -1;
    }
    /**
     * When no interstitial is ready, this only starts a load and shows nothing; a later call shows
     * the loaded one.
     */
    public void showInter() {
        if (interAd.isReady()) {
            interAd.showAd(IDInter);
        } else {
            interAd.loadAd(IDInter);
        }
    }

    private long tsNative = 0;
    /**
     * A fresh feed ad is requested at most once per 20 s. tsNative starts at 0, so the first call
     * always requests one. Calls at t, t+5 s and t+25 s request a new ad, re-show the current one,
     * then request again.
     */
    public void showNative() {
        bShowNative = true;
        long now = System.currentTimeMillis();
        if (now - tsNative > 20 * 1000) {
            tsNative = now;
            nativeAd.showAd(IDNative);
        } else {
            nativeAd.setVisibility(true);
        }
    }
    public void hideNative() {
        bShowNative = false;
        nativeAd.setVisibility(false);
    }

    /**
     * Evaluates wwhd.ctrlBgm(state) on the GL thread. The video listeners pass 0 when playback
     * starts and 1 after it closes.
     */
    private void ctrlBgm(final int state) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                final String script = "wwhd.ctrlBgm(" + state + ");";
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }


    /**
     * Each forwarder below hands the matching activity event, together with the activity given to
     * the constructor, to the SDK.
     */
    public void onResume() {
        ECUnionSDK.onResume(this.instance);
    }


    public void onPause() {
        ECUnionSDK.onPause(this.instance);
    }


    public void onDestroy() {
        ECUnionSDK.onDestroy(this.instance);
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ECUnionSDK.onActivityResult(this.instance, requestCode, resultCode, data);
    }


    public void onNewIntent(Intent intent) {
        ECUnionSDK.onNewIntent(this.instance, intent);
    }


    public void onRestart() {
        ECUnionSDK.onRestart(this.instance);
    }


    public void onStop() {
        ECUnionSDK.onStop(this.instance);
    }


    public void onConfigurationChanged(Configuration newConfig) {
        ECUnionSDK.onConfigurationChanged(this.instance, newConfig);
    }


    public void onStart() {
        ECUnionSDK.onStart(this.instance);
    }


    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ECUnionSDK.onRequestPermissionsResult(this.instance, requestCode, permissions, grantResults);
    }

    public void loadSplash() {
        // Covers the whole screen in white, on top of the game view, until endSplash removes it.
        FrameLayout.LayoutParams lop = new FrameLayout.LayoutParams(screenWidth, screenHeight);
        mSplashContainer = new FrameLayout(this.instance);
        mSplashContainer.setBackgroundColor(Color.WHITE);
        this.mFrameLayout.addView(mSplashContainer, lop);

        // 添加图标
        FrameLayout.LayoutParams lop2 = new FrameLayout.LayoutParams(screenWidth / 4, screenWidth/ 4);
        // The icon is a square a quarter of the screen width, centered horizontally: at 1080 x
        // 2340 it is 270 px wide, with left 405 and top 1170 - 220 = 950.
        lop2.leftMargin = (screenWidth - screenWidth / 4) / 2;
        lop2.topMargin = screenHeight / 2 - 220;
        ImageView iv = new ImageView(this.instance);
        iv.setImageResource(R.mipmap.ic_launcher);
        mSplashContainer.addView(iv, lop2);
        // 文字
        FrameLayout.LayoutParams lop3 = new FrameLayout.LayoutParams(screenWidth, 50);
        // Places the label under the icon: 1170 - 200 + 270 + 10 = 1250, which is 30 px below the
        // icon's bottom edge at 1220.
        lop3.topMargin = screenHeight / 2 - 200 + screenWidth / 4 + 10;

        TextView tv = new TextView(this.instance);
        tv.setText("游戏启动中...");
        tv.setTextColor(Color.BLACK);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        mSplashContainer.addView(tv, lop3);
        FrameLayout.LayoutParams lop4 = new FrameLayout.LayoutParams(screenWidth, 300);
        // The notice text block is 300 px tall and ends 100 px above the bottom of the screen.
        lop4.topMargin = screenHeight - 400;

        TextView tv2 = new TextView(this.instance);
        tv2.setText("抵制不良游戏，拒绝盗版游戏。\n" + "注意自我保护，谨防受骗上当。\n" + "适度游戏益脑，沉迷游戏伤身。\n" + "合理安排时间，享受健康生活。");
        tv2.setTextColor(Color.BLACK);
        tv2.setTextSize(18f);
        tv2.setGravity(Gravity.CENTER_HORIZONTAL);
        mSplashContainer.addView(tv2, lop4);

        // Failure and dismissal both call endSplash, so the overlay is removed whether or not an
        // ad was shown.
        ECSplashMgr.getInstance().createSplash(new IECAdListener() {

            @Override
            public void onAdShow() {
                Log.i(TAG, "splash onAdShow");
            }

            @Override
            public void onAdFailed(ECAdError error) {
                Log.i(TAG, "splash onAdFailed: " + error.toString());
                endSplash();
            }

            @Override
            public void onAdReady() {
                Log.i(TAG, "splash onAdReady");
            }

            @Override
            public void onAdClick() {
                Log.i(TAG, "splash onAdClick");
            }

            @Override
            public void onAdDismissed() {
                Log.i(TAG, "splash onAdDismissed");
                endSplash();
            }

            @Override
            public void onAdReward() {
                Log.i(TAG, "splash onAdReward");
            }
        });

        // 请确保splash的entryCls和您游戏的启动Activity的类名一致
        ECSplashMgr.getInstance().setSplashEntryClsNm(AppActivity.class.getName());
        // Runs after the listener and the entry class have been registered.
        ECSplashMgr.getInstance().showSplash(IDSplash);
    }
    private void endSplash() {
        // Resetting the field lets a later loadSplash build a fresh overlay.
        mFrameLayout.removeView(mSplashContainer);
        mSplashContainer = null;
    }
}
