/*
 * Robolectric tests that drive AppActivity's static ad methods the way the game script does and
 * read the results from logs. AdClass logs ad events, ECAd logs visibility changes, and messages
 * sent to the script are logged under the bridge's tag. The ad classes answer through the main
 * looper, so each test idles it after a request before checking. Calling ECUnionSDK.onDestroy
 * clears the main activity, which makes every later load and show fail; that is how the failure
 * paths are reached.
 */
package org.cocos2dx.javascript;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ecu.pub.ECUnionSDK;
import com.recy.sloit.BBActivity;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The game's start and the ads, driven through AppActivity as the game script drives them; the
 * script's calls are read from the log.
 */
@RunWith(RobolectricTestRunner.class)
// AdClass reads System.currentTimeMillis, which follows the looper's clock only when instrumented.
@Config(instrumentedPackages = "org.cocos2dx.javascript")
public class AppActivityTest {

    /**
     * setup runs create, start, postCreate, resume and makes the activity visible, so the ads
     * start loading.
     */
    private static ActivityController<AppActivity> start() {
        return Robolectric.buildActivity(AppActivity.class).setup();
    }

    private static void idle() {
        // Runs only the tasks that are already due and does not move the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * An empty prefix keeps every message for the tag.
     */
    private static List<String> log(String tag, String prefix) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                messages.add(item.msg);
            }
        }
        return messages;
    }

    private static List<String> script() {
        return log(Cocos2dxJavascriptJavaBridge.TAG, "");
    }

    private static ViewGroup frame(AppActivity activity) {
        // The content view's first child is the mFrameLayout that Cocos2dxActivity sets as
        // content.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void startCoversTheScreenUntilTheSplashAdClosesAndAsksForTheNotice() {
        // The test only creates the activity, so the launch view can be inspected before any
        // looper task runs.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).create().get();
        ViewGroup frame = frame(activity);
        // The launch view is the last child, drawn over everything else in the frame.
        View launchView = frame.getChildAt(frame.getChildCount() - 1);
        assertEquals(Color.WHITE, ((ColorDrawable) launchView.getBackground()).getColor());

        idle();
        assertNull(launchView.getParent());
        assertEquals(asList("splash onAdShow", "splash onAdDismissed"), log("AdClass", "splash"));
        assertEquals(asList("rewardVideo onAdReady"), log("AdClass", "rewardVideo"));
        // The notice is requested only after the splash, through the next started activity.
        assertEquals(BBActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launchViewGoesWhenTheSplashAdFails() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).create().get();
        ViewGroup frame = frame(activity);
        View launchView = frame.getChildAt(frame.getChildCount() - 1);
        // With the main activity cleared, the splash fails, and the launch view must still be
        // removed.
        ECUnionSDK.onDestroy(activity);

        idle();
        assertNull(launchView.getParent());
    }

    @Test
    public void rewardVideoPausesTheMusicAnswersAndLoadsTheNext() {
        start();
        AppActivity.loadVideo(3, true);
        idle();
        AppActivity.showVideo(3);
        idle();
        // Music stops (0) before the video and resumes (1) after it, around the reward answer 1.
        assertEquals(asList("wwhd.ctrlBgm(0);", "wwhd.javaCallJs(3,1);", "wwhd.ctrlBgm(1);"), script());
        // Three loads succeed: one at start, one from loadVideo, and one that reloads after the
        // video is shown.
        assertEquals(3, log("AdClass", "rewardVideo onAdReady").size());

        ECAd.closeBeforeReward = true;
        AppActivity.showVideo(4);
        idle();
        // subList(3, ...) skips the three calls made by the first show.
        assertEquals(asList("wwhd.ctrlBgm(0);", "wwhd.javaCallJs(4,-1);", "wwhd.ctrlBgm(1);"), script().subList(3, script().size()));
    }

    @Test
    public void videoNotReadyAnswersTwoOnlyEvenWhenItsLoadFails() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).create().get();
        ECUnionSDK.onDestroy(activity);
        AppActivity.showVideo(7);
        AppActivity.showVideo_(8);
        idle();
        // Only the two not-ready answers reach the script; the failed loads add no further answer.
        assertEquals(asList("wwhd.javaCallJs(7,2);", "wwhd.javaCallJs(8,2);"), script());
        assertEquals(2, log("AdClass", "rewardVideo onAdFailed").size());
    }

    @Test
    public void failedVideoAnswersMinusOne() {
        // After the whole lifecycle ends in onDestroy, a show answers -1 instead of the not-ready
        // 2.
        start().pause().stop().destroy();
        AppActivity.showVideo(5);
        idle();
        assertEquals(asList("wwhd.javaCallJs(5,-1);"), script());
    }

    @Test
    public void fullVideoAnswersThroughItsOwnIndex() {
        start();
        AppActivity.loadVideo_();
        idle();
        AppActivity.showVideo_(6);
        idle();
        assertEquals(asList("wwhd.ctrlBgm(0);", "wwhd.javaCallJs(6,1);", "wwhd.ctrlBgm(1);"), script());
        assertEquals(3, log("AdClass", "fullVideo onAdReady").size());

        ECAd.closeBeforeReward = true;
        AppActivity.showVideo_(9);
        idle();
        assertEquals(asList("wwhd.ctrlBgm(0);", "wwhd.javaCallJs(9,-1);", "wwhd.ctrlBgm(1);"), script().subList(3, script().size()));
    }

    @Test
    public void bannerShowsOnceReadyAndHidesAndOneStillLoadingStaysHidden() {
        // The frame's first child is taken as the banner container.
        View container = frame(start().get()).getChildAt(0);
        AppActivity.loadBanner();
        idle();
        AppActivity.hideBanner();
        AppActivity.loadBanner();
        idle();
        // removeBanner hides the banner and empties its container as well.
        AppActivity.removeBanner();
        assertEquals(asList("BANNER visible true", "BANNER visible false", "BANNER visible true", "BANNER visible false"),
                log("ECAd", "BANNER"));
        assertEquals(0, ((ViewGroup) container).getChildCount());

        AppActivity.loadBanner();
        // The banner is hidden before its load answers, so the late answer must leave it hidden;
        // index 5 is the sixth BANNER line.
        AppActivity.hideBanner();
        idle();
        assertEquals("BANNER visible false", log("ECAd", "BANNER").get(5));
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void interstitialLoadsThenShows() {
        start();
        AppActivity.showInter();
        idle();
        AppActivity.showInter();
        idle();
        assertEquals(asList("interstitial onAdReady", "interstitial onAdShow", "interstitial onAdDismissed"),
                log("AdClass", "interstitial"));
    }

    @Test
    public void feedAdIsRequestedAtMostEveryTwentySeconds() {
        start();
        // The looper's clock starts near 0, where a real clock stands far past the first window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        AppActivity.showNative();
        idle();
        AppActivity.hideNative();
        // Showing again within twenty seconds makes the old feed visible without a new request, so
        // onAdShow stays at 1.
        AppActivity.showNative();
        idle();
        assertEquals(asList("FEED visible true", "FEED visible false", "FEED visible true"), log("ECAd", "FEED"));
        assertEquals(1, log("AdClass", "feed onAdShow").size());

        // Once more than twenty seconds have passed, showNative requests a new feed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        AppActivity.showNative();
        idle();
        assertEquals(2, log("AdClass", "feed onAdShow").size());
    }

    @Test
    public void everyCallbackReachesTheSdk() {
        ActivityController<AppActivity> controller = start();
        AppActivity activity = controller.get();
        controller.newIntent(new Intent());
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        activity.onActivityResult(1, 0, null);
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        controller.pause().stop().restart().pause().stop().destroy();

        // The same instance means the configuration change was delivered to onConfigurationChanged
        // instead of recreating the activity.
        assertSame(activity, controller.get());
        assertTrue(log(ECUnionSDK.TAG, "").containsAll(asList("onStart", "onResume", "onNewIntent", "onConfigurationChanged",
                "onActivityResult", "onRequestPermissionsResult", "onPause", "onStop", "onRestart", "onDestroy")));
    }
}
