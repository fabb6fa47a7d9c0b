/*
 * Packs a payment request given as separate strings into a JSON object under the keys
 * QuickSDKManager.pay reads, then hands it to the shared manager. Any order field not set here,
 * such as ServerId or Count, takes the manager's default.
 */
package org.cocos2dx.jubaosdk;

import android.util.Log;

import org.cocos2dx.lua.QuickSDKManager;
import org.json.JSONException;
import org.json.JSONObject;

public class ShellApiHelper
{
	public static native void nativeDispatch(final int key, final String content, String funData);
    public static void pay(String appId, String amount, String goodsName, String remark, String payId, String playerId)
	{
		// appId has no field in the order: QuickSDK's product comes from its init.
		try {
			JSONObject funData = new JSONObject();
			funData.put("Amount", amount);
			funData.put("GoodsName", goodsName);
			funData.put("GoodsId", payId);
			funData.put("ExtrasParams", remark);
			funData.put("GameRoleId", playerId);
			// Amount goes in as text, and pay reads it with getDouble, so it must be numeric text
			// such as "6".
			QuickSDKManager.getInstance().pay(funData);
		} catch (JSONException e) {
			Log.w("ShellApiHelper", "pay: ", e);
		}
	}
}
