/*
 * Checks TabHomeFragment on top of HomeTestBase: which list opens for each sex, the title popup
 * that switches lists and dims the window, the notice bar with clickable links, the money guide
 * for unverified women, the rank button and the guide overlay. Each switch is written before the
 * launch or call whose outcome it changes.
 */
package com.belnorex.michun.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.belnorex.michun.R;
import com.belnorex.michun.activity.MainActivity;
import com.belnorex.michun.activity.NewRankActivity;
import com.belnorex.michun.activity.WebViewActivity;
import com.belnorex.michun.util.PropertiesUtil;
import com.belnorex.michun.view.GuideView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class TabHomeFragmentTest extends HomeTestBase {

    /**
     * The popup dims the activity through this window attribute: 0.5 while it is open, 1 once it
     * is closed.
     */
    private float windowAlpha() {
        return activity.getWindow().getAttributes().alpha;
    }

    private PopupWindow openTitlePopup() {
        home.layout_title_middle.performClick();
        // Runs posted work so the popup is really showing before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void opensOnRecommendForSexOneAndOnLatestOtherwise() throws Exception {
        launch(1, false);
        assertEquals("推荐", home.titleTv.getText().toString());
        assertNull(home.latestFragment);
        assertEquals("小雨", nick(home.recommendFragment, 0));

        // A second launch in the same test builds a new activity and replaces the fields the base
        // class holds.
        launch(2, false);
        assertEquals("最新", home.titleTv.getText().toString());
        assertNull(home.recommendFragment);
        assertEquals("阿杰", nick(home.latestFragment, 0));
    }

    @Test
    public void titlePopupSwitchesListsAndOutsideTapDismisses() throws Exception {
        launch(1, false);
        PopupWindow popup = openTitlePopup();
        assertTrue(popup.isShowing());
        assertEquals(0.5f, windowAlpha(), 0);
        // Before WHITE_LISTSWITCH is set to 0, the follow entry stays hidden.
        assertEquals("关注 only when WHITE_LISTSWITCH is 0", View.GONE,
                popup.getContentView().findViewById(R.id.home_attend).getVisibility());

        // Choosing an entry closes the popup, restores full alpha and changes the title.
        popup.getContentView().findViewById(R.id.home_news).performClick();
        assertFalse(popup.isShowing());
        assertEquals(1f, windowAlpha(), 0);
        assertEquals("最新", home.titleTv.getText().toString());
        // The latest list is created on first use and holds three users plus the footer row.
        rowsOnceThere(home.latestFragment, 3 + 1);
        // The recommend list is hidden, not removed.
        assertTrue(home.recommendFragment.isHidden());
        assertEquals("阿杰", nick(home.latestFragment, 0));

        popup = openTitlePopup();
        assertEquals(0.5f, windowAlpha(), 0);
        // Tapping the area around the entries closes the popup without changing lists.
        popup.getContentView().findViewById(R.id.ll_outside).performClick();
        assertFalse(popup.isShowing());
        assertEquals(1f, windowAlpha(), 0);
        assertEquals("最新", home.titleTv.getText().toString());

        setSwitch(PropertiesUtil.SpKey.WHITE_LISTSWITCH, 0);
        popup = openTitlePopup();
        popup.getContentView().findViewById(R.id.home_attend).performClick();
        // The follow tab's fragment is added on demand, so pending transactions must run before it
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("关注", home.titleTv.getText().toString());
        assertTrue(home.attendFragment.isVisible());
        assertTrue(home.latestFragment.isHidden());
    }

    @Test
    public void noticeShowsOneLineWithLinksThatOpenWebView() throws Exception {
        // A two-line notice with an address, to check flattening and span creation together.
        MainActivity.noticeContent = "欢迎\n活动详见 http://localhost:8764/notice.html";
        launch(1, false);
        assertEquals(View.VISIBLE, home.noticeLl.getVisibility());
        Spanned text = (Spanned) home.runTextView.getText();
        // The line break became a single space, so the notice sits on one line.
        assertEquals("欢迎 活动详见 http://localhost:8764/notice.html", text.toString());

        // Clicking the first span must start WebViewActivity with the matched address as its url
        // extra.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(home.runTextView);
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://localhost:8764/notice.html", web.getStringExtra("url"));

        // With SAY_HISWITCH at 0, a new notice hides the bar and does not show it.
        setSwitch(PropertiesUtil.SpKey.SAY_HISWITCH, 0);
        home.showNotice("维护通知");
        assertEquals(View.GONE, home.noticeLl.getVisibility());
    }

    @Test
    public void moneyGuideOpensWebViewAndShowsOnlyForUnverifiedWomen() throws Exception {
        // Sex 1 hides the entry, and so does a verified user of sex 2.
        launch(1, false);
        assertEquals(View.GONE, home.more.getVisibility());
        launch(2, true);
        assertEquals(View.GONE, home.more.getVisibility());

        // Only an unverified sex 2 user sees it; a tap opens the guide page with its title.
        launch(2, false);
        assertEquals(View.VISIBLE, home.more.getVisibility());
        home.more.performClick();
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://static.app.example/makeMoney.html", web.getStringExtra("url"));
        assertEquals("赚钱攻略", web.getStringExtra("title"));

        // REAL_FACESWITCH at 0 hides the entry even for an unverified sex 2 user.
        setSwitch(PropertiesUtil.SpKey.REAL_FACESWITCH, 0);
        launch(2, false);
        assertEquals(View.GONE, home.more.getVisibility());
    }

    @Test
    public void rankButtonOpensRankUnlessChatFreeSwitchIsOne() throws Exception {
        // Hidden before the switch is written; writing CHAT_FREESWITCH as 0 and launching again
        // shows it.
        launch(1, false);
        assertEquals(View.GONE, home.btn_rank.getVisibility());

        setSwitch(PropertiesUtil.SpKey.CHAT_FREESWITCH, 0);
        launch(1, false);
        assertEquals(View.VISIBLE, home.btn_rank.getVisibility());
        home.btn_rank.performClick();
        assertEquals(NewRankActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void guideOverlaysTheScreenUntilTapped() throws Exception {
        launch(2, false);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The child count before showing, so both the overlay's index and its removal can be
        // checked.
        int children = decor.getChildCount();
        home.showGuide();
        View guide = decor.getChildAt(children);
        assertTrue(guide instanceof GuideView);
        // Child 0 is the custom guide view that show adds.
        assertNotNull(((ViewGroup) guide).getChildAt(0));

        // A tap on the overlay must run the callback that hides it, bringing the child count back.
        guide.performClick();
        assertEquals(children, decor.getChildCount());
    }
}
