// Stand-in for the SDK's plugin loader (not in this repository). It needs the plugin file, but
// creates the service class from the app's own class loader instead of loading it from that file.
package com.jaldara.plugin;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.jaldara.plugin.manager.LApkManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class LPluginOpener {
	private static final Map<ServiceConnection, Service> bound = new HashMap<ServiceConnection, Service>();

	public static void bindService(Context context, String pluginPath, String className, Intent intent,
			final ServiceConnection connection, int flags) {
		if (!new File(pluginPath).exists()) {
			Log.e("LPluginOpener", "no plugin at " + pluginPath);
			return;
		}
		try {
			Service service = (Service) context.getClassLoader().loadClass(className).newInstance();
			LApkManager.loaded(pluginPath);
			service.onCreate();
			final IBinder binder = service.onBind(intent);
			synchronized (bound) {
				bound.put(connection, service);
			}
			final ComponentName name = new ComponentName(context.getPackageName(), className);
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					connection.onServiceConnected(name, binder);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void unBindService(Context context, ServiceConnection connection) {
		Service service;
		synchronized (bound) {
			service = bound.remove(connection);
		}
		if (service != null) {
			service.onDestroy();
		}
	}
}
