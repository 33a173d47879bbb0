/*
 * Fetches the hot-update configuration and downloads plugin updates over HTTP. requestConfig
 * builds a signed query URL with getURL and reads the whole response. parseConfig then stores the
 * init JSON, rollback flag, update path, excluded package and Activity names, and force-update
 * flag in the InnerController singleton. downloadPluginFile streams the update to a temp file and
 * reports progress through the listener. It then copies the file to the plugin path, calls
 * LApkManager.clearApk and reports completion. Both methods do blocking network I/O on the calling
 * thread.
 */
package com.jaldara.sdk.dynamic.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.jaldara.plugin.manager.LApkManager;
import com.jaldara.sdk.common.utils.FileManagerUtils;
import com.jaldara.sdk.core.InnerController;
import com.jaldara.sdk.dynamic.SDKPluginUpdateListener;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 热更请求工具
 * 
 *
 */
public class HttpUtils {
	// 日志标签
	private final static String TAG = HttpUtils.class.getSimpleName();

	/**
	 * 请求配置信息
	 * 
	 * @param activity
	 */
	public static void requestConfig(Activity activity) {
		// The streams are declared outside the try so the finally block can close whichever ones
		// were opened.
		InputStream is = null;
		ByteArrayOutputStream bos = null;
		try {
			// 生成请求地址
			final String url = getURL(activity);
			// 打开
			URL u = new URL(url);
			HttpURLConnection huc = (HttpURLConnection) u.openConnection();
			is = huc.getInputStream();
			byte[] buff = new byte[1024];
			bos = new ByteArrayOutputStream();
			int len = 0;
			// 从输入流中读取
			while ((len = is.read(buff)) != -1) {
				// The whole body is accumulated in memory before decoding, so a UTF-8 character
				// split across two 1024-byte reads is still decoded intact.
				bos.write(buff, 0, len);
			}

			// 拿到读取的原始字节数组
			byte[] cache = bos.toByteArray();
			// 转换成字符串
			String json = new String(cache, "UTF-8");
			// 解析
			parseConfig(json);
		} catch (Throwable e) {
			// Any failure, from building the URL to parsing JSON, is only printed. Nothing reaches
			// the caller, and InnerController keeps whatever was set before the failure.
			e.printStackTrace();
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 解析配置信息
	 * 
	 * @param json
	 *            json字符串
	 */
	private static void parseConfig(String json) throws Throwable {
		// Logs the raw config text, URL-encoded, under the MZW_LOG_TAG tag.
		Log.e("MZW_LOG_TAG", URLEncoder.encode(json));

		// Throws if the body is not a JSON object; requestConfig catches the exception.
		JSONObject jObj = new JSONObject(json);
		// 获取回滚
		int rollback = 1;
		// The raw text is checked for "rollback" anywhere, even as a value in another field. When
		// the key itself is absent or not numeric, optInt then yields 0 instead of the default 1.
		if (json.contains("rollback")) {
			rollback = jObj.optInt("rollback");
		}

		// 更新包路径
		final String updatePath = jObj.optString("updatePath");
		// 排除包名集合
		JSONArray outplugin_package = jObj.optJSONArray("outplugin_package");
		// 排除Activity名集合
		JSONArray outplugin_activity = jObj.optJSONArray("outplugin_activity");

		// optString, optJSONArray and optJSONObject return an empty string or null for missing
		// keys instead of throwing.
		JSONObject needupdate = jObj.optJSONObject("needupdate");
		// 初始化包集合
		List<String> outPackageNames = new ArrayList<String>();
		if (outplugin_package != null) {
			// 遍历JSON数组添加所有包名
			for (int i = 0; i < outplugin_package.length(); i++) {
				outPackageNames.add(outplugin_package.optString(i));
			}
		}
		// 初始化Activity集合
		List<String> outActivityNames = new ArrayList<String>();
		if (outplugin_activity != null) {
			// 遍历JSON数组添加所有Activity名
			for (int i = 0; i < outplugin_activity.length(); i++) {
				outActivityNames.add(outplugin_activity.optString(i));
			}
		}
		InnerController mzwSdkControllerInner = InnerController.getInstance();
		mzwSdkControllerInner.setInitJson(json);
		// 设置更新配置信息
		mzwSdkControllerInner.setRollback(rollback);
		mzwSdkControllerInner.setUpdatePath(updatePath);
		mzwSdkControllerInner.setOutPackageNamePlugins(outPackageNames);
		mzwSdkControllerInner.setOutActivityNamePlugins(outActivityNames);
		// All other setters have already run at this point. So if needupdate lacks a numeric
		// force_update, getInt throws after the rest of the config is stored.
		if (needupdate!= null) {
			mzwSdkControllerInner.setForce_update(needupdate.getInt("force_update"));
		}
	}

	/**
	 * 下载插件文件
	 * 
	 * @param updateListener
	 *            更新监听器
	 * @param gameMainActivity
	 *            游戏主界面
	 * @param updatePath
	 *            更新文件路径
	 */
	public static void downloadPluginFile(SDKPluginUpdateListener updateListener, final Activity gameMainActivity,final String updatePath) {
		// onStart runs before any I/O, so the progress dialog appears even if the connection then
		// fails.
		if (updateListener != null) {
			updateListener.onStart();
		}
		// 准备好文件io流
		InputStream is = null;
		FileOutputStream fos = null;

		// 拿到临时下载路径和最终安装路径
		String tempPath = IOUtils.getTempPath(gameMainActivity);
		// The download goes to updates/temp.patch and the installed plugin lives at
		// updates/mzw.jar, both under the app's files directory. A failed download therefore never
		// overwrites the installed file.
		String destPath = IOUtils.getDestPath(gameMainActivity);
		boolean error = false;
		try {
			URL u = new URL(updatePath);
			// 拿到输入流
			HttpURLConnection huc = (HttpURLConnection) u.openConnection();
			is = huc.getInputStream();
			// 拿到输出流准备写
			long max = huc.getContentLength();
			// max comes from the Content-Length header and is -1 when the server sends none.
			fos = new FileOutputStream(tempPath);
			byte[] buff = new byte[1024];
			int len = 0;
			long current = 0;
			// 准备读
			while ((len = is.read(buff)) != -1) {
				fos.write(buff, 0, len);
				// onProgress fires once per read. A 1048576-byte body gives at least 1048576 /
				// 1024 = 1024 calls, and each call posts a runnable to the UI thread.
				current += len;
				// 通知进度
				if (updateListener != null) {
					updateListener.onProgress(current, max);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			// The flag defers error handling until after the finally block has closed both
			// streams.
			error = true;
		} finally {
			// 关闭文件io流
			IOUtils.closeCloseable(fos);
			IOUtils.closeCloseable(is);
		}
		// 检查是否下载失败
		if (updateListener != null && error) {
			// With a listener, returning here skips the copy, so the previous plugin file stays in
			// place.
			updateListener.onError();
			return;
		}
		// clearApk runs only after writeToFile has succeeded. If either call fails, onError is
		// reported instead of onComplete.
		try {
			// 文件拷贝,从临时文件夹到真正的SDK目录
			IOUtils.writeToFile(tempPath, destPath);
			// 停用老版插件
			LApkManager.clearApk();
			// 下载完成
			if (updateListener != null) {
				updateListener.onComplete();
			}
		} catch (Throwable e) {
			e.printStackTrace();
			if (updateListener != null) {
				updateListener.onError();
			}
		}
	}

	/**
	 * 生成请求地址
	 * 
	 * @param activity
	 *            游戏主界面
	 * @return 返回请求地址
	 */
	private static String getURL(Activity activity) throws Throwable {
		// 拿到基础参数
		HashMap<String, String> params = ParamsUtils.getGeneralParams(activity);
		// 增加一个简化标记参数
		params.put("flag", "simplify");
		// Default host. The suffix /init_config1.0.1.php is appended either to it or to the
		// override.
		String prefix = "http://sdk.gamesdk.example";
		final String url =prefix + "/init_config1.0.1.php";
		// 读取指定文件,准备替换host地址
		String cache = FileManagerUtils.readFile("data/.systemhost");
		String realURL = url;
		// A non-empty string read from data/.systemhost replaces the default prefix. For example,
		// content X gives X + "/init_config1.0.1.php".
		if (!TextUtils.isEmpty(cache)) {
			realURL = cache  + "/init_config1.0.1.php";
		}
		// The key is computed from the final URL and the params before it is added, so it is not
		// part of its own input. encodeParams then serialises every param, including key, into the
		// query string.
		String key = ParamsUtils.initGeneralKey(realURL, params);
		params.put("key", key);
		String paramString = ParamsUtils.encodeParams(params);
		return realURL + "?" + paramString;
	}

}
