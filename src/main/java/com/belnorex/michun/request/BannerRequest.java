/*
 * Fetches the banners endpoint for a TabMainFragment, parses each element with
 * BannerModel.fromJson and hands the list to showBanner on the main thread.
 */
package com.belnorex.michun.request;

import com.belnorex.michun.activity.fragment.TabMainFragment;
import com.belnorex.michun.model.BannerModel;

import org.json.JSONObject;

import java.util.List;

/**
 * 首页轮播图
 */
public class BannerRequest extends ApiRequest<BannerModel> {
    private final TabMainFragment fragment;

    public BannerRequest(TabMainFragment fragment) {
        this.fragment = fragment;
    }

    public void load() {
        get("banners");
    }

    @Override
    protected BannerModel parse(JSONObject item) {
        return BannerModel.fromJson(item);
    }

    @Override
    protected void onResult(List<BannerModel> banners) {
        // banners is null when the request failed; showBanner receives it unchanged.
        fragment.showBanner(banners);
    }
}
