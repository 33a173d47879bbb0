package com.jaldara.sdk.constants;

/**
 * 所有基本常量
 * 
 */
public class ParamsConstants {

	/**
	 * sdk版本
	 */
	public static final String PARAMS_KEY_SDKVERSION = "sdkversion";
	
	/**
	 * 包名
	 */
	public static final String PARAMS_KEY_PACKAGENAME = "packagename";

	/**
	 * IMEI号
	 */
	public static final String PARAMS_KEY_IMEI = "imei";

	/**
	 * Mac地址
	 */
	public static final String PARAMS_KEY_MAC = "mac";

	/**
	 * 渠道
	 */
	public static final String PARAMS_KEY_CHANNEL = "channel";

	/**
	 * 客户端版本号
	 */
	public static final String PARAMS_KEY_VERSION = "version";
	
	/**
	 * 客户端版本code
	 */
	public static final String PARAMS_KEY_VERSIONCODE = "versioncode";

	/**
	 * 网络类型
	 */
	public static final String PARAMS_KEY_NETWORK = "network";

	/**
	 * cps推广渠道
	 */
	public static final String PARAMS_KEY_CPS = "cps";

	/**
	 * Key值
	 */
	public static final String PARAMS_KEY_KEY = "key";

	/**
	 * 应用Key
	 */
	public static final String PARAMS_KEY_APPKEY = "appkey";

	/**
	 * 品牌
	 */
	public static final String PARAMS_KEY_BRAND = "brand";

	/**
	 * 型号
	 */
	public static final String PARAMS_KEY_MODEL = "model";

	/**
	 * CPU
	 */
	public static final String PARAMS_KEY_CPU = "cpu";

	/**
	 * 系统版本
	 */
	public static final String PARAMS_KEY_SYSTEMVERSION = "systemversion";

	/**
	 * 长(像素)
	 */
	public static final String PARAMS_KEY_HEIGHT = "height";

	/**
	 * 宽(像素)
	 */
	public static final String PARAMS_KEY_WIDTH = "width";

	/**
	 * 密度
	 */
	public static final String PARAMS_KEY_DENSITY = "density";

	/**
	 * 国家
	 */
	public static final String PARAMS_KEY_COUNTRY = "country";

	/**
	 * 手机唯一标识
	 */
	public static final String PARAMS_KEY_UNIQUEID = "uniqueid";

	/**
	 * 渠道官网
	 */
	public static final String PARAMS_KEY_WEBSITE = "website";

	/**
	 * 指纹
	 */
	public static final String PARAMS_KEY_FINGERPRINT = "fingerprint";
}
