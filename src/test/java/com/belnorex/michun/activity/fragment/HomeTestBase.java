/*
 * Shared Robolectric setup for home-screen tests: each test gets a local API server at the app's
 * configured base address, a signed-in user and a MainActivity whose first list has loaded.
 * Helpers write preference switches, wait for list row counts, read a row's nickname and fetch the
 * next activity started.
 */
package com.belnorex.michun.activity.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belnorex.michun.AccountManager;
import com.belnorex.michun.R;
import com.belnorex.michun.activity.MainActivity;
import com.belnorex.michun.host.ApiServer;
import com.belnorex.michun.host.AppStart;
import com.belnorex.michun.model.UserModel;
import com.belnorex.michun.util.PropertiesUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MainActivity as the app starts it, its lists served by the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class HomeTestBase {
    protected ApiServer server;
    protected MainActivity activity;
    protected TabHomeFragment home;

    @Before
    public void startServer() throws Exception {
        // The field is static and tests set it, so it is cleared before each test to keep one
        // test's notice out of the next.
        MainActivity.noticeContent = "";
        // Listens on the same base address that ApiRequest reads from R.string.api_base_url, so
        // the app's requests reach it.
        server = ApiServer.startAt(RuntimeEnvironment.getApplication().getString(R.string.api_base_url));
    }

    @After
    public void stopServer() {
        // A test may stop the server itself and set the field to null.
        if (server != null) {
            server.stop();
        }
    }

    protected static void setSwitch(PropertiesUtil.SpKey key, int value) {
        // Same file name and key scheme that PropertiesUtil reads; commit writes at once, so the
        // next launch sees the value.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putInt(key.name(), value).commit();
    }

    /** Signs in a user of that sex and real state, opens MainActivity and lets its first list load. */
    protected void launch(int sex, boolean real) throws Exception {
        AccountManager.setCurrentUser(UserModel.fromJson(new JSONObject()
                .put("userId", 1).put("sex", sex).put("real", real).put("token", "t1")));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        home = (TabHomeFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        // Sex 1 opens on the recommend list and any other value on the latest list; at first only
        // that list exists.
        TabMainFragment first = sex == 1 ? home.recommendFragment : home.latestFragment;
        // Requests finish on a background thread, so the test waits until rows arrive and does not
        // rely on one idle.
        AppStart.idleUntil(() -> first.recyclerview_list.getChildCount() > 1);
    }

    /** Rows of the list, headers and footer included, once it holds that many or ten seconds pass. */
    protected static int rowsOnceThere(TabMainFragment fragment, int rows) throws InterruptedException {
        // Returns the count that is there even if the wait ran out, so the caller's assert shows
        // the real number.
        AppStart.idleUntil(() -> fragment.recyclerview_list.getCount() == rows);
        return fragment.recyclerview_list.getCount();
    }

    protected static String nick(TabMainFragment fragment, int child) {
        return ((TextView) fragment.recyclerview_list.getChildAt(child).findViewById(R.id.tv_nick)).getText().toString();
    }

    protected Intent nextStarted() {
        return shadowOf((Activity) activity).getNextStartedActivity();
    }
}
