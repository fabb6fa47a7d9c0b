/*
 * Checks that ShellApiHelper.pay, called as the native side calls it, turns its six text arguments
 * into a QuickSDK order with the right role, and that the payment's unpaid answer is logged
 * exactly once by QuickSDKManager.
 */
package org.cocos2dx.jubaosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.lua.LuaHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShellApiHelperTest {
    @Test
    public void payHandsTheOrderToTheSdk() throws Exception {
        LuaHost.launch();
        // Arguments go in the order appId, amount, goodsName, remark, payId, playerId, so "30"
        // must come out as amount=30.0, "month" as extrasParams, "102" as goodsID and "8801" as
        // gameRoleID.
        ShellApiHelper.pay("app1", "30", "月卡", "month", "102", "8801");

        List<ShadowLog.LogItem> sdk = ShadowLog.getLogsForTag("QuickSDK");
        // The last QuickSDK line is taken because launch has already logged the init under the
        // same tag.
        String pay = sdk.get(sdk.size() - 1).msg;
        assertTrue(pay, pay.startsWith("pay OrderInfo{"));
        assertTrue(pay, pay.contains("goodsID=102, goodsName=月卡,"));
        assertTrue(pay, pay.contains("amount=30.0, extrasParams=month}"));
        assertTrue(pay, pay.contains("gameRoleID=8801,"));
        // Exactly one failure means the order reached Payment once.
        assertEquals(1, ShadowLog.getLogsForTag("QuickSDKManager").stream().filter(l -> l.msg.equals("onFailed: 支付失败")).count());
    }
}
