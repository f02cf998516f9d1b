/*
 * Tracks whether the app has a resumed activity by receiving the application's activity lifecycle
 * callbacks once register has been called. A resume marks the app foreground at once and cancels
 * any pending check. A pause schedules a check 500 ms later on a Handler, and that check marks the
 * app backgrounded only if no activity resumed in the meantime, so moving between activities does
 * not flip the state. The single shared instance holds the flags that isForeground reads.
 */
package com.belnorex.michun.im;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Built during class initialisation, so the argument-less Handler binds to the Looper of the
     * thread that first loads this class, and that thread must have a Looper.
     */
    private static ForegroundTracker instance = new ForegroundTracker();

    /**
     * Delay in milliseconds after a pause before the application is treated as backgrounded.
     */
    private final int backgroundDelayMs = 500;

    /**
     * Both start in the backgrounded state, so isForeground returns false until the first resume
     * arrives.
     */
    private boolean foreground = false;
    private boolean paused = true;
    private Handler handler = new Handler();
    private Runnable pendingBackgroundCheck;


    private static String TAG = ForegroundTracker.class.getSimpleName();
    private ForegroundTracker() {
    }

    /**
     * Tracking only begins once this is called, and callbacks before that are never seen.
     */
    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(instance);
    }

    /** @return The singleton instance of this class */
    public static ForegroundTracker getInstance() {
        return instance;
    }

    // Lifecycle callbacks
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;

        // Only the latest pause may schedule a check, so an earlier one is dropped.
        if (pendingBackgroundCheck != null) {
            handler.removeCallbacks(pendingBackgroundCheck);
        }

        pendingBackgroundCheck = new Runnable() {
            /**
             * If no activity has resumed since the pause, the application is declared backgrounded.
             */
            @Override
            public void run() {
                // Example: activity A pauses at 0 ms and B resumes at 100 ms, which cancels this
                // run and leaves paused false, so the state stays foreground.
                if (foreground && paused) {
                    foreground = false;
                    Log.i(TAG, "went background");
                } else {
                    Log.i(TAG, "still foreground");
                }
            }
        };
        handler.postDelayed(pendingBackgroundCheck, backgroundDelayMs);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        foreground = true;

        // Cancelling here means a pause followed by a resume within 500 ms never reaches the
        // delayed check.
        if (pendingBackgroundCheck != null) {
            handler.removeCallbacks(pendingBackgroundCheck);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    public boolean isForeground() {
        return foreground;
    }
}
