/*
 * Shared names and default values for the SDK utilities: the shared-preferences file and the keys
 * for the channel and last payment choice, manifest meta-data keys, a log tag and a fallback SDK
 * version.
 */
package com.jaldara.sdk.common.constants;

/**
 * 常量
 */
public class MzwSDKConstants {
    public static final String MZW_SPF_NAME = "mzw_spf";
    public static final String MZW_SPF_OLD_KEY_CHANNELS = "MZWCHANNEL";
    public static final String MZW_SPF_KEY_CHANNELS = "mzw_channel";
    public static final String MZW_SPF_KEY_LASTPAY_ID = "mzw_lastpay_id";
    public static final String MZW_SPF_KEY_LASTPAY_NAME = "mzw_lastpay_name";
    public static final String MZW_SPF_KEY_LASTPAY_ICON = "mzw_lastpay_icon";
    public static final String MZW_SPF_KEY_LASTPAY_ICON_TITLE = "mzw_lastpay_icon_title";
    /**
     * Holds the same text as MZW_SPF_OLD_KEY_CHANNELS; getChannel uses the two together as the
     * file name and key of the older channel store.
     */
    public static final String MZW_OLD_SPF_NAME = "MZWCHANNEL";

    public static final String MZW_SPF_KEY_CHANNELS_DEFVALUE = "none";
    public static final String MZW_PAYTYPE_ID_DEFVALUE = "alipay"; // 默认支付宝作为最近使用
    public static final String MZW_PAYTYPE_NAME_DEFVALUE = "支付宝"; // 默认支付宝作为最近使用
    public static final String TAG = "MZW_LOG_TAG";

    public static final String META_CPS = "mzw_cps";
    public static final String META_CHANNELS = "mzw_channel";
    public static final String META_APPKEY = "MZWAPPKEY";
    public static final String META_DEBUG = "DEBUG";

    /**
     * Returned by getSDKVersion when the loaded core file is absent, and by getDestVersion when
     * reading it fails.
     */
    public static final int MZW_SPF_KEY_SDKVERSION_DEFVALUE = 3370;
}
