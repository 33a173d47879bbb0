// Stand-in for the game-SDK aggregator's library (not in this repository): only what the adapter uses.
package com.belsanex.cn.ganga.base;

import android.content.Context;
import android.util.Log;

// Stands for the aggregator's login check: the user id is made from the channel's token.
public class ComReq {
	public void request(Context context, IPW pw, int type, int subType, IHttpListener listener) {
		IPR request = new IPR(pw.toByteArray());
		String token = request.readUTF8AsStringWithLength(2);
		String appId = request.readUTF8AsStringWithLength(2);
		Log.i("ComReq", "request " + type + "/" + subType + " appId=" + appId + " token=" + token);
		String userId = token.isEmpty() ? "" : "u" + Integer.toHexString(token.hashCode());
		IPW reply = new IPW();
		reply.write(0);
		reply.writeUTF8WithLength(userId, 2);
		reply.writeUTF8WithLength("player " + userId, 2);
		listener.response(true, new IPR(reply.toByteArray()), "");
	}
}
