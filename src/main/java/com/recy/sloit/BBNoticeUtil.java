package com.recy.sloit;

import android.app.Activity;

import app.notice.NoticeLauncher;

/**
 * Shows a notice in its own BBActivity; the arguments come in NoticeManager.showDialog's order.
 */
public class BBNoticeUtil {
    public static void showDialog(Activity activity, String title, String message, boolean exitAppOnConfirm, boolean isOnlyOne, String buttonText, boolean hasExtraButton, String extraButtonText) {
        // exitAppOnConfirm and isOnlyOne change places here, because the launcher takes isOnlyOne
        // first.
        NoticeLauncher.launchBBActivity(activity, title, message, isOnlyOne, exitAppOnConfirm, buttonText, hasExtraButton, extraButtonText);
    }
}
