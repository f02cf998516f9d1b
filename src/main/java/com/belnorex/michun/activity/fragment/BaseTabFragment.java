/*
 * Base for tab fragments: a subclass passes its layout id to the constructor, and onCreateView
 * inflates that layout, binds the annotated fields with ButterKnife, then runs the four hooks in a
 * fixed order before returning the view.
 */
package com.belnorex.michun.activity.fragment;

import android.os.Bundle;
import android.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 标签页基类: 加载布局, 绑定控件, 依次调用 initData, initView, initListener, loadData
 */
public abstract class BaseTabFragment extends Fragment {
    private final int layoutId;

    public BaseTabFragment(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        // Binding comes first so every hook can use the bound views; the whole sequence runs again
        // each time onCreateView runs.
        ButterKnife.bind(this, view);
        initData();
        initView();
        initListener();
        loadData();
        return view;
    }

    protected abstract void initData();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void loadData();
}
