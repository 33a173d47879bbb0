/*
 * Copies plugin jar bytes between streams and files, and computes the update paths. in2out is the
 * shared copy loop and owns both streams it is given, closing them whether it finishes or fails.
 * writeToFile and copyCore open streams and hand them to it. copyCore installs the bundled core
 * package, from assets or a raw resource, to the same mzw.jar path that downloads are copied to,
 * so whichever write happens last wins.
 */
package com.jaldara.sdk.dynamic.utils;

import android.app.Activity;
import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * IO流工具
 * 
 *
 */
public class IOUtils {
	// assets或raw资源里的核心包文件名
	public static String CORE_NAME = "olsdk_core";

	/**
	 * 输入流向输出流写入数据
	 * 
	 * @param ins
	 *            输入流
	 * @param os
	 *            输出流
	 */
	public static void in2out(InputStream ins, OutputStream os) throws IOException {
		// Errors are printed and rethrown so callers see the failure, while the finally block
		// still closes os and then ins.
		try {
			byte[] buff = new byte[1024];
			int len = 0;
			// 读取
			while ((len = ins.read(buff)) != -1) {
				os.write(buff, 0, len);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (ins != null) {
				try {
					ins.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 源文件路径拷贝到目的文件路径中
	 * 
	 * @param srcFile
	 *            源文件路径
	 * @param destFile
	 *            目的文件路径
	 */
	public static void writeToFile(String srcFile, String destFile) throws Throwable {
		// 打开输入流
		InputStream ins = new FileInputStream(srcFile);
		// 拿到父级文件,判断文件目录是否存在
		File parentFile = new File(destFile).getParentFile();
		// Missing parent directories are created so that opening the output does not fail on a
		// fresh install.
		if (!parentFile.exists()) {
			parentFile.mkdirs();
		}
		// 打开输出流
		FileOutputStream os;
		try {
			os = new FileOutputStream(destFile);
		} catch (Throwable e) {
			// in2out has not yet taken ownership of ins here, so it must be closed before
			// rethrowing.
			closeCloseable(ins);
			throw e;
		}
		in2out(ins, os);
	}

	/**
	 * 拷贝核心包
	 * 
	 * @param activity
	 *            上下文
	 */
	public static void copyCore(Activity activity) {
		InputStream ins = null;
		try {
			// A missing asset makes open throw, which falls through to the raw resource. If that
			// is missing too, getIdentifier returns 0 and openRawResource throws, which reaches
			// the outer catch.
			try {
				// 先从assets拿
				ins = activity.getAssets().open(CORE_NAME);
			} catch (Throwable e) {
				// 再从资源文件里拿
				int id = activity.getResources().getIdentifier(CORE_NAME, "raw", activity.getPackageName());
				ins = activity.getResources().openRawResource(id);
			}
			// 到放的文件路径
			String destPath = getDestPath(activity);
			// 打开文件
			File destFile = new File(destPath);
			// 判断父目录
			File parentFile = destFile.getParentFile();
			if (!parentFile.exists()) {
				parentFile.mkdirs();
			}
			// 打开输出流
			FileOutputStream os = new FileOutputStream(destPath);
			// 拷贝
			in2out(ins, os);
		} catch (Throwable e) {
			// Errors are only printed. ins is closed here in case in2out was never reached, and
			// any exception from a second close is swallowed by closeCloseable.
			e.printStackTrace();
			closeCloseable(ins);
		}
	}

	/**
	 * 拿到临时目录路径
	 * 
	 * @param context
	 *            上下文
	 * @return 返回临时目录路径
	 */
	public static String getTempPath(Context context) {
		// Creating the temp directory itself also creates its parent updates directory, so later
		// writes into updates succeed.
		File origin = new File(context.getFilesDir().getAbsolutePath() + "/mzwres/updates/temp");
		// 判断文件目录是否存在
		if (!origin.getParentFile().exists()) {
			origin.mkdirs();
		}
		// 下载路径
		String tempPath = context.getFilesDir().getAbsolutePath() + "/mzwres/updates/temp.patch";
		return tempPath;
	}

	/**
	 * 拿到插件安装路径
	 * 
	 * @param context
	 *            上下文
	 * @return 返回插件安装路径
	 */
	public static String getDestPath(Context context) {
		// Uses the same directory guard as getTempPath. The returned path is where downloads are
		// installed and where copyCore writes the bundled core.
		File origin = new File(context.getFilesDir().getAbsolutePath() + "/mzwres/updates/temp");
		// 判断文件目录是否存在
		if (!origin.getParentFile().exists()) {
			origin.mkdirs();
		}
		String destFile = context.getFilesDir().getAbsolutePath() + "/mzwres/updates/mzw.jar";
		return destFile;
	}

	/**
	 * 关闭可关闭的
	 * 
	 * @param closeable
	 */
	public static void closeCloseable(Closeable closeable) {
		// Null is ignored and any close exception is swallowed, so this can run in finally blocks
		// without hiding an earlier error.
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception e) {
			}
		}
	}
}
