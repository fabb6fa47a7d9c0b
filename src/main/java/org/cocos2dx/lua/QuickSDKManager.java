/*
 * Wraps the QuickSDK for the game through one shared instance. That instance holds the Activity
 * set by setmContext, which login, setUserInfo, pay and logout pass to the SDK, so setmContext has
 * to run before them. initQkNotifiers registers the callbacks that carry results back: login
 * success and account switch reach native code through AppActivity.JaveToCpp, a logout the game
 * did not start is posted as message 2, a failed login retries after three seconds, and a
 * confirmed exit ends the process. setUserInfo and pay turn JSON from the game into the SDK's role
 * and order objects, filling each absent key with a fixed value.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Message;
import android.util.Log;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickSDKManager {
    /**
     * Null until setMContext runs; login dereferences it directly, so calling login before then
     * throws.
     */
    private Activity mContext;//上下文对象
    /**
     * Created on the first getInstance call and then reused. The login Runnable reads mContext
     * through it, so it sees whatever Activity was set last.
     */
    private static  QuickSDKManager manager;
    /**
     * True from logout() until the logout notifier answers. It tells the success callback that the
     * game asked for the logout, so that logout is not posted back as a message.
     */
    private boolean activeLogout = false;//主动注销游戏
    /**
     * Only the init success callback sets this. A failed init leaves it false.
     */
    public boolean isInit = false;//sdk初始化是否完成
    private  String QuickTag ="QuickSDKManager";
    //获取对象
    public static QuickSDKManager getInstance(){
        // The first call creates the instance, and later calls return the same object, so the
        // context and both flags are shared by every caller.
        if (manager==null){
            manager = new QuickSDKManager();
        }
        return manager;
    }

    //设置上下文
    public void setmContext(Activity mContext){

        // A later call replaces the Activity used by all SDK calls made after it.
        this.mContext = mContext;
    }

    //登录
    public void login(){

        Log.d(QuickTag, "login: mContent"+mContext);
        // The SDK login is posted to the UI thread because callers include the Timer thread of the
        // login-failure retry below.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(QuickTag, "T2JRequestLogin: do login");
                User.getInstance().login(manager.mContext);
            }
        });
    }

    //设置用户信息
    public void setUserInfo(JSONObject jsonObject){
        Log.d(QuickTag, "setUserInfo: "+jsonObject);
        // A null object is logged and dropped, so no role is reported.
        if (jsonObject ==null){
            Log.d(QuickTag, "setUserInfo: 用户信息错误");
            return;
        }

        if(jsonObject!=null){
            try {
                // Each field below reads its key as a string when present and otherwise uses a
                // fixed placeholder, so even an empty object reports a complete role. getString
                // also turns numbers into text, so ServerId 3 becomes "3".
                GameRoleInfo gameRoleInfo = new GameRoleInfo();
                //服务器id（必填）
                if (jsonObject.has("ServerId")){
                    gameRoleInfo.setServerID(jsonObject.getString("ServerId"));
                }else{
                    gameRoleInfo.setServerID("1");
                }
                //服务器名称
                if (jsonObject.has("ServerName")){
                    gameRoleInfo.setServerName(jsonObject.getString("ServerName"));
                }else{
                    gameRoleInfo.setServerName("测试服务器");
                }
                //角色名称
                if (jsonObject.has("RoleName")){
                    // This method reads RoleName and RoleId, while pay reads GameRoleName and
                    // GameRoleId for the same role fields.
                    gameRoleInfo.setGameRoleName(jsonObject.getString("RoleName"));
                }else{
                    gameRoleInfo.setGameRoleName("取个好名字");
                }
                //角色ID
                if (jsonObject.has("RoleId")){
                    gameRoleInfo.setGameRoleID(jsonObject.getString("RoleId"));
                }else{
                    gameRoleInfo.setGameRoleID("1");
                }

                //游戏用户等级
                if (jsonObject.has("GameUserLevel")){
                    gameRoleInfo.setGameUserLevel(jsonObject.getString("GameUserLevel"));
                }else{
                    gameRoleInfo.setGameUserLevel("0");
                }

                //Vip等级
                if (jsonObject.has("VipLevel")){
                    gameRoleInfo.setVipLevel(jsonObject.getString("VipLevel"));
                }else{
                    gameRoleInfo.setVipLevel("9");
                }

                //余额
                if (jsonObject.has("GameBalance")){
                    gameRoleInfo.setGameBalance(jsonObject.getString("GameBalance"));
                }else{
                    gameRoleInfo.setGameBalance("5000");
                }

                //用户等级
                if (jsonObject.has("GameUserLevel")){
                    gameRoleInfo.setGameUserLevel(jsonObject.getString("GameUserLevel"));
                }else{
                    gameRoleInfo.setGameUserLevel("12");
                }

                //帮派名称
                if (jsonObject.has("PartyName")){
                    gameRoleInfo.setPartyName(jsonObject.getString("PartyName"));
                }else{
                    gameRoleInfo.setPartyName("无敌联盟");
                }

                //角色创建时间
                if (jsonObject.has("RoleCreateTime")){
                    gameRoleInfo.setRoleCreateTime(jsonObject.getString("RoleCreateTime"));
                }else{
                    gameRoleInfo.setRoleCreateTime("1473141432");
                }

                //帮派id
                if (jsonObject.has("PartyId")){
                    gameRoleInfo.setPartyId(jsonObject.getString("PartyId"));
                }else{
                    gameRoleInfo.setPartyId("1100");
                }

                //性别
                if (jsonObject.has("GameRoleGender")){
                    gameRoleInfo.setGameRoleGender(jsonObject.getString("GameRoleGender"));
                }else{
                    gameRoleInfo.setGameRoleGender("男");
                }

                //角色战力
                if (jsonObject.has("GameRolePower")){
                    gameRoleInfo.setGameRolePower(jsonObject.getString("GameRolePower"));
                }else{
                    gameRoleInfo.setGameRolePower("38");
                }

                //帮派成员角色id
                if (jsonObject.has("PartyRoleId")){
                    gameRoleInfo.setPartyRoleId(jsonObject.getString("PartyRoleId"));
                }else{
                    gameRoleInfo.setPartyRoleId("11");
                }

                //帮派角色名称
                if (jsonObject.has("PartyRoleName")){
                    gameRoleInfo.setPartyRoleName(jsonObject.getString("PartyRoleName"));
                }else{
                    gameRoleInfo.setPartyRoleName("帮主");
                }

                //职业ID
                if (jsonObject.has("ProfessionId")){
                    gameRoleInfo.setProfessionId(jsonObject.getString("ProfessionId"));
                }else{
                    gameRoleInfo.setProfessionId("38");
                }

                //职业名称
                if (jsonObject.has("Profession")){
                    gameRoleInfo.setProfession(jsonObject.getString("Profession"));
                }else{
                    gameRoleInfo.setProfession("法师");
                }

                boolean isCreate = false;
                // Only a value whose text is exactly "true" marks a new role; a JSON boolean true
                // qualifies because getString renders it as "true". A missing key or a value such
                // as "1" or "TRUE" reports an existing role.
                if (jsonObject.has("IsCreate")&&jsonObject.getString("IsCreate").equals("true")){
                    isCreate = true;
                    Log.d(QuickTag, "sdk事件上报00021 "+jsonObject.getString("IsCreate"));
                }

                //好友列表
                gameRoleInfo.setFriendlist("无");
                Log.d(QuickTag, "sdk事件上报开始 "+gameRoleInfo);
                // Any JSON or SDK exception in this block is only logged, so the caller gets no
                // failure signal.
                User.getInstance().setGameRoleInfo(mContext, gameRoleInfo, isCreate);
                Log.d(QuickTag, "sdk事件上报结束 "+isCreate);



            }catch (Exception e){
                Log.w(QuickTag, "setUserInfo: 角色信息上报失败：",e );
            }

        }
    }

    //支付
    public void pay(JSONObject funData){
        // A null argument starts no payment and returns nothing to the caller.
        if (funData == null){
            Log.d(QuickTag, "pay: 支付失败，支付参数不能为空");
            return;
        }
        try {
            // Role fields are rebuilt from funData here and not taken from the last setUserInfo
            // call. A caller that omits them sends placeholders instead; ShellApiHelper, for
            // example, supplies only GameRoleId.
            GameRoleInfo gameRoleInfo =new GameRoleInfo();
            //服务器id（必填）
            if (funData.has("ServerId")){
                gameRoleInfo.setServerID(funData.getString("ServerId"));
            }else{
                gameRoleInfo.setServerID("1");
            }
              //服务器名称
            if (funData.has("ServerName")){
                gameRoleInfo.setServerName(funData.getString("ServerName"));
            }else{
                gameRoleInfo.setServerName("火星服务器");
            }
              //角色名称
            if (funData.has("GameRoleName")){
                gameRoleInfo.setGameRoleName(funData.getString("GameRoleName"));
            }else{
                gameRoleInfo.setGameRoleName("裁决之剑");
            }
              //游戏角色ID
            if (funData.has("GameRoleId")){
                gameRoleInfo.setGameRoleID(funData.getString("GameRoleId"));
            }else{
                gameRoleInfo.setGameRoleID("1121121");
            }
              //游戏用户等级
            if (funData.has("GameUserLevel")){
                gameRoleInfo.setGameUserLevel(funData.getString("GameUserLevel"));
            }else{
                gameRoleInfo.setGameUserLevel("12");
            }
                  //vip等级
            if (funData.has("VipLevel")){
                gameRoleInfo.setVipLevel(funData.getString("VipLevel"));
            }else{
                gameRoleInfo.setVipLevel("Vip4");
            }
                  //余额
            if (funData.has("GameBalance")){
                gameRoleInfo.setGameBalance(funData.getString("GameBalance"));
            }else{
                gameRoleInfo.setGameBalance("5000");
            }
            //帮派名称
            if (funData.has("PartyName")){
                gameRoleInfo.setPartyName(funData.getString("PartyName"));
            }else{
                gameRoleInfo.setPartyName("");
            }

            // Each call gets a fresh order number: a random UUID with its four hyphens removed,
            // which leaves 32 hex characters, so repeating a call never reuses an ID.
            OrderInfo orderInfo = new OrderInfo();
              //游戏订单号
            orderInfo.setCpOrderID(UUID.randomUUID().toString().replace("-",""));
             //商品名称
            if (funData.has("GoodsName")){
                orderInfo.setGoodsName(funData.getString("GoodsName"));
            }else{
                orderInfo.setGoodsName("元宝");
            }
            //商品数量
            if (funData.has("Count")){
                // getInt accepts numeric text as well, so "2" gives a count of 2.
                orderInfo.setCount(funData.getInt("Count"));
            }else{
                orderInfo.setCount(1);
            }
            //订单金额
            if (funData.has("Amount")){
                // getDouble turns "6" into 6.0. Text that is not a number throws, and the catch
                // below logs it and starts no payment.
                orderInfo.setAmount(funData.getDouble("Amount"));
            }else{
                orderInfo.setAmount(10);
            }
            //商品id
            if(funData.has("GoodsId")){
                orderInfo.setGoodsID(funData.getString("GoodsId"));
            }else{
                orderInfo.setGoodsID("101");
            }
            //扩展参数
            if (funData.has("ExtrasParams")){
                orderInfo.setExtrasParams(funData.getString("ExtrasParams"));
            }else {
                orderInfo.setExtrasParams("透传参数");
            }
            //角色创建时间
            if (funData.has("RoleCreateTime")){
                // This value belongs to the role object even though it is read among the order
                // fields; it only has to be set before the Payment call.
                gameRoleInfo.setRoleCreateTime(funData.getString("RoleCreateTime"));
            }else{
                gameRoleInfo.setRoleCreateTime("1473141432");
            }
            //商品描述
            if (funData.has("GoodsDesc")){
                orderInfo.setGoodsDesc(funData.getString("GoodsDesc"));
            }else{
                orderInfo.setGoodsDesc("商品描述");
            }

           // The result arrives later through the PayNotifier in initQkNotifiers, which only logs
           // it, so nothing here reports success or failure to the game.
           Payment.getInstance().pay(mContext,orderInfo,gameRoleInfo);
        } catch (Exception e) {
            Log.w(QuickTag, "pay: 支付参数有误：",e );
        }
    }


    //注销
    public void logout(){
        // The flag is set before the SDK call so that the success callback, which may run later,
        // knows the game started this logout.
        activeLogout = true;
        User.getInstance().logout(mContext);
    }

    //退出
    public void exit(){
        Log.d(QuickTag, "exitexitexitexitexitexitexitexitexitexit");
        // If the SDK shows its own exit dialog, exit is left to it. Otherwise a local confirm
        // dialog calls the SDK exit only on the positive button, and the negative button just
        // closes the dialog.
        if (QuickSDK.getInstance().isShowExitDialog()) {
            AppActivity.instance.runOnUiThread(new Runnable() {
                public void run() {
                    Sdk.getInstance().exit(AppActivity.instance);
                }
            });
        } else {
            // The dialog is built on the stored Activity, while the Runnable is posted through
            // AppActivity.instance.
            final Activity self = mContext;
            AppActivity.instance.runOnUiThread(new Runnable() {
                public void run() {
                    new AlertDialog.Builder(self).setTitle("退出").setMessage("是否退出游戏?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Sdk.getInstance().exit(self);
                        }
                    }).setNegativeButton("取消", null).show();
                }
            });
        }
    }

    //初始化sdk
    public void initQkNotifiers(){
        // Registers one handler per SDK event in a single chained call. The handlers share this
        // instance's isInit and activeLogout flags and call back into login() and AppActivity.
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                isInit = true;
                Log.d(QuickTag, "onSuccess: 初始化成功");
            }

            @Override
            public void onFailed(String code, String msg) {
                // On failure isInit stays false, and nothing here retries the init.
                Log.d(QuickTag, "onFailed: 初始化失败");
            }
        }).setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.d(QuickTag, "onSuccess: 登录成功");
                JSONObject paramsJson = new JSONObject();
                try {
                    // Pwd and AccId both carry the SDK UID, and the JSON goes to native code as
                    // message 1 through JaveToCpp.
                    paramsJson.put("Pwd", userInfo.getUID());
                    paramsJson.put("AccId", userInfo.getUID());//这个应该是唯一
                    paramsJson.put("UserName",userInfo.getUserName());
                    paramsJson.put("PlatformUid", userInfo.getPlatformUid());
                    int channelType = Extend.getInstance().getChannelType();
                    Extend.getInstance().getExtrasConfig("channel");
                    Extend.getInstance().getParentChannelType();
                    // The channel type is sent as text, so 12 becomes "12".
                    paramsJson.put("ChannelId",channelType+"");
                    paramsJson.put("Token",userInfo.getToken());
                    Log.d(QuickTag, paramsJson.toString());
                    AppActivity.JaveToCpp(1,paramsJson.toString());
                } catch (JSONException e) {
                    // A JSONException is rethrown unchecked, so it escapes the SDK callback
                    // instead of being logged.
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onCancel() {
                Log.d(QuickTag, "onCancel: 取消登录");

            }

            @Override
            public void onFailed(String code, String msg) {
                Log.d(QuickTag, "onFailed: 登录失败");
                // Login is retried after 3000 ms on a Timer thread. The task cancels its own Timer
                // so that thread ends, and login() posts to the UI thread again. A login that
                // keeps failing therefore retries every three seconds with no limit.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                                   @Override
                                   public void run() {
                                       timer.cancel();
                                       login();
                                       return;
                                   }
                               },3000);
            }
        }).setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                Log.d(QuickTag, "onSuccess: 注销成功"+activeLogout);
                JSONObject paramsJson = new JSONObject();
                try {
                    paramsJson.put("tips", "Logout");
                    Log.d(QuickTag, paramsJson.toString());
                    // activeLogout is read and cleared on the UI thread. A logout the game did not
                    // request is posted to AppActivity as message 2 with {"tips":"Logout"}, and a
                    // logout the game requested is dropped.
                    AppActivity.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(QuickTag, "onSuccess: 注销成功002"+activeLogout);

                            if (!activeLogout) {
                                Message msg = new Message();
                                msg.what = 2;
                                msg.obj = paramsJson.toString();
                                System.out.println("java" + "收到万能接口 ==》"+msg);
                                AppActivity.getInstance().sendMessageWith(msg);
                            }
                            // The flag is cleared after every success so that the next unrequested
                            // logout is reported again.
                            activeLogout = false;
                        }
                    });

                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                Log.d(QuickTag, "onFailed: 注销失败");
                // The flag is also cleared on failure, so a failed game logout does not hide a
                // later logout the game did not start.
                activeLogout = false;

            }
        }).setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.d(QuickTag, "onSuccess: 切换账号成功");
                JSONObject paramsJson = new JSONObject();
                try {
                    paramsJson.put("tips", "Logout");
                    Log.d(QuickTag, paramsJson.toString());
                    // An account switch reaches native code as message 2 with the same Logout
                    // payload, not with the new user's details.
                    AppActivity.JaveToCpp(2,paramsJson.toString());
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onCancel() {
                Log.d(QuickTag, "onCancel: 取消切换账号");

            }

            @Override
            public void onFailed(String code, String msg) {
                Log.d(QuickTag, "onFailed: 切换账号失败");

            }
        }).setPayNotifier(new PayNotifier() {
            // Payment success, cancel and failure are only logged; no result goes back to the
            // game.
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                Log.d(QuickTag, "onSuccess: 支付成功");

            }

            @Override
            public void onCancel(String cpOrderID) {
                Log.d(QuickTag, "onCancel: 取消支付");

            }

            @Override
            public void onFailed(String orderID, String code, String msg) {
                Log.d(QuickTag, "onFailed: 支付失败");

            }
        }).setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                Log.d(QuickTag, "onSuccess: 设置退出通知");
                // Finishes the activity, then ends the whole process with status 0, so no code
                // after this runs.
                AppActivity.getInstance().finish();
                System.exit(0);
            }

            @Override
            public void onFailed(String code, String msg) {
                // An exit failure only logs, and the game keeps running.
                Log.d(QuickTag, "onFailed: 退出失败");
            }
        });
    }


}
