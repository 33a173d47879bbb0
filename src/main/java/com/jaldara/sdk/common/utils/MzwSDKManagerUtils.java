/*
 * Static helpers that read the host app's manifest meta-data, package info and version numbers,
 * and persist the last payment choice and channel in a shared-preferences file through
 * LocalSpfManagerUtils. Most manifest reads go through getApplicationInfo, which yields null on
 * failure, so each caller falls back to a fixed default instead of throwing. Channel lookup chains
 * three sources and writes the first value found back to the new store. Two version readers open a
 * zip archive, either the bundled core asset or the loaded core file, and parse its
 * res/raw/version entry as an integer.
 */
package com.jaldara.sdk.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.jaldara.sdk.common.constants.MzwSDKConstants;
import com.jaldara.sdk.dynamic.utils.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * 管家服务
 */
public class MzwSDKManagerUtils {

    public static final String TAG = MzwSDKManagerUtils.class.getSimpleName();

    public static ApplicationInfo getApplicationInfo(Context ctx) {
        ApplicationInfo info = null;
        try {
            // GET_META_DATA is required for info.metaData to be filled in. Any exception is
            // swallowed and null returned, so every caller here checks for null.
            info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
        } catch (Exception e) {

        }
        return info;
    }

    /**
     * 获取DecimalFormat
     *
     * @param ctx
     * @param appkey
     * @return 如果是Debug用##.##,否则用0即显示整数
     */
    public static DecimalFormat getDecimalFormat(Context ctx, String appkey) {
        DecimalFormat df = null;
        // The two-decimal pattern is used only when the given key matches the manifest key and
        // DEBUG is true. For example 3.456 formats as "3.46" with "##.##" but as "3" with "0".
        if (appkey.equals(MzwSDKManagerUtils.getAppKey(ctx)) && isDebug(ctx)) {
            df = new DecimalFormat("##.##");
        } else {
            df = new DecimalFormat("0");
        }
        return df;
    }


    /**
     * 获取游戏是否为调试状态
     *
     * @param ctx
     * @return
     */
    public static boolean isDebug(Context ctx) {
        ApplicationInfo info = getApplicationInfo(ctx);
        boolean isDebug = false;
        if (info != null && info.metaData != null) {
            // Bundle.getBoolean gives false when the entry is missing or holds a non-boolean
            // value.
            isDebug = info.metaData.getBoolean(MzwSDKConstants.META_DEBUG);
        }
        return isDebug;
    }

    /**
     * 获取游戏游戏Icon
     *
     * @param ctx
     * @return 游戏Icon的Drawable对象
     */
    public static Drawable getAppIcon(Context ctx) {
        Drawable icon = null;
        ApplicationInfo info = getApplicationInfo(ctx);
        if (info != null) {
            // Null only when the application info could not be read.
            icon = info.loadIcon(ctx.getPackageManager());
        }
        return icon;
    }

    /**
     * 获取游戏的名称
     *
     * @param ctx
     * @return
     */
    public static String getAppName(Context ctx) {
        String name = "";
        ApplicationInfo info = getApplicationInfo(ctx);
        if (info != null) {
            // An empty string is returned when the application info could not be read.
            name = info.loadLabel(ctx.getPackageManager()).toString();
        }
        return name;
    }

    /**
     * 获取游戏的游戏key
     *
     * @param ctx
     * @return
     */
    public static String getAppKey(Context ctx) {
        String key = "muzhiwanappkey";
        ApplicationInfo info = getApplicationInfo(ctx);
        if (info != null && info.metaData != null) {
            // Bundle.getString returns null if the meta-data value is not a string, e.g. a numeric
            // key, and that case falls back to the literal as well.
            key = info.metaData.getString(MzwSDKConstants.META_APPKEY);
            if (StringManagerUtils.isNull(key)) {
                key = "muzhiwanappkey";
            }
        }
        return key;
    }

    /**
     * 获得SDK版本
     *
     * @param ctx
     * @return
     */
    public static int getSDKVersion(Context ctx) {
        String path = IOUtils.getDestPath(ctx);
        File destFile = new File(path);
        // Both a missing file and an unreadable one end at the default constant, since
        // getDestVersion falls back to it on any failure.
        if (destFile.exists()) {
            return getDestVersion(path);
        } else {
            return MzwSDKConstants.MZW_SPF_KEY_SDKVERSION_DEFVALUE;
        }
    }

    /**
     * 获取上一次号支付方式id
     *
     * @param ctx
     * @return
     */
    public static String getLastPayTypeId(Context ctx) {
        // The id and name of the last payment type default to constants; the icon and title
        // getters below store ints and take their default from the caller.
        return LocalSpfManagerUtils.getStringShared(ctx,
                MzwSDKConstants.MZW_SPF_NAME, MzwSDKConstants.MZW_SPF_KEY_LASTPAY_ID,
                MzwSDKConstants.MZW_PAYTYPE_ID_DEFVALUE);
    }

    /**
     * 设置上一次号支付方式id
     *
     * @param ctx
     */
    public static void setLastPayTypeId(Context ctx, String lastPayTypeId) {
        LocalSpfManagerUtils.putStringShared(ctx, MzwSDKConstants.MZW_SPF_NAME,
                MzwSDKConstants.MZW_SPF_KEY_LASTPAY_ID, lastPayTypeId);
    }

    /**
     * 获取上一次号支付方式ICON
     *
     * @param ctx
     * @return
     */
    public static int getLastPayTypeIcon(Context ctx, int defvalue) {
        // Icon and title are kept as ints in the same preference file as the id and name.
        return LocalSpfManagerUtils.getIntShared(ctx, MzwSDKConstants.MZW_SPF_NAME,
                MzwSDKConstants.MZW_SPF_KEY_LASTPAY_ICON, defvalue);
    }

    /**
     * 设置上一次号支付方式ICON
     *
     * @param ctx
     */
    public static void setLastPayTypeIcon(Context ctx, int lastPayTypeIcon) {
        LocalSpfManagerUtils.putIntShared(ctx, MzwSDKConstants.MZW_SPF_NAME,
                MzwSDKConstants.MZW_SPF_KEY_LASTPAY_ICON, lastPayTypeIcon);
    }

    /**
     * 获取上一次号支付方式ICON标题
     *
     * @param ctx
     * @return
     */
    public static int getLastPayTypeIconTitle(Context ctx, int defvalue) {
        return LocalSpfManagerUtils.getIntShared(ctx, MzwSDKConstants.MZW_SPF_NAME,
                MzwSDKConstants.MZW_SPF_KEY_LASTPAY_ICON_TITLE, defvalue);
    }

    /**
     * 设置上一次号支付方式ICON标题
     *
     * @param ctx
     */
    public static void setLastPayTypeIconTitle(Context ctx, int lastPayTypeIconTitle) {
        LocalSpfManagerUtils.putIntShared(ctx, MzwSDKConstants.MZW_SPF_NAME,
                MzwSDKConstants.MZW_SPF_KEY_LASTPAY_ICON_TITLE, lastPayTypeIconTitle);
    }

    /**
     * 获取上一次号支付方式name
     *
     * @param ctx
     * @return
     */
    public static String getLastPayTypeName(Context ctx) {
        return LocalSpfManagerUtils.getStringShared(ctx, MzwSDKConstants.MZW_SPF_NAME,
                MzwSDKConstants.MZW_SPF_KEY_LASTPAY_NAME,
                MzwSDKConstants.MZW_PAYTYPE_NAME_DEFVALUE);
    }

    /**
     * 设置上一次号支付方式name
     *
     * @param ctx
     */
    public static void setLastPayTypeName(Context ctx, String lastPayTypeName) {
        LocalSpfManagerUtils.putStringShared(ctx, MzwSDKConstants.MZW_SPF_NAME,
                MzwSDKConstants.MZW_SPF_KEY_LASTPAY_NAME, lastPayTypeName);
    }

    /**
     * 获取渠道号
     *
     * @return
     */
    public static String getChannel(Context ctx) {
        // Lookup order is the new store, then the older MZWCHANNEL store, then the manifest
        // meta-data. A stored value equal to "none" counts as missing, because it matches the
        // default.
        String channel = LocalSpfManagerUtils.getStringShared(ctx, MzwSDKConstants.MZW_SPF_NAME,
                MzwSDKConstants.MZW_SPF_KEY_CHANNELS, MzwSDKConstants.MZW_SPF_KEY_CHANNELS_DEFVALUE);
        if (MzwSDKConstants.MZW_SPF_KEY_CHANNELS_DEFVALUE.equals(channel)) {
            // 尝试获取原来通过SDK获取
            channel = LocalSpfManagerUtils.getStringShared(ctx, MzwSDKConstants.MZW_OLD_SPF_NAME,
                    MzwSDKConstants.MZW_SPF_OLD_KEY_CHANNELS,
                    MzwSDKConstants.MZW_SPF_KEY_CHANNELS_DEFVALUE);
            if (MzwSDKConstants.MZW_SPF_KEY_CHANNELS_DEFVALUE.equals(channel)) {
                ApplicationInfo info = MzwSDKManagerUtils.getApplicationInfo(ctx);
                if (info != null && info.metaData != null) {
                    // Bundle.getString returns null when the manifest value is numeric. For
                    // example, a value of 1024 makes getString return null, and getInt then turns
                    // it into "1024".
                    channel = info.metaData.getString(MzwSDKConstants.META_CHANNELS);
                    if (channel == null) {
                        // If the key is absent too, getInt returns 0, so "0" becomes the channel
                        // and is stored.
                        channel = "" + info.metaData.getInt(MzwSDKConstants.META_CHANNELS);
                    }
                    // Storing the result makes later calls stop at the first lookup.
                    MzwSDKManagerUtils.setChannel(ctx, channel);
                } else {
                    // Not stored, so the lookup repeats on every call while the application info
                    // or its meta-data is unavailable.
                    channel = "mzw";
                }
            } else {
                // Copies the value from the older store into the new one; the older store is left
                // unchanged.
                MzwSDKManagerUtils.setChannel(ctx, channel);
            }
        }
        return channel;
    }

    /**
     * 设置渠道号
     *
     * @param ctx
     */
    public static void setChannel(Context ctx, String channel) {
        LocalSpfManagerUtils.putStringShared(ctx, MzwSDKConstants.MZW_SPF_NAME,
                MzwSDKConstants.MZW_SPF_KEY_CHANNELS, channel);
    }

    /**
     * 获取CPS号
     *
     * @param ctx
     * @return
     */
    public static String getCps(Context ctx) {
        // "mzw" is returned only when the application info or its meta-data cannot be read.
        // Otherwise the mzw_cps meta-data value is returned, which may be null.
        String cps = "mzw";
        ApplicationInfo info = MzwSDKManagerUtils.getApplicationInfo(ctx);
        if (info != null && info.metaData != null) {
            cps = info.metaData.getString(MzwSDKConstants.META_CPS);
        }
        return cps;
    }

    /**
     * 获取VersionCode
     *
     * @return
     */
    public static int getVersionCode(Context ctx) {
        int version = 0;
        try {
            // Flag 0 asks for no extra package data. If the package name cannot be found, the
            // stack trace is printed and 0 is returned.
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            version = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 调用客服QQ
     *
     * @param qq
     */
    public static void callQQ(Context ctx, String qq) {
        // Nothing happens when the number is null or empty. Otherwise a wpa chat URI with the
        // number as uin is opened with ACTION_VIEW.
        if (isAppInstalled(ctx, "com.tencent.mobileqq")) {
            if (!StringManagerUtils.isNull(qq)) {
                String urlStr = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=2";
                Uri localUri = Uri.parse(urlStr);
                ctx.startActivity(new Intent("android.intent.action.VIEW", localUri));
            }
        } else {
            // Shown when the package check fails, without looking at the number.
            ToastUtils.showToast(ctx, "QQ未安装或版本不被支持");
        }
    }

    /**
     * 检测手机是否安装了某个应用
     *
     * @param context
     * @param packageName 包名
     * @return
     */
    private static boolean isAppInstalled(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        // Copies the name of each installed package into a list and then does a linear contains
        // check.
        List<PackageInfo> pinfo = manager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }

    /**
     * 获取地区
     *
     * @return
     */
    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    /**
     * Asset name of the zip archive that getAssetsVersion opens.
     */
    public static final String CORE_NAME = "olsdk_core";

    /**
     * 获取资产文件中core核心包的版本
     *
     * @param ctx
     * @return
     */
    public static int getAssetsVersion(Context ctx) {
        int version = 0;
        ZipInputStream zipStream = null;

        try {
            // The asset is read as a zip stream and searched entry by entry for res/raw/version.
            zipStream = new ZipInputStream(ctx.getAssets().open(CORE_NAME));
            ZipEntry entry;
            while ((entry = zipStream.getNextEntry()) != null) {
                if (entry.getName().equals("res/raw/version")) {
                    byte[] buff = new byte[1024];
                    // A single read of at most 1024 bytes. The unused part of the buffer stays
                    // zero, and trim() strips those characters along with whitespace, so "42\n"
                    // followed by zeros parses to 42.
                    zipStream.read(buff);
                    String versionStr = new String(buff, "UTF-8");
                    version = Integer.valueOf(versionStr.trim());
                    break;
                }
            }

        } catch (Throwable e) {
            // Any failure, such as a missing asset, a missing entry or non-numeric text, leaves
            // version at 0. This differs from getDestVersion, which falls back to the SDK default.
            e.printStackTrace();
        } finally {
            if (zipStream != null) {
                try {
                    zipStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return version;
    }

    /**
     * 获取载入的版本
     *
     * @param path
     * @return
     */
    private static int getDestVersion(String path) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(path);
            // getEntry returns null when the entry is missing, so getInputStream then throws. The
            // catch turns that into the default return below.
            ZipEntry entry = zipFile.getEntry("res/raw/version");
            InputStream ins = zipFile.getInputStream(entry);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            // IOUtils.in2out copies the entry stream into a byte array, which is then decoded as
            // UTF-8 and trimmed before parsing.
            IOUtils.in2out(ins, os);
            byte[] buff = os.toByteArray();
            String versionStr = new String(buff, "UTF-8");
            // The finally block still closes the zip file after this return.
            return Integer.valueOf(versionStr.trim());
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when something inside the try threw.
        return MzwSDKConstants.MZW_SPF_KEY_SDKVERSION_DEFVALUE;
    }


}
