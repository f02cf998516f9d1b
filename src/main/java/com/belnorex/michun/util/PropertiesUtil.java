/*
 * Reads integer switches from the private "config" SharedPreferences file, keyed by SpKey names,
 * through one shared instance.
 */
package com.belnorex.michun.util;

import android.content.Context;

import com.belnorex.michun.MCApplication;

/**
 * 本地配置(SharedPreferences)
 */
public class PropertiesUtil {
    private static final String NAME = "config";
    private static final PropertiesUtil instance = new PropertiesUtil();

    public enum SpKey {
        CHAT_FREESWITCH,    // 1: 隐藏排行榜与轮播图
        REAL_FACESWITCH,    // 1: 认证入口按用户显示
        WHITE_LISTSWITCH,   // 0: 显示关注
        SAY_HISWITCH        // 1: 显示公告
    }

    public static PropertiesUtil getInstance() {
        return instance;
    }

    public int getInt(SpKey key, int defValue) {
        // The stored key is the enum constant's name, e.g. CHAT_FREESWITCH, so renaming a constant
        // loses its stored value; MCApplication.onCreate must have run first.
        return MCApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(key.name(), defValue);
    }
}
