/*
 * Tests of where the launcher screen goes, run under Robolectric. Each test first resets two
 * stored preferences, then launches the app with AndroidHost.launch and follows the screens it
 * starts with AndroidHost.next. The launch is steered only through these preferences, as the tests
 * show: a zero first_enter_time gives the guide, a nonzero one gives the main screen, and
 * my_gesturelock_check set to true puts the gesture lock in front of the main screen.
 */
package com.app.pinealgland;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.app.pinealgland.activity.GuideActivity;
import com.app.pinealgland.activity.LoadingActivity;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.ui.mine.view.GuestureLockActivity;
import com.base.pinealagland.util.file.SharePref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher screen leads to the guide on the first launch, and later to the main
 * screen, or to the gesture lock when the user set one.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void host() {
        // Runs before any preference is written, on the application that Robolectric made for this
        // test.
        AndroidHost.bindableServices(RuntimeEnvironment.getApplication());
        // the app's singletons outlive a test: each test sets the state it starts from
        SharePref.getInstance().setLong("first_enter_time", 0L);
        // With false no gesture lock is set, so every test that does not turn it on reaches the
        // main screen.
        SharePref.getInstance().setBoolean("my_gesturelock_check", false);
    }

    @Test
    public void firstLaunchShowsTheGuideThenTheMainScreen() throws Exception {
        Activity loading = AndroidHost.launch();
        assertTrue(loading instanceof LoadingActivity);
        Activity guide = AndroidHost.next(loading, 5);
        assertTrue(guide instanceof GuideActivity);
        assertTrue(loading.isFinishing());

        // The guide's enter button is what leads on from the guide to the main screen.
        guide.findViewById(R.id.btn_enter).performClick();
        assertTrue(AndroidHost.next(guide, 5) instanceof MainActivity);
    }

    @Test
    public void aNotificationPromptShownAgainAfterAWeekLeadsOnToTheGuideOnceDismissed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Notifications are off, so the launcher has a reason to prompt for them.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        SharePref.getInstance().setBoolean("com.app.pinealgland.activity.LoadingActivity.PREF_DISABLE_PROMPT_TIME", true);
        // The last prompt was 8 × 24 × 3600 × 1000 = 691,200,000 ms ago. A week is 604,800,000 ms,
        // so more than a week has passed and the prompt comes back even though the disable flag
        // above is set.
        SharePref.getInstance().setLong("com.app.pinealgland.activity.LoadingActivity.PREF_LAST_PROMPT_TIME", System.currentTimeMillis() - 8 * 24 * 3600 * 1000L);
        Activity loading = AndroidHost.launch();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AndroidHost.next(loading, 5) instanceof GuideActivity);
    }

    @Test
    public void laterLaunchCountsDownToTheMainScreen() throws Exception {
        // Any nonzero first enter time marks a later launch. Here 1 is used, so the guide is
        // skipped.
        SharePref.getInstance().setLong("first_enter_time", 1L);
        Activity loading = AndroidHost.launch();
        AndroidHost.idle(1000);
        // One second into the countdown, the skip label shows 2.
        assertEquals("跳过 2", ((android.widget.TextView) loading.findViewById(R.id.tv_skip)).getText().toString());
        assertTrue(AndroidHost.next(loading, 5) instanceof MainActivity);
    }

    @Test
    public void aGestureLockIsAskedForBeforeTheMainScreen() throws Exception {
        SharePref.getInstance().setLong("first_enter_time", 1L);
        SharePref.getInstance().setBoolean("my_gesturelock_check", true);
        Activity loading = AndroidHost.launch();
        assertTrue(AndroidHost.next(loading, 5) instanceof GuestureLockActivity);
    }
}
