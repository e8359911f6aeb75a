/*
 * Copies a chat message's ids, sender, recipient, chat type name, time and body text into a bridge
 * map for JS, plus an ext map with every attribute value turned into a string.
 */
package com.im.easemob;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.hyphenate.chat.EMMessage;

import java.util.Map;

/**
 * Turns chat messages into the maps that JS receives.
 */
public class EasemobConverter {

    public static WritableMap convert(EMMessage message) {
        WritableMap map = Arguments.createMap();
        map.putString("msgId", message.getMsgId());
        map.putString("from", message.getFrom());
        map.putString("to", message.getTo());
        map.putString("chatType", message.getChatType().name());
        // The bridge map has no long type, so the millisecond time goes over as a double.
        map.putDouble("msgTime", message.getMsgTime());
        if (message.getBody() != null) {
            map.putString("text", message.getBody().getMessage());
        }
        WritableMap ext = Arguments.createMap();
        for (Map.Entry<String, Object> attribute : message.ext().entrySet()) {
            // String.valueOf turns a number 42 into "42" and a null value into "null".
            ext.putString(attribute.getKey(), String.valueOf(attribute.getValue()));
        }
        map.putMap("ext", ext);
        return map;
    }
}
