package app.notice;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Keeps a notice's answer in the activity's SharedPreferences. The two strings and the index name
 * where it is kept, a default name standing for an empty string.
 */
public class NoticeReporter {
    public static void report(Activity activity, String name, String key, boolean value, int index) {
        // Committed at once, since the app may end right after an agreement.
        prefs(activity, name).edit().putBoolean(key(key, index), value).commit();
    }

    static SharedPreferences prefs(Activity activity, String name) {
        // An empty or null name falls back to NoticeManager.TAG, so "" and null share one file.
        return activity.getSharedPreferences(TextUtils.isEmpty(name) ? NoticeManager.TAG : name, Context.MODE_PRIVATE);
    }

    static String key(String key, int index) {
        // The index is appended to the key: an empty key with index 1 gives "agreed1".
        return (TextUtils.isEmpty(key) ? "agreed" : key) + index;
    }
}
