// Stand-in for the game-SDK aggregator's library (not in this repository): only what the adapter uses.
package com.belsanex.cn.ganga.helper;

public class SFOnlineUser {
	private final String channelUserId;
	private final String userName;

	public SFOnlineUser(String channelUserId, String userName) {
		this.channelUserId = channelUserId;
		this.userName = userName;
	}

	public String getChannelUserId() {
		return channelUserId;
	}

	public String getUserName() {
		return userName;
	}
}
