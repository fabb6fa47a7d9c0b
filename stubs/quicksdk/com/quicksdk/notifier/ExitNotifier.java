// Stand-in for QuickSDK's ExitNotifier (the channel SDK is not rebuilt): the callbacks that the game registers.
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();
    void onFailed(String code, String msg);
}
