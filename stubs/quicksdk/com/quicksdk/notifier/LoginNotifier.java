// Stand-in for QuickSDK's LoginNotifier (the channel SDK is not rebuilt): the callbacks that the game registers.
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);
    void onCancel();
    void onFailed(String code, String msg);
}
