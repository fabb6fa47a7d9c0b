// Stand-in for QuickSDK's InitNotifier (the channel SDK is not rebuilt): the callbacks that the game registers.
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();
    void onFailed(String code, String msg);
}
