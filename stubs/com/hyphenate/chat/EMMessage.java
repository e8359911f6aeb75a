// Stand-in for the Easemob chat SDK's EMMessage: a text message that travels as a Parcelable,
// as it does in a notification's extras.
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage implements Parcelable {
    public enum ChatType { Chat, GroupChat, ChatRoom }

    private String msgId = UUID.randomUUID().toString();
    private String from;
    private String to;
    private ChatType chatType = ChatType.Chat;
    private long msgTime = System.currentTimeMillis();
    private EMTextMessageBody body;
    private final Map<String, Object> ext = new LinkedHashMap<>();

    /**
     * from stays null here; the SDK sets it to the logged-in user.
     */
    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage message = new EMMessage();
        message.body = new EMTextMessageBody(content);
        message.to = to;
        return message;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public long getMsgTime() {
        return msgTime;
    }

    /**
     * The SDK returns the general EMMessageBody type; this stub returns the text body.
     */
    public EMTextMessageBody getBody() {
        return body;
    }

    /**
     * Only String values are accepted here; the SDK also takes boolean, int and long values.
     */
    public void setAttribute(String name, String value) {
        ext.put(name, value);
    }

    public Map<String, Object> ext() {
        return ext;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgId);
        dest.writeString(from);
        dest.writeString(to);
        dest.writeString(chatType.name());
        dest.writeLong(msgTime);
        dest.writeString(body == null ? null : body.getMessage());
        dest.writeMap(ext);
    }

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel in) {
            EMMessage message = new EMMessage();
            message.msgId = in.readString();
            message.from = in.readString();
            message.to = in.readString();
            message.chatType = ChatType.valueOf(in.readString());
            message.msgTime = in.readLong();
            String text = in.readString();
            message.body = text == null ? null : new EMTextMessageBody(text);
            in.readMap(message.ext, EMMessage.class.getClassLoader());
            return message;
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
