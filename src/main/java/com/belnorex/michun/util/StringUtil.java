/*
 * String helpers for blank checks and for flattening text to a single line.
 */
package com.belnorex.michun.util;

public class StringUtil {

    public static boolean isNotBlank(String str) {
        return str != null && str.trim().length() > 0;
    }

    /**
     * 过滤内容, 使其成为一行: 换行合为空格, null 为空串
     */
    public static String contentFilter(String content) {
        // E.g. "a \n b\r\n" becomes "a b": each run of breaks and the whitespace around it turns
        // into one space, then the ends are trimmed.
        return content == null ? "" : content.replaceAll("\\s*[\\r\\n]+\\s*", " ").trim();
    }
}
