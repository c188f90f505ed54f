package app.notice;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

final class NoticeHandler extends Handler {

    NoticeHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // A failure, such as a null currentActivity after a confirm click, is only logged,
                // and no dialog appears.
                try {
                    if (!NoticeManager.currentActivity.isFinishing()) {
                        NoticeManager.currentActivity.runOnUiThread(new DialogTask(this));
                    } else {
                        Log.d(NoticeManager.TAG, "isFinishing..");
                    }
                } catch (Exception e) {
                    Log.d(NoticeManager.TAG, e.getMessage());
                }
                break;
        }

    }

}
