// Stand-in for QuickSDK's LogoutNotifier (the channel SDK is not rebuilt): the callbacks that the game registers.
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();
    void onFailed(String code, String msg);
}
