/*
 * Wraps a read or write of one string or int in a named private SharedPreferences file. The put
 * methods use commit, so the value is written before they return. The get methods return defValue
 * when the key is absent.
 */
package com.jaldara.sdk.common.utils;

import android.content.Context;

/**
 * 本地SharedPreferences存取工具
 */
public class LocalSpfManagerUtils {

    public static String getStringShared(Context ctx, String spfName, String key, String defValue) {
        return ctx.getSharedPreferences(spfName, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putStringShared(Context ctx, String spfName, String key, String value) {
        ctx.getSharedPreferences(spfName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static int getIntShared(Context ctx, String spfName, String key, int defValue) {
        return ctx.getSharedPreferences(spfName, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void putIntShared(Context ctx, String spfName, String key, int value) {
        ctx.getSharedPreferences(spfName, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }
}
