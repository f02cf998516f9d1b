/*
 * A TextView that always reports itself focused, so marquee text keeps scrolling without taking
 * real focus.
 */
package com.belnorex.michun.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯文字: 不获取焦点也滚动
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
