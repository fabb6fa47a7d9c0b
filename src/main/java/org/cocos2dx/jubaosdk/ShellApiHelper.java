package org.cocos2dx.jubaosdk;

public class ShellApiHelper
{
	/**
	 * Implemented in native code; Java only declares the signature here.
	 */
	public static native void nativeDispatch(final int key, final String content, String funData);
    public static void pay(String appId, String amount, String goodsName, String remark, String payId, String playerId)
	{
		
	}
}
