/*
 * Handles the dialog's extra button. It finishes the current activity if that activity is not
 * already finishing, then kills the app's own process.
 */
package app.notice;

import android.util.Log;

import com.bb.dialog.lib.NoticeDialog;
import com.bb.dialog.lib.OnDialogClickListener;

class CancelListener implements OnDialogClickListener {

	private final DialogTask task;

	CancelListener(DialogTask task) {
		this.task = task;
	}

	@Override
	public void onClick(NoticeDialog dialog) {
		Log.d(NoticeManager.TAG, "CancelClick..");
		if (!NoticeManager.currentActivity.isFinishing()) {
			NoticeManager.currentActivity.finish();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);

		NoticeManager.dialog = null;
	}

}
