/*
 * On a tap of a Xiaomi push notification, parses the message content as JSON and copies the fields
 * t, f, g, m, messageSource and messageType into a Bundle. It then starts the app's launcher
 * activity in a new task with those extras. The e field is normalised first. Any parse or launch
 * failure is caught and only printed, so the tap then does nothing.
 */
package com.im.easemob.receiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.push.platform.mi.EMMiMsgReceiver;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.json.JSONObject;

public class MiMsgReceiver extends EMMiMsgReceiver {
    private static String TAG = MiMsgReceiver.class.getSimpleName();


    @SuppressLint("WrongConstant")
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        String messageContent = message.getContent();
        Log.i(TAG,"onReceivePassThroughMessage get Content: " + messageContent);
        try {
            JSONObject json = new JSONObject(messageContent);
            // optString returns an empty string for absent keys, so missing fields reach the
            // Bundle as empty strings, never null.
            String t = json.optString("t");
            String f = json.optString("f");
            String g = json.optString("g");
            String m = json.optString("m");
            String messageSource = json.optString("messageSource");
            String messageType = json.optString("messageType");
            Bundle bundle = new Bundle();
            String e = json.optString("e");
            Log.i(TAG,"onNotificationMessageClicked is e. "+e);
            // A non-empty e must itself be JSON text. If it has a non-empty bizType, only that
            // value is kept, e.g. {"bizType":"order"} becomes "order". Otherwise the raw e text is
            // passed on, and an absent e becomes "{}".
            if (!TextUtils.isEmpty(e)){
                JSONObject eJson = new JSONObject(e);
                String bizType = eJson.optString("bizType");
                if (TextUtils.isEmpty(bizType)){
                    bundle.putString("e", e);
                }else {
                    bundle.putString("e", bizType);
                }
                Log.i(TAG,"onNotificationMessageClicked is bizType. "+bizType);
            }else {
                bundle.putString("e", "{}");
            }

            bundle.putString("f", f);
            bundle.putString("t", t);
            bundle.putString("g", g);
            bundle.putString("m", m);
            bundle.putString("messageSource", messageSource);
            bundle.putString("messageType", messageType);

            // Extras are merged into the launch intent, so the activity reads the same keys as the
            // other vendor receivers put.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Log.i(TAG,"onNotificationMessageClicked is intent. "+intent);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);



        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
