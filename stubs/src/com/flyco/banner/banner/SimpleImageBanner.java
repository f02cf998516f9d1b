/*
 * Stand-in for Flyco's SimpleImageBanner (not to be had): each item is an image URL, shown as a
 * plain placeholder (no image is fetched) that names its URL for accessibility.
 */
package com.flyco.banner.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.flyco.banner.widget.Banner.base.BaseBanner;

public class SimpleImageBanner extends BaseBanner<String, SimpleImageBanner> {

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateItemView(int position) {
        ImageView image = new ImageView(getContext());
        image.setBackgroundColor(position % 2 == 0 ? Color.parseColor("#FF8A65") : Color.parseColor("#4DB6AC"));
        image.setContentDescription(mDatas.get(position));
        return image;
    }
}
