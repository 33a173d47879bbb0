package com.jaldara.sdk.common.utils;

/**
 * 字符串工具
 */
public class StringManagerUtils {

    /**
     * 判断字符串是否为空
     *
     * @param str
     * @return null或空字符串时为true
     */
    public static boolean isNull(String str) {
        // Whitespace-only strings such as " " are not counted as empty.
        return str == null || str.length() == 0;
    }
}
