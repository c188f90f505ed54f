package app.notice;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.recy.sloit.BBActivity;

public class NoticeLauncher {
    public static void launchBBActivity(Activity context, String title, String message, boolean isOnlyOne, boolean exitAppOnConfirm, String buttonText, boolean hasExtraButton, String extraButtonText) {
        // The test compares simple class names, so an activity named BBActivity in any package
        // counts as the host.
        if (context != null && !"BBActivity".equals(context.getClass().getSimpleName())) {
            Intent it = new Intent(context, BBActivity.class);
            it.putExtra("ll", title);
            it.putExtra("lll", message);
            it.putExtra("llll", isOnlyOne);
            it.putExtra("lllll", exitAppOnConfirm);
            it.putExtra("llllll", buttonText);
            it.putExtra("lllllll", hasExtraButton);
            it.putExtra("llllllll", extraButtonText);
            context.startActivity(it);
        } else {
            Log.i(NoticeManager.TAG, "has dialog...");
        }

    }
}
