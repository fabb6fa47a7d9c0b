// Stand-in for QuickSDK's PayNotifier (the channel SDK is not rebuilt): the callbacks that the game registers.
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);
    void onCancel(String cpOrderID);
    void onFailed(String orderID, String code, String msg);
}
