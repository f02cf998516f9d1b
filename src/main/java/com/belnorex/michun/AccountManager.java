/*
 * Holds the signed-in user in one static field that every caller shares; it is null until
 * setCurrentUser runs.
 */
package com.belnorex.michun;

import com.belnorex.michun.model.UserModel;

/**
 * 当前登录用户, 由登录设置
 */
public class AccountManager {
    private static UserModel currentUser;

    public static UserModel getCurrentUser() {
        return currentUser;
    }

    public static void setCurrentUser(UserModel user) {
        currentUser = user;
    }
}
