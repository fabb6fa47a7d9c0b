// Stand-in for QuickSDK's UserInfo (the sign-in service is not rebuilt): the account that a login
// or an account switch hands to the game.
package com.quicksdk.entity;

public class UserInfo {
    private final String uid;
    private final String userName;
    private final String platformUid;
    private final String token;

    public UserInfo(String uid, String userName, String platformUid, String token) {
        this.uid = uid;
        this.userName = userName;
        this.platformUid = platformUid;
        this.token = token;
    }

    public String getUID() { return uid; }
    public String getUserName() { return userName; }
    public String getPlatformUid() { return platformUid; }
    public String getToken() { return token; }
}
