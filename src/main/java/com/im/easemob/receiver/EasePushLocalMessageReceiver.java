/*
 * Handles taps on local notifications. When the broadcast's action equals the click constant and
 * its extras hold a parcelable message under "localEMMessage", the message is converted to a React
 * map. The map is wrapped in a one-element array and posted on the default EventBus as an
 * OnReceivedLocalMessageEvent for any subscriber.
 */
package com.im.easemob.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.hyphenate.chat.EMMessage;
import com.im.easemob.EasemobConverter;
import com.im.easemob.event.OnReceivedLocalMessageEvent;

import org.greenrobot.eventbus.EventBus;


public class EasePushLocalMessageReceiver extends BroadcastReceiver {
    private static final String TAG = "EasePushLocalMessageRec";
    /**
     * Action the notification's broadcast intent must carry; intents with any other action are
     * ignored.
     */
    public static final String NOTIFICATION_CLICKED = "lanvezo_notification_clicked";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG,"userClick:我被点击啦！！！ " + intent.getExtras());
        String action = intent.getAction();
        // Intents without an action are dropped before any extras are read.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (TextUtils.equals(action, NOTIFICATION_CLICKED)) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                EMMessage emMessage = extras.getParcelable("localEMMessage");
                Log.i(TAG,"onReceive emMessage is: " + emMessage);
                // A missing or unparcelable message ends handling silently, so no event is posted.
                if (emMessage != null) {
                    WritableArray params = Arguments.createArray();
                    params.pushMap(EasemobConverter.convert(emMessage));
                    Log.i(TAG,"onReceive array is: " + params);

                    OnReceivedLocalMessageEvent event = new OnReceivedLocalMessageEvent();
                    event.writableArray = params;
                    EventBus.getDefault().post(event);

                }
            }

        }
    }

}
