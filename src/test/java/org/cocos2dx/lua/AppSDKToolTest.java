/*
 * Drives AppSDKTool.LuaToAndroidFun with the JSON messages the Lua game sends and checks both
 * ends. It reads what reached the SDK back from the QuickSDK log tag, and what reached native code
 * from the calls ShadowShellApiHelper records. Each test starts from a freshly launched app with
 * those records and the log cleared. After each message the main looper and any retry timer are
 * settled, so results posted to the activity's handler have arrived before the assertions.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;

import org.cocos2dx.game.ShadowShellApiHelper;
import org.cocos2dx.game.ShadowShellApiHelper.Call;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppSDKToolTest {
    /**
     * Native code sees a logout as key 2 with this fixed body, both for a logout the SDK starts
     * and for an account switch.
     */
    private static final Call LOGOUT = new Call(2, "{\"tips\":\"Logout\"}");
    /**
     * Static in the shadow, so it outlives each test and has to be cleared in launch.
     */
    private final List<Call> calls = ShadowShellApiHelper.calls;
    private Activity activity;

    @Before
    public void launch() throws Exception {
        // Cleared before launch so records left by earlier tests are gone.
        calls.clear();
        activity = LuaHost.launch();
        // Cleared after launch so the init line written during start-up is not counted by sdk().
        ShadowLog.clear();
    }

    /** What the QuickSDK stand-in received. */
    private static List<String> sdk() {
        return ShadowLog.getLogsForTag("QuickSDK").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /**
     * Settling after each call lets posted results and a pending login retry run before the test
     * looks.
     */
    private static void lua(String message) throws InterruptedException {
        AppSDKTool.LuaToAndroidFun(message);
        LuaHost.settle();
    }

    @Test
    public void loginHandsTheSdkAccountToNativeKey1() throws Exception {
        lua("{\"funType\":\"Login\"}");
        // One native call with key 1; its content is the account as JSON.
        assertEquals(1, calls.size());
        assertEquals(1, calls.get(0).key());
        JSONObject account = new JSONObject(calls.get(0).content());
        // AccId is the uid that the SDK logged at login, and Pwd repeats it.
        String uid = account.getString("AccId");
        assertTrue(sdk().contains("login " + uid));
        assertEquals(uid, account.getString("Pwd"));
        assertEquals(AppActivity.m_channel_id, account.getString("ChannelId"));
        for (String key : new String[] {"UserName", "PlatformUid", "Token"}) {
            assertFalse(key, account.getString(key).isEmpty());
        }
    }

    @Test
    public void failedLoginIsRetriedAfterThreeSeconds() throws Exception {
        long start = System.nanoTime();
        // Fires the failure straight into the registered notifier, as the SDK would.
        QuickSDK.getInstance().getLoginNotifier().onFailed("-1", "network");
        LuaHost.settle();
        // Nanoseconds divided by 1_000_000 give milliseconds; settle returns only after the Timer
        // thread is gone, so at least 3000 ms of real time have passed.
        assertTrue((System.nanoTime() - start) / 1_000_000 >= 3000);
        // One call only: the failure itself sends nothing to native code, only the retried login
        // does.
        assertEquals(1, calls.size());
        assertEquals(1, calls.get(0).key());
    }

    @Test
    public void roleIsReportedAsCreatedOnlyWhenIsCreateIsTrue() throws Exception {
        // IsCreate counts only as the text "true"; "yes" on the next line is reported as an
        // update.
        lua("{\"funType\":\"UserInfo\",\"funData\":{\"RoleName\":\"凌云\",\"IsCreate\":\"true\"}}");
        lua("{\"funType\":\"UserInfo\",\"funData\":{\"IsCreate\":\"yes\"}}");
        List<String> roles = sdk();
        // Two lines, since the log was cleared after launch.
        assertEquals(2, roles.size());
        assertTrue(roles.get(0), roles.get(0).startsWith("role created GameRoleInfo{serverID=1, serverName=测试服务器, gameRoleName=凌云,"));
        // The second message gives no RoleName and the update shows 取个好名字, so that is the default
        // name; serverID 1 and 测试服务器 are filled in for both reports.
        assertTrue(roles.get(1), roles.get(1).startsWith("role updated GameRoleInfo{serverID=1, serverName=测试服务器, gameRoleName=取个好名字,"));
    }

    @Test
    public void payHandsOrderAndRoleToTheSdkWhichAnswersUnpaid() throws Exception {
        lua("{\"funType\":\"Pay\",\"funData\":{\"GoodsName\":\"元宝\",\"Count\":60,\"Amount\":6,\"GameRoleId\":\"8801\"}}");
        String pay = sdk().get(0);
        // Count 60 and Amount 6 come through as count=60 and amount=6.0, and the missing
        // description is filled with 商品描述.
        assertTrue(pay, pay.contains("goodsName=元宝, goodsDesc=商品描述, count=60, amount=6.0,"));
        assertTrue(pay, pay.contains("gameRoleID=8801,"));
        // Payment here always answers unpaid, so the manager's failure log is the expected end of
        // the flow.
        assertTrue(ShadowLog.getLogsForTag("QuickSDKManager").stream().anyMatch(l -> l.msg.equals("onFailed: 支付失败")));
    }

    @Test
    public void onlyALogoutStartedInTheSdkReachesTheGame() throws Exception {
        lua("{\"funType\":\"LogOut\"}");
        // A logout asked for by Lua reaches the SDK but sends nothing to native code; only the
        // SDK's own logout notifier does.
        assertTrue(sdk().contains("logout"));
        assertTrue(calls.isEmpty());

        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
        LuaHost.settle();
        assertEquals(List.of(LOGOUT), calls);
    }

    @Test
    public void accountSwitchReachesTheGameAsLogout() throws Exception {
        // There is no settle before the assertion, so the switch must reach native code
        // synchronously, not through the handler.
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("u2", "player_u2", "pu2", "t2"));
        assertEquals(List.of(LOGOUT), calls);
    }

    @Test
    public void exitAsksFirstAndCancelLetsTheGameGoOn() throws Exception {
        // The SDK reports no exit dialog of its own, so the game shows its own confirmation.
        lua("{\"funType\":\"Exit\"}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("退出", shadowOf(dialog).getTitle().toString());
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());

        // The negative button dismisses the dialog, leaves the activity running and must not call
        // Sdk.exit.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        LuaHost.settle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertFalse(sdk().contains("exit"));
    }

    @Test
    public void beianPageOpensInABrowser() throws Exception {
        // funType carries the address after a comma, and the browser intent must get exactly that
        // address.
        lua("{\"funType\":\"openUrl,https://beian.miit.gov.cn/\"}");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://beian.miit.gov.cn/", browser.getDataString());
    }

    @Test
    public void channelIdIsTheSdkChannel() throws Exception {
        // Launching again makes onCreate read this property into m_channel_id; it is cleared in
        // finally so later tests see the default channel 1.
        System.setProperty("quicksdk.channel", "27");
        try {
            LuaHost.launch();
            assertEquals("27", AppSDKTool.sdkGetChannelID());
        } finally {
            System.clearProperty("quicksdk.channel");
        }
    }

    @Test
    public void testLogsOneLine() {
        // Test logs its argument after a fixed prefix under the LuaToAndroidFun tag.
        AppSDKTool.Test("hello");
        assertEquals(List.of("------11111hello"),
                ShadowLog.getLogsForTag("LuaToAndroidFun").stream().map(l -> l.msg).collect(Collectors.toList()));
    }

    @Test
    public void mistakesAreOnlyLogged() throws Exception {
        // Six bad messages: no funType, Pay and UserInfo without funData, an unknown funType, and
        // non-numeric Count and Amount.
        lua("{\"funData\":{}}");
        lua("{\"funType\":\"Pay\"}");
        lua("{\"funType\":\"UserInfo\"}");
        lua("{\"funType\":\"Fly\"}");
        lua("{\"funType\":\"Pay\",\"funData\":{\"Count\":\"many\"}}");
        lua("{\"funType\":\"Pay\",\"funData\":{\"Amount\":\"six\"}}");
        assertTrue(calls.isEmpty());
        assertTrue(sdk().isEmpty());
        // Three failures are logged with their exception by AppSDKTool and two by QuickSDKManager;
        // nothing reaches the SDK or native code.
        assertEquals(3, ShadowLog.getLogsForTag("LuaToAndroidFun").stream().filter(l -> l.throwable != null).count());
        assertEquals(2, ShadowLog.getLogsForTag("QuickSDKManager").stream().filter(l -> l.throwable != null).count());
    }
}
