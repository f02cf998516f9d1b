/*
 * Profile screen; start launches it with the chosen user's id in the long extra "userId".
 */
package com.belnorex.michun.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 个人资料
 */
public class PersonInfoActivity extends BaseActivity {

    public static void start(Context context, long userId) {
        Intent intent = new Intent(context, PersonInfoActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }
}
