package com.belnorex.michun;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;

import com.belnorex.michun.activity.BaseActivity;
import com.belnorex.michun.activity.WebViewActivity;

import java.util.regex.Matcher;

public class TextLinkHelper {

    /**
     * 文字中的网址变为可点击的链接, 点击用 WebViewActivity 打开
     */
    public static CharSequence buildLinkText(String text, final BaseActivity activity) {
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        while (matcher.find()) {
            final String url = matcher.group();
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    WebViewActivity.start(activity, url, "");
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
