/*
 * Shows one paged list of users with pull-to-refresh and load-more, an optional banner header, and
 * per-row voice clips. The refresh layout calls this fragment as its delegate, and the fragment
 * starts a UserListRequest that is handed this fragment. addUserData, showBanner and finishRefresh
 * are the entry points for loaded data. page is the next page to ask for: a refresh resets it to
 * 1, and each non-empty result advances it. A single MusicPlayer plays one clip at a time, and
 * soundImage tracks the row icon whose animation follows playback.
 */
package com.belnorex.michun.activity.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.flyco.banner.banner.SimpleImageBanner;
import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.belnorex.michun.AccountManager;
import com.belnorex.michun.R;
import com.belnorex.michun.activity.BaseActivity;
import com.belnorex.michun.activity.MatchingActivity;
import com.belnorex.michun.activity.NewRankActivity;
import com.belnorex.michun.activity.PersonInfoActivity;
import com.belnorex.michun.activity.WebViewActivity;
import com.belnorex.michun.adapter.UserListAdapter;
import com.belnorex.michun.request.BannerRequest;
import com.belnorex.michun.request.UserListRequest;
import com.belnorex.michun.model.BannerModel;
import com.belnorex.michun.model.UserModel;
import com.belnorex.michun.util.BGAUtil;
import com.belnorex.michun.util.PropertiesUtil;
import com.belnorex.michun.util.StringUtil;
import com.belnorex.michun.util.music.MusicPlayer;

import java.util.ArrayList;
import java.util.List;

public class TabMainFragment extends BaseTabFragment implements BGAOnRVItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, UserListAdapter.OnPlaySoundListener {
    public BaseActivity activity;
    @Bind(R.id.text_list_none)
    TextView text_list_none;
    @Bind(R.id.recyclerview_refresh)
    BGARefreshLayout recyclerview_refresh;
    @Bind(R.id.recyclerview_list)
    RecyclerView recyclerview_list;

    private View bannerView;
    private SimpleImageBanner banner;
    /**
     * Stays true until a non-empty banner list arrives, so banners are requested on each refresh
     * of list type 1 until one has been shown.
     */
    private boolean firstLoad = true;
    private UserListAdapter adapter = null;
    /**
     * Next page to request; starts at 1 and is reset to 1 by each refresh.
     */
    private int page = 1;
    /**
     * True while a load-more request is pending, so a second one is not started; only
     * finishRefresh clears it.
     */
    private boolean refreshing;
    /**
     * Set by TabHomeFragment through setListType before the fragment is added; it also decides
     * whether banners are requested.
     */
    private int listType = 1;
    //播放相关
    private MusicPlayer musicPlayer = null;
    private boolean playing;
    private int playingPosition;
    /**
     * Icon of the row whose clip was last requested; the player callbacks animate whatever this
     * points to.
     */
    private ImageView soundImage;
    private Intent intent;

    @Override
    protected void initData() {
        activity = (BaseActivity) getActivity();
        musicPlayer = new MusicPlayer(getActivity(), null);
        // Prepared starts playback and the icon animation; completion and stop halt the animation
        // and reset it to its first frame. All three use soundImage, so playSound must set it
        // before asking the player to play.
        musicPlayer.setOnMusicListener(new MusicPlayer.OnMusicListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.d("TAG","点击开始============="+playingPosition);
                playing = true;
                mp.start();
                AnimationDrawable drawable = (AnimationDrawable) soundImage.getDrawable();
                drawable.start();
            }

            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.d("TAG","完成============="+playingPosition);
                playing = false;
                AnimationDrawable drawable = (AnimationDrawable) soundImage.getDrawable();
                drawable.stop();
                drawable.selectDrawable(0);
            }

            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
            }

            @Override
            public void stoped() {
                Log.d("TAG","停止============="+playingPosition);
                playing = false;
                AnimationDrawable drawable = (AnimationDrawable) soundImage.getDrawable();
                drawable.stop();
                drawable.selectDrawable(0);
            }
        });
        recyclerview_refresh.setDelegate(this);
        BGAUtil.setPullHolder(recyclerview_refresh, activity);
        // The adapter must exist before initView adds a footer to it, so initData has to run
        // first.
        adapter = new UserListAdapter(recyclerview_list, activity);
        adapter.setOnRVItemClickListener(this);
        adapter.setOnPlaySoundListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerview_list.setLayoutManager(layoutManager);
        // The recycler view gets the wrapper adapter that carries header and footer views, so the
        // banner and spacer added later appear around the rows.
        recyclerview_list.setAdapter(adapter.getHeaderAndFooterAdapter());
    }

    @Override
    protected void initView() {
        stopRefreshing();
        addFooterSpace();
    }

    private void addFooterSpace() {
        // Appends a spacer view below the rows.
        adapter.addFooterView(View.inflate(getContext(), R.layout.include_space, null));
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void loadData() {

    }

    public TabMainFragment() {
        super(R.layout.fragment_tab_main);
    }

    public void showBanner(final List<BannerModel> banners) {
        // A null or empty list changes nothing and leaves firstLoad true, so banners are asked for
        // again on the next refresh.
        if (banners != null && banners.size() > 0) {
            firstLoad = false;
            final List<String> images = new ArrayList<>();
            for (BannerModel bannerModel : banners) {
                images.add(bannerModel.getImage());
            }
            // A new banner view is inflated on every call that has data.
            bannerView = View.inflate(getContext(), R.layout.include_banner, null);
            banner = (SimpleImageBanner) bannerView.findViewById(R.id.sib_simple_usage);
            bannerView.setVisibility(View.VISIBLE);
            banner.setSource(images).startScroll();
            // Clicks map by banner type: 1 opens matching for a result with request code 1, 2
            // opens the rank screen, and 3 opens the target URL in a web view when it is not
            // blank. Any other type does nothing.
            banner.setOnItemClickL(new BaseBanner.OnItemClickL() {
                @Override
                public void onItemClick(int position) {
                    // position indexes the same list the images were built from, in the same
                    // order.
                    BannerModel banneritem = banners.get(position);
                    switch (banneritem.getType()) {
                        case 1:
                            intent = new Intent(getActivity(), MatchingActivity.class);
                            startActivityForResult(intent, 1);
                            break;
                        case 2:
                            intent = new Intent(getActivity(), NewRankActivity.class);
                            startActivity(intent);
                            break;
                        case 3:
                            String url = banneritem.getTarget();
                            if (StringUtil.isNotBlank(url)) {
                                Intent intent = new Intent(activity, WebViewActivity.class);
                                intent.putExtra("url", url);
                                    intent.putExtra("url", url +(AccountManager.getCurrentUser() != null ?("?uid="+AccountManager.getCurrentUser().getUserId()+"&skey="+AccountManager.getCurrentUser().getToken()):""));
                                intent.putExtra("title", "活动主页");
                                activity.startActivity(intent);
                            }
                            break;
                    }
                }
            });
            // The banner becomes a list header only when CHAT_FREESWITCH is not 1; under that same
            // value TabHomeFragment shows the rank button.
            if(PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.CHAT_FREESWITCH, 1) != 1) {
                adapter.addHeaderView(bannerView);
            }
        }
    }


    public void stopRefreshing() {
        // This calls beginRefreshing, putting the layout into its refreshing state; the null check
        // covers a call when no view is bound.
        if (recyclerview_refresh != null) {
            recyclerview_refresh.beginRefreshing();
        }
    }


    public void addUserData(List<UserModel> list, int action) {
        // Action 1 is a refresh and replaces the rows; any other action appends. A non-empty
        // result advances page: a refresh with rows moves page from 1 to 2, and the next load-more
        // asks for page 2 and appends. An empty refresh clears the list; an empty load-more leaves
        // both the list and page unchanged.
        if (list != null && list.size() > 0) {
            page++;
            Log.d("Page", "page==============================" + page);
            if (action != 1) {
                adapter.addMoreData(list);
            } else {
                adapter.clear();
                adapter.setData(list);
            }
        } else {
            if (action == 1) {
                adapter.clear();
            }
        }
    }


    public void finishRefresh() {
        // Ends both the refresh and load-more indicators and re-allows the next load-more.
        recyclerview_refresh.endRefreshing();
        recyclerview_refresh.endLoadingMore();
        refreshing = false;
    }


    @Override
    public void onResume() {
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player created in initData is released together with the view.
        musicPlayer.release();
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // position is read directly from the adapter's data list; a null entry is ignored.
        UserModel userModel = adapter.getData().get(position);
        if (userModel != null) {
            PersonInfoActivity.start(activity, userModel.getUserId());
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh always starts from page 1 with action 1, so addUserData replaces the rows.
        page = 1;
        new UserListRequest(this).load(listType, page, 1);
        if (firstLoad && listType == 1) {
            new BannerRequest(this).load();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Load-more asks for the current page with action 2; further calls are ignored until
        // finishRefresh clears the flag.
        if (!refreshing) {
            refreshing = true;
            new UserListRequest(this).load(listType, page, 2);
        }
        return false;
    }


    public void setListType(int listType) {
        this.listType = listType;
    }

    @Override
    public void playSound(ImageView imageView, int position) {
        // Only one clip plays at a time: a playing clip is stopped and its icon reset to frame 0
        // before the new icon is taken.
        if (playing){
            musicPlayer.stop();
            AnimationDrawable drawable = (AnimationDrawable) soundImage.getDrawable();
            drawable.stop();
            drawable.selectDrawable(0);
        }
        // soundImage is replaced before playUrl because onPrepared animates it. A row without a
        // sound record still becomes soundImage, but nothing plays.
        soundImage = imageView;
        if (adapter.getItem(position).getSoundRecord() != null ){
            playingPosition = position;
            musicPlayer.playUrl(adapter.getItem(position).getSoundRecord());
        }
    }

}
