/*
 * Hosts the home screen by adding a TabHomeFragment to the window's content area; noticeContent is
 * static text that other code sets.
 */
package com.belnorex.michun.activity;

import android.os.Bundle;

import com.belnorex.michun.activity.fragment.TabHomeFragment;

public class MainActivity extends BaseActivity {
    /** 公告内容, 首页打开或回到前台时显示 */
    public static String noticeContent = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the existing fragment, so adding one only on
        // a fresh start avoids a duplicate.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new TabHomeFragment()).commit();
        }
    }
}
