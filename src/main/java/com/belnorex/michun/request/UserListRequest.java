/*
 * Loads one page of a user list for a TabMainFragment and, on the main thread, hands the rows to
 * the fragment and ends its refresh indicator.
 */
package com.belnorex.michun.request;

import com.belnorex.michun.activity.fragment.TabMainFragment;
import com.belnorex.michun.model.UserModel;

import org.json.JSONObject;

import java.util.List;

/**
 * 用户列表: 按列表类型分页
 */
public class UserListRequest extends ApiRequest<UserModel> {
    private final TabMainFragment fragment;
    /**
     * Kept from load until onResult; a second load that starts before the first returns overwrites
     * it.
     */
    private int action;

    public UserListRequest(TabMainFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * @param type   1推荐, 2最新
     * @param page   页码, 从1开始
     * @param action 1刷新, 2加载更多
     */
    public void load(int type, int page, int action) {
        this.action = action;
        get("users?type=" + type + "&page=" + page);
    }

    @Override
    protected UserModel parse(JSONObject item) {
        return UserModel.fromJson(item);
    }

    @Override
    protected void onResult(List<UserModel> users) {
        // A failed request adds nothing, but finishRefresh runs either way, so the refresh
        // indicator stops after success and failure alike.
        if (users != null) {
            fragment.addUserData(users, action);
        }
        fragment.finishRefresh();
    }
}
