/*
 * Carries the outcome of a prop used in a group room: the user, the prop id, an integer result and
 * a byte index. It is stored without any validation.
 */
package com.belnorex.michun.model.room.group;

public class GroupChatPropModel {

    private long userId;
    private int result;
    /**
     * Held as a byte, which limits prop ids to the range -128 to 127.
     */
    private byte propId;
    private byte index;


    public byte getIndex() {
        return index;
    }

    public byte getPropId() {
        return propId;
    }

    public int getResult() {
        return result;
    }

    public long getUserId() {
        return userId;
    }

    public void setIndex(byte index) {
        this.index = index;
    }

    public void setPropId(byte propId) {
        this.propId = propId;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
