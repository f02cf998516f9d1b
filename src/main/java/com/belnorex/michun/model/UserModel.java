/*
 * A user as returned by the API or at sign-in, built field by field from one JSON object and read
 * only through getters.
 */
package com.belnorex.michun.model;

import org.json.JSONObject;

public class UserModel {
    private long userId;
    private String nick;       // 昵称
    private int sex;
    private boolean real;      // 已认证
    private String token;
    private String soundRecord; // 语音介绍

    public static UserModel fromJson(JSONObject json) {
        UserModel user = new UserModel();
        // The opt getters never throw: absent keys give 0, an empty string or false, so a partial
        // object such as userId, sex, real and token alone still parses.
        user.userId = json.optLong("userId");
        user.nick = json.optString("nick");
        user.sex = json.optInt("sex");
        user.real = json.optBoolean("real");
        // token and soundRecord fall back to null rather than an empty string, so callers can test
        // for their absence.
        user.token = json.optString("token", null);
        user.soundRecord = json.optString("soundRecord", null);
        return user;
    }

    public long getUserId() {
        return userId;
    }

    public String getNick() {
        return nick;
    }

    public int getSex() {
        return sex;
    }

    public boolean isReal() {
        return real;
    }

    public String getToken() {
        return token;
    }

    public String getSoundRecord() {
        return soundRecord;
    }
}
