package com.belnorex.michun.activity;

/**
 * 匹配
 */
public class MatchingActivity extends BaseActivity {
}
