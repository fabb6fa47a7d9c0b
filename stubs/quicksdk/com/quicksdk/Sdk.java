// Stand-in for QuickSDK's Sdk (the channel SDK is not rebuilt): init and exit always succeed.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

public class Sdk {
    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() {
        return instance;
    }

    public void init(Activity activity, String productCode, String productKey) {
        Log.d("QuickSDK", "init product " + productCode);
        QuickSDK.getInstance().getInitNotifier().onSuccess();
    }

    public void exit(Activity activity) {
        Log.d("QuickSDK", "exit");
        QuickSDK.getInstance().getExitNotifier().onSuccess();
    }
}
