/*
 * Payload of a group-chat gift message, naming the sending user, the receiving user and the
 * ChatGift that was sent. It implements GroupChatBody so that it can serve as a message body.
 */
package com.belnorex.michun.model.chat.group;

import com.belnorex.michun.model.chat.ChatGift;

public class GroupChatGiftDo implements GroupChatBody {
    private GroupChatUser     from;      // 发送的用户
    private GroupChatUser     to;        // 接收的用户
    private ChatGift  gift;      // 送的礼物

    public GroupChatUser getFrom() {
        return from;
    }

    public ChatGift getGift() {
        return gift;
    }

    public GroupChatUser getTo() {
        return to;
    }

    public void setFrom(GroupChatUser from) {
        this.from = from;
    }

    public void setGift(ChatGift gift) {
        this.gift = gift;
    }

    public void setTo(GroupChatUser to) {
        this.to = to;
    }
}
