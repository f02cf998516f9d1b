/*
 * Application subclass that publishes itself through a static getter when the process starts, so
 * code without a Context can reach resources and preferences, and it registers ForegroundTracker.
 */
package com.belnorex.michun;

import android.app.Application;

import com.belnorex.michun.im.ForegroundTracker;

public class MCApplication extends Application {
    private static MCApplication instance;

    public static MCApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else reads it, so getInstance returns null only before
        // onCreate.
        instance = this;
        ForegroundTracker.register(this);
    }
}
