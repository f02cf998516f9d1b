/*
 * Hosts the home tab: a title bar whose middle area opens a dropdown popup for choosing between
 * the 推荐, 最新 and 关注 lists, a scrolling notice line, and two buttons. Choosing a list sets the
 * title text and calls switchTab. switchTab hides every child fragment already created, then shows
 * or lazily adds the chosen one into ll_home_content through the child fragment manager. The title
 * text is also the state that showTitlePopup reads to highlight the current option, so the two
 * must stay in step. Stored switches read from PropertiesUtil decide whether the rank button, the
 * more button, the notice line and the 关注 option appear.
 */
package com.belnorex.michun.activity.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belnorex.michun.AccountManager;
import com.belnorex.michun.R;
import com.belnorex.michun.TextLinkHelper;
import com.belnorex.michun.activity.BaseActivity;
import com.belnorex.michun.activity.MainActivity;
import com.belnorex.michun.activity.NewRankActivity;
import com.belnorex.michun.activity.WebViewActivity;
import com.belnorex.michun.util.PropertiesUtil;
import com.belnorex.michun.util.StringUtil;
import com.belnorex.michun.view.GuideView;
import com.belnorex.michun.view.MarqueeTextView;

public class TabHomeFragment extends BaseTabFragment {
    public BaseActivity activity;
    @Bind(R.id.more)
    TextView more;
    @Bind(R.id.btn_rank)
    TextView btn_rank;
    @Bind(R.id.img_notice)
    ImageView noticeImg;
    @Bind(R.id.tv_run)
    MarqueeTextView runTextView;
    @Bind(R.id.tv_tab_home_title)
    TextView titleTv;
    @Bind(R.id.ll_notice)
    LinearLayout noticeLl;
    @Bind(R.id.main_title_arrow)
    ImageView main_title_arrow;
    @Bind(R.id.layout_title_middle)
    LinearLayout layout_title_middle;
    /**
     * Views inside the popup, looked up again every time showTitlePopup runs.
     */
    TextView recommendTv;
    TextView latestTv;
    TextView attendTv;
    LinearLayout popupOutside;
    /**
     * Set in initData; switchTab uses it, so no tab can be switched before initData has run.
     */
    private FragmentManager fragmentManager;


    /**
     * Both are created on the first opening of the title popup and reused for every later opening.
     */
    private PopupWindow popupWindow = null;
    private View popupView = null;
    private GuideView guideView;

    /**
     * The three content fragments start null and are each created at most once, by switchTab;
     * hideAllFragments checks for null for that reason.
     */
    public TabMainFragment recommendFragment;
    public TabMainFragment latestFragment;
    public TabAttendFragment attendFragment;

    public TabHomeFragment() {
        super(R.layout.fragment_tab_home);
    }

    @Override
    protected void initData() {
        activity = (BaseActivity) getActivity();
        more.setBackgroundResource(R.drawable.btn_auth_selector);
        // The child manager nests the list fragments inside this fragment rather than in the
        // activity.
        fragmentManager = getChildFragmentManager();
        // Picks the first list from the current user: sex 1 starts on tab 1 (推荐), any other value
        // starts on tab 2 (最新). With no current user, no tab is added and the title keeps its
        // layout text.
        if (AccountManager.getCurrentUser() != null) {
            if (AccountManager.getCurrentUser().getSex() == 1) {
                switchTab(1);
                titleTv.setText("推荐");
            } else {
                switchTab(2);
                titleTv.setText("最新");
            }

        }
    }

    @Override
    protected void initView() {
        // The notice icon's drawable must be an AnimationDrawable or this cast fails; starting it
        // here keeps it animating while the view exists.
        AnimationDrawable animationDrawable = (AnimationDrawable) noticeImg.getDrawable();
        animationDrawable.start();
        runTextView.setSingleLine(true);
        runTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 makes the marquee scroll without end.
        runTextView.setMarqueeRepeatLimit(-1);
        // Shows a notice MainActivity already holds; when the content is empty, the notice line is
        // left as the layout defines it.
        if(!MainActivity.noticeContent.equals("")){
            showNotice(MainActivity.noticeContent);
        }
        // When CHAT_FREESWITCH is 1, which is also the default if nothing is stored, the rank
        // button is hidden. TabMainFragment uses the same switch to decide whether to add its
        // banner.
        if(PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.CHAT_FREESWITCH, 1) == 1){
            btn_rank.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void loadData() {
    }

    @OnClick({R.id.more, R.id.layout_title_middle,R.id.btn_rank})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.more:
                WebViewActivity.start(getContext(), "http://static.app.example/makeMoney.html", "赚钱攻略");
                break;
            case R.id.layout_title_middle:
                // Opening the popup also flips the arrow to point up and dims the whole activity
                // window to half opacity. The popup's dismiss listener undoes both, so the popup
                // must always be closed through dismiss.
                showTitlePopup(titleTv.getText().toString());
                main_title_arrow.setBackgroundResource(R.drawable.main_title_top);
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 0.5f;
                getActivity().getWindow().setAttributes(lp);
                break;
            case R.id.btn_rank:
                Intent intent = new Intent(activity, NewRankActivity.class);
                startActivity(intent);
                break;
        }

    }

    @Override
    public void onResume() {
        // The more button shows only when REAL_FACESWITCH is 1 (the default) and the current user
        // has sex 2 and is not real. For example, switch 1 with sex 2 and isReal false gives
        // VISIBLE, while sex 1 or isReal true gives GONE. This branch expects getCurrentUser() to
        // return a user, and it is re-evaluated on every resume.
        if(PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.REAL_FACESWITCH, 1) != 1){
            more.setVisibility(View.GONE);
        }else {
            more.setVisibility(AccountManager.getCurrentUser().isReal() || AccountManager.getCurrentUser().getSex() != 2 ? View.GONE : View.VISIBLE);
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 显示引导
     */
    public void showGuide() {
        ImageView imageView = new ImageView(getActivity());
        imageView.setImageResource(R.drawable.renzheng);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Points a circular highlight at the more button, with the image placed to its lower left;
        // any click on the guide hides it. guideView is a field so that the callback, created
        // before build() returns, can reach the finished guide when it runs later.
        guideView = GuideView.Builder.newInstance(getActivity()).setTargetView(more).setCustomGuideView(imageView).setDirection(GuideView.Direction.LEFT_BOTTOM).setShape(GuideView.MyShape.CIRCULAR).setBgColor(getResources().getColor(R.color.shadow)).setOnClickCallback(new GuideView.OnClickCallback() {
            @Override
            public void onGuideClick() {
                guideView.hide();
            }
        }).build();

        guideView.show();
    }


    /**
     * 显示标题popupWindow
     */
    private void showTitlePopup(String type) {
        // The view is inflated once and reused. The lookups and listener assignments below are
        // repeated on each call and leave the same views and handler in place.
        if (popupView == null) {
            popupView = LayoutInflater.from(getActivity()).inflate(R.layout.tuijian_popwindow_show, null);
        }
        recommendTv = (TextView) popupView.findViewById(R.id.home_tuijian);
        latestTv = (TextView) popupView.findViewById(R.id.home_news);
        attendTv = (TextView) popupView.findViewById(R.id.home_attend);
        popupOutside = (LinearLayout) popupView.findViewById(R.id.ll_outside);

        // The 关注 option is hidden unless WHITE_LISTSWITCH is stored as 0; the default of 1 hides
        // it.
        if(PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.WHITE_LISTSWITCH, 1) != 0){
            attendTv.setVisibility(View.GONE);
        }
        // The current title text picks the highlighted option: the matching one gets the accent
        // color and the other two get gray. Text that matches none of the three, such as the
        // layout's title when no tab was chosen, leaves the colors from the previous call or from
        // the layout.
        switch (type) {
            case "推荐":
                recommendTv.setTextColor(Color.parseColor("#00BAFF"));
                latestTv.setTextColor(Color.parseColor("#333333"));
                attendTv.setTextColor(Color.parseColor("#333333"));
                break;
            case "最新":
                recommendTv.setTextColor(Color.parseColor("#333333"));
                latestTv.setTextColor(Color.parseColor("#00BAFF"));
                attendTv.setTextColor(Color.parseColor("#333333"));
                break;
            case "关注":
                recommendTv.setTextColor(Color.parseColor("#333333"));
                latestTv.setTextColor(Color.parseColor("#333333"));
                attendTv.setTextColor(Color.parseColor("#00BAFF"));
                break;
        }

        recommendTv.setOnClickListener(tabClickListener);
        latestTv.setOnClickListener(tabClickListener);
        attendTv.setOnClickListener(tabClickListener);
        popupOutside.setOnClickListener(tabClickListener);

        // The fourth argument makes the popup focusable. A background drawable together with
        // outside touch lets a tap outside the popup dismiss it. All of this is set only when the
        // window is first created.
        if (popupWindow == null) {
            // 创建一个PopuWidow对象
            popupWindow = new PopupWindow(popupView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);

            popupWindow.setAnimationStyle(R.style.popup_up_to_down);
        }
        // The check stops a second click from showing the popup again while it is already open.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(layout_title_middle, 0, 0);
        }
        // 关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                // However the popup closes, including an outside tap, the arrow points down again
                // and the window returns to full opacity, undoing what OnClick set.
                main_title_arrow.setBackgroundResource(R.drawable.main_title_down);

                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Each option sets the title text first, then switches the content and dismisses, so the next
     * opening highlights the option just chosen. ll_outside, the area around the options, only
     * dismisses.
     */
    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.home_tuijian:
                    titleTv.setText("推荐");
                    switchTab(1);
                    popupWindow.dismiss();
                    break;
                case R.id.home_news:
                    titleTv.setText("最新");
                    switchTab(2);
                    popupWindow.dismiss();
                    break;
                case R.id.home_attend:
                    titleTv.setText("关注");
                    switchTab(3);
                    popupWindow.dismiss();
                    break;
                case R.id.ll_outside:
                    popupWindow.dismiss();
                    break;
            }

        }
    };


    /**
     * 切换标题时，切换内容FragmentLayout
     *
     * @param index 1推荐，2最新，3关注
     */
    private void switchTab(int index) {
        // All changes go into one transaction: every created fragment is hidden, then the chosen
        // one is shown, or created and added on first use, so exactly one is visible after commit.
        // For example, the first switchTab(2) adds a TabMainFragment with list type 2; a later
        // switchTab(1) hides it and adds the recommend one; switching back to 2 just shows the
        // existing one again. An index outside 1 to 3 commits with everything hidden.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);
        switch (index) {
            case 1:
                if (recommendFragment != null) {
                    transaction.show(recommendFragment);
                } else {
                    recommendFragment = new TabMainFragment();
                    // The list type is set before the fragment is added, so it is in place before
                    // the new fragment loads its list; 1 and 2 select which user list
                    // TabMainFragment requests.
                    recommendFragment.setListType(1);
                    transaction.add(R.id.ll_home_content, recommendFragment);
                }
                break;
            case 2:
                if (latestFragment != null) {
                    transaction.show(latestFragment);
                } else {
                    latestFragment = new TabMainFragment();
                    latestFragment.setListType(2);
                    transaction.add(R.id.ll_home_content, latestFragment);
                }
                break;

            case 3:
                if (attendFragment != null) {
                    transaction.show(attendFragment);
                } else {
                    attendFragment = new TabAttendFragment();
                    transaction.add(R.id.ll_home_content, attendFragment);
                }
                break;

        }
        transaction.commit();
    }

    /**
     * Only fragments already created are hidden; the null checks cover tabs never opened.
     */
    public void hideAllFragments(FragmentTransaction transaction) {
        if (recommendFragment != null) {
            transaction.hide(recommendFragment);
        }
        if (latestFragment != null) {
            transaction.hide(latestFragment);
        }
        if (attendFragment != null) {
            transaction.hide(attendFragment);
        }
    }


    public void showNotice(String notice) {
        // The notice line is visible only while SAY_HISWITCH is 1, the default; otherwise it is
        // hidden even though its text is still set below.
        noticeLl.setVisibility(PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.SAY_HISWITCH, 1) == 1 ?View.VISIBLE:View.GONE);
        // LinkMovementMethod makes the links built by TextLinkHelper respond to taps.
        runTextView.setMovementMethod(LinkMovementMethod.getInstance());
        runTextView.setTextColor(getActivity().getResources().getColor(R.color.white));
        // The notice goes through StringUtil.contentFilter before links are built from it.
        runTextView.setText(TextLinkHelper.buildLinkText(StringUtil.contentFilter(notice), activity));
    }


    @Override
    public void onStart() {
        super.onStart();
        // Shows the notice again on every start, so content MainActivity holds at that moment is
        // displayed when the fragment becomes visible again.
        if(!MainActivity.noticeContent.equals("")){
            showNotice(MainActivity.noticeContent);
        }
    }
}
