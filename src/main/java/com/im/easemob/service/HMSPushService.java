/*
 * Receives new Huawei HMS push tokens and forwards any non-null, non-empty token to the chat
 * server through EMClient. Otherwise it only logs a failure.
 */
package com.im.easemob.service;

import com.huawei.hms.push.HmsMessageService;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.EMLog;

public class HMSPushService extends HmsMessageService {

    @Override
    public void onNewToken(String token) {
        // Null and empty tokens are both rejected.
        if (!(token != null && !token.equals(""))) {
            EMLog.e("HWHMSPush", "service register huawei hms push token fail!");
            return;
        }

        EMLog.d("HWHMSPush", "service register huawei hms push token success token:" + token);
        EMClient.getInstance().sendHMSPushTokenToServer(token);
    }
}
