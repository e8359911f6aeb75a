// Stand-in for the Easemob chat SDK's EMClient (native code and a chat server, not to be had
// here): it records the Huawei push token that it is given instead of sending it to the server.
package com.hyphenate.chat;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();
    private volatile String hmsPushToken;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void sendHMSPushTokenToServer(String token) {
        hmsPushToken = token;
    }

    public String getHMSPushToken() {
        return hmsPushToken;
    }
}
