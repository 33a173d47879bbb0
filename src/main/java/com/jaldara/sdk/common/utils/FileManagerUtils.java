/*
 * Reads and writes small UTF-8 text files, and gives the path where the init config is kept under
 * the app's files directory. readFile joins the lines without separators and returns an empty
 * string on any error. writeFile creates the parent folders first and only prints failures.
 */
package com.jaldara.sdk.common.utils;

import android.content.Context;

import com.jaldara.sdk.dynamic.utils.IOUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * 文件读写工具
 */
public class FileManagerUtils {

    /**
     * 读取文件内容(去掉换行)
     *
     * @param path
     * @return 文件不存在或读取失败时为""
     */
    public static String readFile(String path) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            // readLine drops line ends, so a file holding a, newline, b reads back as "ab".
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            // A missing file and a failed read both return "", the same as an empty file; the
            // finally block still closes the reader.
            return "";
        } finally {
            IOUtils.closeCloseable(reader);
        }
        return sb.toString();
    }

    /**
     * 写入文件内容
     *
     * @param path
     * @param text
     */
    public static void writeFile(String path, String text) {
        try {
            // Parent folders such as mzwres are created first, so the first write to a new path
            // can succeed.
            new File(path).getParentFile().mkdirs();
            OutputStream os = new FileOutputStream(path);
            os.write(text.getBytes("UTF-8"));
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化配置文件的保存路径
     *
     * @param context
     * @return
     */
    public static String getInitConfigSavePath(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/mzwres/init_config";
    }
}
