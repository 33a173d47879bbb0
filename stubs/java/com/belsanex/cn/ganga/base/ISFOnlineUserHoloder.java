// Stand-in for the game-SDK aggregator's library (not in this repository): only what the adapter uses.
package com.belsanex.cn.ganga.base;

import android.content.Context;

import com.belsanex.cn.ganga.helper.SFOnlineUser;

public final class ISFOnlineUserHoloder {
	public static SFOnlineUser createUser(Context context, String userId, String userName, String token) {
		return new SFOnlineUser(userId, userName);
	}
}
