/*
 * Builds the request parameters from the activity and the device, and signs a request as the MD5
 * of its URL followed by the parameters sorted by name. encodeParams turns the same map into a
 * URL-encoded query string. getGeneralParams fills the map that initGeneralKey and encodeParams
 * then take, and both read null values as empty through valueOf. Sorting makes the signature
 * independent of map order; the encoded string follows the HashMap's own iteration order.
 */
package com.jaldara.sdk.dynamic.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import com.jaldara.sdk.common.utils.MzwSDKManagerUtils;
import com.jaldara.sdk.constants.ParamsConstants;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求参数工具
 * 
 *
 */
public class ParamsUtils {

	/**
	 * 拿到基础参数
	 * 
	 * @param activity
	 *            游戏主界面
	 * @return 参数集合(不含key)
	 */
	public static HashMap<String, String> getGeneralParams(Activity activity) throws Throwable {
		HashMap<String, String> params = new HashMap<String, String>();
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		// The version of the installed core, or the stored default when none is installed, as
		// MzwSDKManagerUtilsTest shows.
		params.put(ParamsConstants.PARAMS_KEY_SDKVERSION, "" + MzwSDKManagerUtils.getSDKVersion(activity));
		params.put(ParamsConstants.PARAMS_KEY_PACKAGENAME, activity.getPackageName());
		// 系统不再向应用提供IMEI和Mac地址
		params.put(ParamsConstants.PARAMS_KEY_IMEI, "");
		params.put(ParamsConstants.PARAMS_KEY_MAC, "");
		params.put(ParamsConstants.PARAMS_KEY_CHANNEL, MzwSDKManagerUtils.getChannel(activity));
		// A failed package lookup is not caught here; it leaves through the method's throws
		// Throwable.
		params.put(ParamsConstants.PARAMS_KEY_VERSION,
				activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName);
		params.put(ParamsConstants.PARAMS_KEY_VERSIONCODE, "" + MzwSDKManagerUtils.getVersionCode(activity));
		params.put(ParamsConstants.PARAMS_KEY_NETWORK, getNetwork(activity));
		params.put(ParamsConstants.PARAMS_KEY_CPS, MzwSDKManagerUtils.getCps(activity));
		params.put(ParamsConstants.PARAMS_KEY_APPKEY, MzwSDKManagerUtils.getAppKey(activity));
		params.put(ParamsConstants.PARAMS_KEY_BRAND, Build.BRAND);
		params.put(ParamsConstants.PARAMS_KEY_MODEL, Build.MODEL);
		// SUPPORTED_ABIS lists ABIs in order of preference, so the first one is the primary ABI;
		// an empty array gives "".
		params.put(ParamsConstants.PARAMS_KEY_CPU, Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "");
		params.put(ParamsConstants.PARAMS_KEY_SYSTEMVERSION, Build.VERSION.RELEASE);
		// Taken from the resources' current display metrics, so height and width follow the
		// current orientation.
		params.put(ParamsConstants.PARAMS_KEY_HEIGHT, "" + dm.heightPixels);
		params.put(ParamsConstants.PARAMS_KEY_WIDTH, "" + dm.widthPixels);
		params.put(ParamsConstants.PARAMS_KEY_DENSITY, "" + dm.density);
		params.put(ParamsConstants.PARAMS_KEY_COUNTRY, MzwSDKManagerUtils.getCountry());
		// 没有来源的参数传空
		params.put(ParamsConstants.PARAMS_KEY_UNIQUEID, "");
		params.put(ParamsConstants.PARAMS_KEY_WEBSITE, "");
		params.put(ParamsConstants.PARAMS_KEY_FINGERPRINT, Build.FINGERPRINT);
		return params;
	}

	/**
	 * 当前网络类型
	 */
	private static String getNetwork(Context context) {
		// With no active network the result is ""; otherwise it is the type name, such as "WIFI"
		// or "MOBILE".
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info == null ? "" : info.getTypeName();
	}

	/**
	 * 生成请求的key: 地址和按参数名排序的参数的MD5
	 * 
	 * @param url
	 *            请求地址
	 * @param params
	 *            参数集合
	 * @return 32位十六进制MD5
	 */
	public static String initGeneralKey(String url, HashMap<String, String> params) throws Throwable {
		StringBuilder sb = new StringBuilder(url);
		// TreeMap sorts keys in natural String order. For example, url "u" with {b=2, a=1} hashes
		// "ua=1b=2" whatever order the HashMap holds them in.
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			sb.append(entry.getKey()).append('=').append(valueOf(entry.getValue()));
		}
		// MD5 is taken over the UTF-8 bytes and yields 16 bytes.
		byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			// b & 0xff turns the signed byte into 0..255 and %02x pads it to two digits, so -1
			// becomes "ff" and 5 becomes "05", giving 32 hex characters in all.
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	/**
	 * 参数编码成k=v&k=v
	 * 
	 * @param params
	 *            参数集合
	 * @return 编码后的参数串
	 */
	public static String encodeParams(HashMap<String, String> params) throws Throwable {
		StringBuilder sb = new StringBuilder();
		// Pairs follow the HashMap's iteration order. Keys and values are URL-encoded, with spaces
		// becoming '+', so {a="x y"} gives "a=x+y".
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// '&' goes before every pair except the first.
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(valueOf(entry.getValue()), "UTF-8"));
		}
		return sb.toString();
	}

	/**
	 * Maps null to "", so a null value adds nothing to the key or the query rather than the text
	 * "null".
	 */
	private static String valueOf(String value) {
		return value == null ? "" : value;
	}
}
