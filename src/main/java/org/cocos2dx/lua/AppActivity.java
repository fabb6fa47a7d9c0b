/*
 * Hosts the game and connects it to QuickSDK. onCreate stores itself in the static instance and
 * reads the channel. It then hands itself to QuickSDKManager and registers the notifiers, and only
 * then calls Sdk.init, so init's answer has a listener. Requests from the game arrive as a type
 * code plus JSON text, and dispatcher sends each one to QuickSDKManager or to a browser. Results
 * go back to native code through JaveToCpp, either directly or through sendMessageWith, which
 * first moves a Message onto the main thread.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quicksdk.Extend;
import com.quicksdk.Sdk;

import org.cocos2dx.jubaosdk.ShellApiHelper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's activity. Lua reaches it through AppSDKTool; results go back to the game's native
 * code through JaveToCpp.
 */
public class AppActivity extends Activity {
    // The game's QuickSDK product code and key, handed to Sdk.init.
    private static final String QUICK_PRODUCT_CODE = "ncht";
    private static final String QUICK_PRODUCT_KEY = "ncht";

    /**
     * Set in onCreate and never cleared here, so it is null before the first onCreate and
     * afterwards holds the most recently created activity.
     */
    public static AppActivity instance;
    //渠道号，sdkGetChannelID 交给 Lua
    public static String m_channel_id = "";

    // Messages from the SDK callbacks reach the game on the main thread.
    private final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        // msg.what becomes the key and msg.obj must be a String or null; any other object throws
        // ClassCastException here on the main thread.
        JaveToCpp(msg.what, (String) msg.obj);
        return true;
    });

    public static AppActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // getChannelType's int is turned into text, e.g. 27 becomes "27", and it is read before
        // init so it is ready as soon as Lua asks.
        m_channel_id = String.valueOf(Extend.getInstance().getChannelType());
        // Context and notifiers must be in place before Sdk.init below, because init reports
        // through QuickSDK's init notifier and an answer with nothing registered would be lost.
        QuickSDKManager.getInstance().setmContext(this);
        QuickSDKManager.getInstance().initQkNotifiers();
        Sdk.getInstance().init(this, QUICK_PRODUCT_CODE, QUICK_PRODUCT_KEY);
    }

    /**
     * Runs a request that AppSDKTool.LuaToAndroidFun forwards from Lua. A bad JSON content throws,
     * and the caller logs it.
     */
    public void dispatcher(int type, String content) throws JSONException {
        // Codes are 100 role info, 101 exit, 102 logout, 103 login, 104 pay and 105 the fixed
        // beian page. Unknown codes do nothing, and content is parsed only for 100 and 104, so for
        // the others it may be anything.
        switch (type) {
            case 100:
                QuickSDKManager.getInstance().setUserInfo(new JSONObject(content));
                break;
            case 101:
                QuickSDKManager.getInstance().exit();
                break;
            case 102:
                QuickSDKManager.getInstance().logout();
                break;
            case 103:
                QuickSDKManager.getInstance().login();
                break;
            case 104:
                QuickSDKManager.getInstance().pay(new JSONObject(content));
                break;
            case 105:
                // The address is fixed here; content is not read for this code.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://beian.miit.gov.cn/")));
                break;
            default:
                break;
        }
    }

    /** Hands a result to the game's native code. */
    public static void JaveToCpp(int key, String content) {
        // The third argument is always empty from this side.
        ShellApiHelper.nativeDispatch(key, content, "");
    }

    public void sendMessageWith(Message msg) {
        // Callable from any thread; the handler runs JaveToCpp on the main looper.
        handler.sendMessage(msg);
    }
}
