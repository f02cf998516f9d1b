/*
 * Checks a TabMainFragment list against the local API server: paging when scrolled to the end,
 * replacing the list on pull-down, ending the refresh when the server is down, the banner header
 * controlled by CHAT_FREESWITCH, what each banner type opens, row taps and sound playback. Row
 * counts always include the footer, and the banner header when there is one.
 */
package com.belnorex.michun.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.belnorex.michun.R;
import com.belnorex.michun.activity.MatchingActivity;
import com.belnorex.michun.activity.NewRankActivity;
import com.belnorex.michun.activity.PersonInfoActivity;
import com.belnorex.michun.activity.WebViewActivity;
import com.belnorex.michun.host.ApiServer;
import com.belnorex.michun.util.PropertiesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

public class TabMainFragmentTest extends HomeTestBase {

    private static void pullDown(TabMainFragment fragment) {
        long now = SystemClock.uptimeMillis();
        // Each step is an action and a y coordinate with x held at 100: down at 50, drag to 300,
        // release there.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 50}, {MotionEvent.ACTION_MOVE, 150},
                {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
            // The events go to the refresh layout and not to the list.
            fragment.recyclerview_refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], 100, step[1], 0));
        }
    }

    private static void scrollToEnd(TabMainFragment fragment) {
        // Selecting the last row reaches the end of the list, which asks for the next page.
        fragment.recyclerview_list.setSelection(fragment.recyclerview_list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensOnPageOneThenTheListsEndAppendsTheNextPage() throws Exception {
        launch(1, false);
        TabMainFragment list = home.recommendFragment;
        // page 1 and the footer space; no banner header while CHAT_FREESWITCH is 1
        assertEquals(ApiServer.PAGE_SIZE + 1, rowsOnceThere(list, ApiServer.PAGE_SIZE + 1));
        assertEquals("小雨", nick(list, 0));

        scrollToEnd(list);
        // Twelve users over pages one and two, plus the footer.
        assertEquals(12 + 1, rowsOnceThere(list, 12 + 1));
        scrollToEnd(list);
        // With no new count to wait for, the test sleeps so the request can return before checking
        // that the count did not change.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("page 3 is empty", 12 + 1, list.recyclerview_list.getCount());
    }

    @Test
    public void pullDownReplacesTheListWithPageOne() throws Exception {
        launch(1, false);
        TabMainFragment list = home.recommendFragment;
        scrollToEnd(list);
        rowsOnceThere(list, 12 + 1);
        // Back to the top so that the pull-down gesture starts at the first row.
        list.recyclerview_list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();

        pullDown(list);
        // A refresh replaces rather than appends: the count drops back to one page plus the
        // footer.
        assertEquals(ApiServer.PAGE_SIZE + 1, rowsOnceThere(list, ApiServer.PAGE_SIZE + 1));
        assertEquals("小雨", nick(list, 0));
    }

    @Test
    public void withTheServerDownTheRefreshStillEnds() throws Exception {
        // Stopping the server makes the first load fail; nulling the field keeps stopServer from
        // stopping it a second time.
        server.stop();
        server = null;
        launch(2, false);
        TabMainFragment list = home.latestFragment;
        // The failed load still ends, leaving only the footer row.
        assertEquals("only the footer", 1, list.recyclerview_list.getCount());

        // Restarted at the same address, so the next pull-down succeeds with the three latest
        // users.
        server = ApiServer.startAt(RuntimeEnvironment.getApplication().getString(R.string.api_base_url));
        pullDown(list);
        assertEquals(3 + 1, rowsOnceThere(list, 3 + 1));
    }

    @Test
    public void bannerHeaderOnlyWhenChatFreeSwitchIsNotOne() throws Exception {
        launch(1, false);
        // With no count change to wait for, the test waits a fixed time for any banner request to
        // finish.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no header", ApiServer.PAGE_SIZE + 1, home.recommendFragment.recyclerview_list.getCount());

        setSwitch(PropertiesUtil.SpKey.CHAT_FREESWITCH, 0);
        launch(1, false);
        // With the switch at 0, the banner header adds one row ahead of the users.
        assertEquals(1 + ApiServer.PAGE_SIZE + 1, rowsOnceThere(home.recommendFragment, 1 + ApiServer.PAGE_SIZE + 1));
    }

    @Test
    public void eachBannerTypeStartsItsScreen() throws Exception {
        setSwitch(PropertiesUtil.SpKey.CHAT_FREESWITCH, 0);
        launch(1, false);
        rowsOnceThere(home.recommendFragment, 1 + ApiServer.PAGE_SIZE + 1);
        android.view.ViewGroup banner = activity.findViewById(R.id.sib_simple_usage);

        // Clicks are five seconds apart so that each lands on the next banner item, types 1, 2 and
        // 3 in turn.
        banner.getChildAt(0).performClick();
        assertEquals(MatchingActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Type 1 opens MatchingActivity for a result, with request code 1.
        assertEquals(1, shadowOf((Activity) activity).getNextStartedActivityForResult().requestCode);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        banner.getChildAt(0).performClick();
        assertEquals(NewRankActivity.class.getName(), nextStarted().getComponent().getClassName());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        banner.getChildAt(0).performClick();
        android.content.Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The type 3 address gets the signed-in user's id and token from launch appended as uid
        // and skey.
        assertEquals("http://localhost:8764/event.html?uid=1&skey=t1", web.getStringExtra("url"));
        assertEquals("活动主页", web.getStringExtra("title"));
    }

    @Test
    public void rowTapOpensThatPerson() throws Exception {
        launch(1, false);
        // Child 1 is the second user, whose id is 102.
        home.recommendFragment.recyclerview_list.getChildAt(1).performClick();
        android.content.Intent person = nextStarted();
        assertEquals(PersonInfoActivity.class.getName(), person.getComponent().getClassName());
        assertEquals(102L, person.getLongExtra("userId", 0));
    }

    @Test
    public void soundIconPlaysThatUsersRecordAndAnotherRowStopsIt() throws Exception {
        // Robolectric's MediaPlayer needs registered media info for each source, here 60 seconds
        // long with no preparation delay.
        for (String record : new String[]{"http://localhost:8764/sound/101.mp3", "http://localhost:8764/sound/104.mp3"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(record)),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        launch(1, false);
        // Rows 0 and 3 belong to the two users whose records were registered above.
        ImageView first = home.recommendFragment.recyclerview_list.getChildAt(0).findViewById(R.id.iv_sound);
        ImageView second = home.recommendFragment.recyclerview_list.getChildAt(3).findViewById(R.id.iv_sound);

        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The icon's animation runs while its record plays.
        assertTrue(((AnimationDrawable) first.getDrawable()).isRunning());

        second.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Playing another row stops the first icon's animation and starts the second's.
        assertFalse(((AnimationDrawable) first.getDrawable()).isRunning());
        assertTrue(((AnimationDrawable) second.getDrawable()).isRunning());
    }
}
