package app.notice;

import android.util.Log;

import com.bb.dialog.lib.NoticeDialog;
import com.bb.dialog.lib.OnDialogClickListener;

class ConfirmListener implements OnDialogClickListener {

    private final DialogTask task;

    ConfirmListener(DialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(NoticeDialog dialog) {
        Log.d(NoticeManager.TAG, "ConfirmClick..");
        NoticeReporter.report(NoticeManager.currentActivity, "", "", true, 1);
        dialog.dismissDialog();

        if (!NoticeManager.currentActivity.isFinishing()) {
            NoticeManager.currentActivity.finish();
        }
        if (NoticeManager.exitAppOnConfirm) {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }

        // Clearing both shared fields lets the next showDialog build a new dialog for a new
        // activity.
        NoticeManager.dialog = null;
        NoticeManager.currentActivity = null;
    }
}
