// Stand-in for the 360 game SDK's Matrix class (not in this repository): logs that it ran.
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.util.Log;

public class Matrix {
	public static void init(Activity activity) {
		Log.i("Matrix", "init " + activity.getClass().getSimpleName());
	}

	public static void destroy(Activity activity) {
		Log.i("Matrix", "destroy " + activity.getClass().getSimpleName());
	}
}
