package app.notice;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bb.dialog.lib.NoticeDialog;

public class NoticeManager {

    private static final long DELAY_MS = 1000;
    public static final String TAG = "BBNotice";
    static Activity currentActivity;
    static NoticeDialog dialog;
    static String title = "";
    static String message = "";
    static boolean exitAppOnConfirm = false;
    static String buttonText = "";
    static boolean hasExtraButton = false;
    static String extraButtonText = "";
    /**
     * Bound to the main looper, so message 0 is handled on the main thread whichever thread calls
     * showDialog.
     */
    private static Handler handler = new NoticeHandler(Looper.getMainLooper());

    public static void showDialog(Activity activity, String title, String message) {
        // Passes the stored buttonText, which the empty check then leaves unchanged.
        showDialog(activity, title, message, false, false, buttonText);
    }

    public static void showDialog(Activity activity, String title, String message, boolean exitAppOnConfirm, boolean isOnlyOne, String buttonText) {

        showDialog(activity, title, message, exitAppOnConfirm, isOnlyOne, buttonText, false, "");
    }

    public static void showDialog(Activity activity, String title, String message, boolean exitAppOnConfirm, boolean isOnlyOne, String buttonText, boolean hasExtraButton, String extraButtonText) {

        // When a new BBActivity arrives while an older BBActivity is current, the old one is
        // finished and the dialog is dropped, so DialogTask builds a fresh one.
        if (activity != null && "BBActivity".equals(activity.getClass().getSimpleName())) {
            if (currentActivity != null && "BBActivity".equals(currentActivity.getClass().getSimpleName())) {

                currentActivity.finish();
                currentActivity = null;
                dialog = null;
            }
        }
        currentActivity = activity;

        // Empty or null texts keep the previous value, so an empty title reuses the last one. Both
        // booleans are always overwritten.
        NoticeManager.title = TextUtils.isEmpty(title) ? NoticeManager.title : title;
        NoticeManager.message = TextUtils.isEmpty(message) ? NoticeManager.message : message;
        NoticeManager.exitAppOnConfirm = exitAppOnConfirm;
        NoticeManager.buttonText = TextUtils.isEmpty(buttonText) ? NoticeManager.buttonText : buttonText;
        NoticeManager.hasExtraButton = hasExtraButton;
        NoticeManager.extraButtonText = TextUtils.isEmpty(extraButtonText) ? NoticeManager.extraButtonText : extraButtonText;

        boolean shouldReturn = false;
        if (isOnlyOne) {
            // A true result from NoticeChecker skips scheduling the dialog.
            shouldReturn = NoticeChecker.check(NoticeManager.currentActivity, "", "", false, 1);
        }
        Log.d(NoticeManager.TAG, "isOnlyOne.." + isOnlyOne);

        if (!shouldReturn) {
            handler.sendEmptyMessageDelayed(0, DELAY_MS);
        }
    }

}
