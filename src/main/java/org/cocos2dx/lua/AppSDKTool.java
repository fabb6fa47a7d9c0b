/*
 * Entry points the Lua layer calls to reach Android. LuaToAndroidFun parses a JSON message: its
 * funType string picks an AppActivity.dispatcher code, and its optional funData object is
 * forwarded as text. sdkGetChannelID returns the channel ID that AppActivity keeps in a static
 * field.
 */
package org.cocos2dx.lua;

import android.util.Log;

import org.json.JSONObject;

public class AppSDKTool
{
	public static void Test(String message)
	{
		Log.d("LuaToAndroidFun", "------11111"+message);
	}


	public static void LuaToAndroidFun(String message) {
		// 这个函数为Lua要求Android做事情的接口，Lua层传来的json字符串需要在此处解析
		// 不同的功能通过类型值来对应
		Log.d("LuaToAndroidFun", "------11111");
		Log.d("LuaToAndroidFun", message);
		try {
			JSONObject jsonObject = new JSONObject(message);
			JSONObject funObject = null;
			// When funData is absent, funObject stays null, so Pay and UserInfo throw on toString
			// and end in the catch below, which only logs.
			if (jsonObject.has("funData"))
				funObject = jsonObject.getJSONObject("funData");
			// A missing funType also throws here and is only logged, so nothing is dispatched.
			String funType = jsonObject.getString("funType");

			switch (funType) {
				case "Pay":
					AppActivity.getInstance().dispatcher(104, funObject.toString());
					break;
				case "Login":
					AppActivity.getInstance().dispatcher(103, "");
					break;
				case "LogOut":
					AppActivity.getInstance().dispatcher(102, "");
					break;
				case "Exit":
					AppActivity.getInstance().dispatcher(101, "");
					break;
				case "UserInfo":
					AppActivity.getInstance().dispatcher(100, funObject.toString());
					break;
				case "openUrl,https://beian.miit.gov.cn/":
					AppActivity.getInstance().dispatcher(105, "");
					break;
				// Any other funType, including one that differs only in letter case, is ignored
				// without a log line.
				default:
					break;
			}
		} catch (Exception e) {
			Log.d("LuaToAndroidFun", "LuaToAndroidFun: ", e);
		}

	}

	public static String sdkGetChannelID()
	{
		String channel = AppActivity.m_channel_id;
		Log.d("获取渠道号",channel);
		return channel;
	}

}
