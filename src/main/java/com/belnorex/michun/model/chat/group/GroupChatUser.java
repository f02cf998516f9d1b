/*
 * Describes a group-chat participant by numeric id, nickname, avatar string, sex code and a byte
 * index, as a mutable holder used for message senders and for both ends of a gift.
 */
package com.belnorex.michun.model.chat.group;

public class GroupChatUser {
    private long        userId;
    private String      nick;       // 昵称
    private String      face;       // 头像
    private int         sex;
    /**
     * Stored as a byte, so only values from -128 to 127 can be held here.
     */
    private byte        index;

    public String getFace() {
        return face;
    }

    public byte getIndex() {
        return index;
    }

    public String getNick() {
        return nick;
    }

    public int getSex() {
        return sex;
    }

    public long getUserId() {
        return userId;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setIndex(byte index) {
        this.index = index;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
