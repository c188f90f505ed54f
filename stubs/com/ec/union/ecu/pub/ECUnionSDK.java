/*
 * Keeps the activity passed to onMainActivityCreate until onDestroy is called with that same
 * activity; each other lifecycle call only logs its name under TAG, which the tests read.
 */
package com.ec.union.ecu.pub;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

/**
 * Stand-in for the ECUnionSDK ad service, which is not rebuilt here: it keeps the main activity
 * from onMainActivityCreate until onDestroy and logs the other lifecycle calls.
 */
public class ECUnionSDK {
    public static final String TAG = "ECUnionSDK";
    private static Activity mainActivity;

    public static void onMainActivityCreate(Activity activity) {
        Log.i(TAG, "onMainActivityCreate");
        mainActivity = activity;
    }

    /**
     * The main activity, or null while the SDK holds none.
     */
    public static Activity getMainActivity() {
        return mainActivity;
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
        if (mainActivity == activity) {
            mainActivity = null;
        }
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult");
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        Log.i(TAG, "onNewIntent");
    }

    public static void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        Log.i(TAG, "onConfigurationChanged");
    }

    public static void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult");
    }
}
