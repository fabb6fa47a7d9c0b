// Stand-in for QuickSDK's User (the sign-in service is not rebuilt): every login succeeds as a
// fresh account, every logout succeeds, and role reports are only logged.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
    private static final User instance = new User();

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        String uid = UUID.randomUUID().toString().replace("-", "");
        Log.d("QuickSDK", "login " + uid);
        QuickSDK.getInstance().getLoginNotifier().onSuccess(
                new UserInfo(uid, "player_" + uid.substring(0, 8), "p" + uid, UUID.randomUUID().toString()));
    }

    public void logout(Activity activity) {
        Log.d("QuickSDK", "logout");
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
        Log.d("QuickSDK", "role " + (isCreate ? "created " : "updated ") + roleInfo);
    }
}
