package com.cymero.cloudjw.view.ui;

import android.view.View;

import com.cymero.cloudjw.base.BaseFragment;

// TODO(issue 6) 网页栏目：WebHelper 加载 link，注册 NativeSupportJs 为 "bd"
public class WebCommonFragment extends BaseFragment {

    public static WebCommonFragment newInstance(String link, int type) {
        return new WebCommonFragment();
    }

    @Override
    public int getLayoutViewId() {
        return 0;
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void initDataLoad() {
    }
}
