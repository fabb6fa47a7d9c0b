// Stand-in for QuickSDK's Extend (the channel SDK is not rebuilt): the channel that the build is
// packaged for comes from system properties, quicksdk.channel for the channel type.
package com.quicksdk;

public class Extend {
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        return Integer.parseInt(getExtrasConfig("channel"));
    }

    public int getParentChannelType() {
        return getChannelType();
    }

    public String getExtrasConfig(String key) {
        return System.getProperty("quicksdk." + key, "channel".equals(key) ? "1" : "");
    }
}
