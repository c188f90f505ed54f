package app.notice;

import android.app.Activity;

/**
 * Reads what NoticeReporter kept. A notice already answered finishes the activity given, which
 * would otherwise sit empty over the game.
 */
public class NoticeChecker {
    /**
     * The answer is read under NoticeReporter's names. A missing entry gives defValue, and true
     * finishes the activity.
     */
    public static boolean check(Activity activity, String name, String key, boolean defValue, int index) {
        boolean value = NoticeReporter.prefs(activity, name).getBoolean(NoticeReporter.key(key, index), defValue);
        if (value) {
            activity.finish();
        }
        return value;
    }
}
