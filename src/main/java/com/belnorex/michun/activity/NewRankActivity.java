package com.belnorex.michun.activity;

/**
 * 排行榜
 */
public class NewRankActivity extends BaseActivity {
}
