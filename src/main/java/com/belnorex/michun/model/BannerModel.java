/*
 * A home-screen banner parsed from one JSON object: an image, a numeric type that chooses what a
 * tap opens, and a target address used by type 3.
 */
package com.belnorex.michun.model;

import org.json.JSONObject;

public class BannerModel {
    private String image;
    private int type;       // 1匹配, 2排行榜, 3活动网页
    private String target;  // type 3 的网址

    public static BannerModel fromJson(JSONObject json) {
        BannerModel banner = new BannerModel();
        banner.image = json.optString("image");
        banner.type = json.optInt("type");
        // A missing target gives null and not an empty string; a missing type gives 0, which
        // matches none of the listed types.
        banner.target = json.optString("target", null);
        return banner;
    }

    public String getImage() {
        return image;
    }

    public int getType() {
        return type;
    }

    public String getTarget() {
        return target;
    }
}
