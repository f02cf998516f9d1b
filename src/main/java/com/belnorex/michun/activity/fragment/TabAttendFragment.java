/*
 * Follow tab: it supplies its layout to BaseTabFragment and leaves all four setup hooks empty, so
 * it shows only the inflated layout.
 */
package com.belnorex.michun.activity.fragment;

import com.belnorex.michun.R;

/**
 * 关注
 */
public class TabAttendFragment extends BaseTabFragment {

    public TabAttendFragment() {
        super(R.layout.fragment_tab_attend);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void loadData() {
    }
}
