/*
 * Inflates the subclass layout, then runs initView with the new view and then initDataLoad, each
 * time the view is created. The status bar and back hooks have defaults that subclasses can
 * override.
 */
package com.cymero.cloudjw.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(getLayoutViewId(), container, false);
        initView(view);
        initDataLoad();
        return view;
    }

    public abstract int getLayoutViewId();

    public abstract void initView(View view);

    public abstract void initDataLoad();

    /**
     * 状态栏是否深色字体
     */
    public boolean getIsDartFont() {
        return true;
    }

    /**
     * 状态栏颜色
     */
    public int getStatusBarColor() {
        // Returns a color resource id, not a color value.
        return android.R.color.white;
    }

    /**
     * 返回键，已处理返回 true
     */
    public boolean onBackPress() {
        return false;
    }
}
