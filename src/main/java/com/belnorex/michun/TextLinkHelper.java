/*
 * Turns every http or https address inside a piece of text into a clickable span that opens the
 * address in WebViewActivity.
 */
package com.belnorex.michun;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import com.belnorex.michun.activity.BaseActivity;
import com.belnorex.michun.activity.WebViewActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextLinkHelper {
    /**
     * Matches the scheme and then printable ASCII other than space (0x21 to 0x7E), so a link ends
     * at the first space, line break or non-ASCII character.
     */
    private static final Pattern URL = Pattern.compile("https?://[\\x21-\\x7E]+");

    /**
     * 文字中的网址变为可点击的链接, 点击用 WebViewActivity 打开
     */
    public static CharSequence buildLinkText(String text, final BaseActivity activity) {
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = URL.matcher(text);
        while (matcher.find()) {
            // A new final copy for each match, so each span opens its own address; the title is
            // passed as an empty string.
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
