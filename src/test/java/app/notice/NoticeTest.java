/*
 * Robolectric tests of the notice flow. Starting AppActivity starts a BBActivity, whose notice
 * dialog appears after a short delay. Agreeing stores the answer and finishes the activity,
 * cancelling ends the process, and a stored answer stops the dialog from showing on a later start.
 * The helpers read the main looper's clock and ShadowDialog's latest dialog.
 */
package app.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bb.dialog.lib.NoticeDialog;
import com.recy.sloit.BBActivity;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;
import java.time.Duration;
import java.util.function.Predicate;

/**
 * The privacy notice at the game's start, and a notice on any activity.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    @Before
    public void forgetTheLastTestsNotice() {
        // These statics outlive a test, so without clearing them the dialog or activity of one
        // test could leak into the next.
        NoticeManager.dialog = null;
        NoticeManager.currentActivity = null;
    }

    /**
     * Starts the game and the BBActivity that it asks for, then waits the notice's delay.
     */
    private static BBActivity startGame() {
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The intent AppActivity asked to start carries the notice extras, so building BBActivity
        // with it reproduces a real launch.
        BBActivity notice = Robolectric.buildActivity(BBActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        waitForNotice();
        return notice;
    }

    private static void waitForNotice() {
        // Runs the tasks posted with up to one second of delay, which covers the delay before the
        // notice appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static NoticeDialog latestNotice() {
        return (NoticeDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The shown text view, under the given view, that is wanted, or null.
     */
    private static TextView find(View view, Predicate<TextView> wanted) {
        // The isShown check skips hidden views, so the cancel button is not found while it is
        // GONE; the search is depth first and returns the first match.
        if (view instanceof TextView && view.isShown() && wanted.test((TextView) view)) {
            return (TextView) view;
        }
        // The instanceof test in the condition also guards the cast; a view that is not a
        // ViewGroup runs no iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static TextView text(NoticeDialog notice, String part) {
        // Matches any part of the text, so a long agreement can be found by one phrase.
        return find(notice.getWindow().getDecorView(), view -> view.getText().toString().contains(part));
    }

    private static TextView button(NoticeDialog notice, String text) {
        // Matches only Buttons with exactly this text, so a title that holds the same word is not
        // mistaken for a button.
        return find(notice.getWindow().getDecorView(), view -> view instanceof Button && view.getText().toString().equals(text));
    }

    @Test
    public void privacyNoticeAtStartIsAgreedAndTheGameGoesOn() {
        BBActivity activity = startGame();
        NoticeDialog notice = latestNotice();
        assertTrue(notice.isShowing());
        assertNotNull(text(notice, "隐私协议"));
        assertNotNull(text(notice, "即表示您已阅读并完全同意"));
        // No raw tag text shows that the content was rendered as HTML.
        assertNull(text(notice, "<b>"));
        assertNotNull(button(notice, "取消"));

        button(notice, "同意").performClick();
        assertFalse(notice.isShowing());
        assertTrue(activity.isFinishing());
        // Empty name and key select the default preferences file and the key "agreed", so index 1
        // reads "agreed1", the answer just stored.
        assertTrue(NoticeChecker.check(activity, "", "", false, 1));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void agreedNoticeShowsNothingOnALaterStartAndItsActivityFinishes() {
        Activity before = Robolectric.setupActivity(Activity.class);
        // Stores an agreement under the same default name and key, as an earlier run would have.
        NoticeReporter.report(before, "", "", true, 1);
        BBActivity activity = startGame();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelEndsTheApp() {
        BBActivity activity = startGame();
        // Turns System.exit into an exception so the test JVM survives; the empty checkPermission
        // allows everything else, including removing this manager afterwards.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The exception proves an exit was attempted.
            assertThrows(SecurityException.class, button(latestNotice(), "取消")::performClick);
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // A cancel stores no agreement, so the default false comes back.
        assertFalse(NoticeChecker.check(activity, "", "", false, 1));
    }

    @Test
    public void noticeOnAnyActivityClosesOnConfirm() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        NoticeManager.showDialog(activity, "标题", "<b>正文</b>", false, false, "知道了");
        waitForNotice();
        NoticeDialog notice = latestNotice();
        assertTrue(notice.isShowing());
        assertNotNull(text(notice, "标题"));
        // The exact comparison shows that the <b> tags were stripped from the text.
        assertEquals("正文", text(notice, "正文").getText().toString());

        button(notice, "知道了").performClick();
        assertFalse(notice.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyTitleMessageAndButtonTextKeepTheLastOnes() {
        NoticeManager.showDialog(Robolectric.setupActivity(Activity.class), "标题", "正文", false, false, "知道了");
        // Empty strings leave the earlier title, message and button word in place, so the second
        // call reuses the first call's texts.
        NoticeManager.showDialog(Robolectric.setupActivity(Activity.class), "", "", false, false, "");
        waitForNotice();
        NoticeDialog notice = latestNotice();
        assertNotNull(text(notice, "标题"));
        assertNotNull(text(notice, "正文"));
        assertNotNull(button(notice, "知道了"));
    }

    @Test
    public void launcherGivenTheNoticesOwnActivityStartsNothing() {
        BBActivity activity = Robolectric.buildActivity(BBActivity.class).get();
        // Given BBActivity itself, the launcher starts nothing, so a notice does not launch
        // another copy of its own activity.
        NoticeLauncher.launchBBActivity(activity, "标题", "正文", false, false, "", false, "");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
