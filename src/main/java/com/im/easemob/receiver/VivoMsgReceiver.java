/*
 * On a tap of a vivo push notification, builds a JSON object from the notification's params and
 * copies the fields t, f, g, m, messageSource and messageType into a Bundle. It then starts the
 * app's launcher activity in a new task with those extras. The handling matches the Xiaomi
 * receiver, so the launched activity sees the same keys whichever vendor delivered the push.
 * Failures are caught and printed.
 */
package com.im.easemob.receiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.push.platform.vivo.EMVivoMsgReceiver;
import com.vivo.push.model.UPSNotificationMessage;

import org.json.JSONObject;

public class VivoMsgReceiver extends EMVivoMsgReceiver {
    private static final String TAG = VivoMsgReceiver.class.getSimpleName();

    @SuppressLint("WrongConstant")
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
        Log.i(TAG,"onNotificationMessageClicked is called. " + message.getParams());
        Log.i(TAG,"onNotificationMessageClicked is getContent. " + message.getContent());
        try {
            // Fields come from the params; the content is only logged above.
            JSONObject json = new JSONObject(message.getParams());
            String t = json.optString("t");
            String f = json.optString("f");
            String g = json.optString("g");
            String m = json.optString("m");
            String messageSource = json.optString("messageSource");
            String messageType = json.optString("messageType");
            Bundle bundle = new Bundle();
            String e = json.optString("e");
            Log.i(TAG,"onNotificationMessageClicked is e. "+e);
            // A non-empty e must parse as JSON. A non-empty bizType replaces it, e.g.
            // {"bizType":"chat"} gives "chat". Otherwise the raw e text is kept, and an empty e
            // becomes "{}".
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

            // Absent keys were read with optString, so each value here is at worst an empty
            // string.
            bundle.putString("f", f);
            bundle.putString("t", t);
            bundle.putString("g", g);
            bundle.putString("m", m);
            bundle.putString("messageSource", messageSource);
            bundle.putString("messageType", messageType);

            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Log.i(TAG,"onNotificationMessageClicked is intent. "+intent);
            intent.putExtras(bundle);
            // NEW_TASK is needed because a receiver context, not an activity, starts the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
