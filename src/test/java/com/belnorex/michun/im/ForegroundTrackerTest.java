/*
 * Drives one Robolectric activity through pauses and resumes while advancing the main looper's
 * clock, and checks ForegroundTracker.isForeground after each step. A pause followed by a resume
 * within 300 ms never reads as background. A lone pause reads as background only once its delay
 * has run out.
 */
package com.belnorex.michun.im;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.belnorex.michun.MCApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ForegroundTrackerTest {

    @Test
    public void backgroundOnlyAfterAPauseWithNoResumeWithinTheDelay() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MCApplication);
        ForegroundTracker tracker = ForegroundTracker.getInstance();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(tracker.isForeground());

        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        controller.resume();
        // 600 ms more puts the clock 900 ms past the pause, beyond the delay pinned below, so the
        // resume must have undone the pending switch to background.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(tracker.isForeground());

        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        assertTrue(tracker.isForeground());
        // Foreground after 450 ms and background after 550 ms places the delay above 450 ms and at
        // most 550 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(tracker.isForeground());
    }
}
