// Stand-in for the SDK's plugin loader (not in this repository): keeps which plugin files are loaded.
package com.jaldara.plugin.manager;

import java.util.HashSet;
import java.util.Set;

public class LApkManager {
	static final Set<String> loaded = new HashSet<String>();

	public static void loaded(String pluginPath) {
		loaded.add(pluginPath);
	}

	// 停用已载入的插件
	public static void clearApk() {
		loaded.clear();
	}
}
