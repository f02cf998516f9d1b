/*
 * Holds one group-chat message: a byte type code, a payload, the sending user, a timestamp,
 * whether the local user sent it, and its TIMMessageStatus from the Tencent IM SDK. It is a plain
 * mutable holder that checks nothing it is given.
 */
package com.belnorex.michun.model.chat.group;

import com.tencent.TIMMessageStatus;

public class GroupChatDo {
    private byte        type;
    /**
     * Typed as Object rather than GroupChatBody, so any payload can be stored here and readers
     * must cast it to the type that matches the type code.
     */
    private Object      body;
    private GroupChatUser    user;
    private long        timestamp;
    private boolean     self;

    private TIMMessageStatus status;

    public Object getBody() {
        return body;
    }

    public TIMMessageStatus getStatus() {
        return status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public byte getType() {
        return type;
    }

    public GroupChatUser getUser() {
        return user;
    }

    public boolean isSelf() {
        return self;
    }

    public void setBody(Object body) {
        this.body = body;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public void setStatus(TIMMessageStatus status) {
        this.status = status;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public void setUser(GroupChatUser user) {
        this.user = user;
    }
}
