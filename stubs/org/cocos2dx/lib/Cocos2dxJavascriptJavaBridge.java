package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos2d-x script bridge: there is no script engine here, so the script is
 * written to the log under this class's name.
 */
public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    /**
     * Cocos2d-x runs this as JavaScript; this stub only logs it.
     */
    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
