/*
 * Gives a BGARefreshLayout the library's normal refresh header; the true argument turns on pull-up
 * loading of more items.
 */
package com.belnorex.michun.util;

import android.content.Context;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

public class BGAUtil {

    /**
     * 设置下拉刷新样式, 开启上拉加载更多
     */
    public static void setPullHolder(BGARefreshLayout refreshLayout, Context context) {
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(context, true));
    }
}
