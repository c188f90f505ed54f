package app.notice;

import android.util.Log;

import com.bb.dialog.lib.NoticeDialog;

class DialogTask implements Runnable {

    private final NoticeHandler handler;

    DialogTask(NoticeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Log.d(NoticeManager.TAG, "run..");
        // The first run creates the dialog and attaches the listeners. Later runs reuse it and
        // only update the title, message and confirm text, so a changed hasExtraButton or extra
        // button text does not reach an existing dialog.
        if (NoticeManager.dialog == null) {
            Log.d(NoticeManager.TAG, "new..");
            NoticeManager.dialog = new NoticeDialog(NoticeManager.currentActivity, 0)
                    .setTitleText(NoticeManager.title).setContentText(NoticeManager.message).setConfirmClickListener(new ConfirmListener(this));
            Log.d(NoticeManager.TAG, "setting..");
            NoticeManager.dialog.setConfirmText(NoticeManager.buttonText);
            NoticeManager.dialog.setCancelable(false);
            NoticeManager.dialog.setCanceledOnTouchOutside(false);

            if (NoticeManager.hasExtraButton) {
                NoticeManager.dialog.setCancelText(NoticeManager.extraButtonText).setCancelClickListener(new CancelListener(this));
            }

        } else {
            NoticeManager.dialog.setTitleText(NoticeManager.title).setContentText(NoticeManager.message).setConfirmText(NoticeManager.buttonText);
        }

        // Only a hidden dialog is shown; a visible one just keeps its updated text.
        if (!NoticeManager.dialog.isShowing()) {
            Log.d(NoticeManager.TAG, "show..");
            NoticeManager.dialog.show();
        }
    }
}
