/*
 * Hosts the bottom-menu shell and leaves all loading to MainPresenter, which answers through the
 * MainView callbacks below. initView starts the presenter, then asks for the splash page, the home
 * card and the location, and checks the launching intent's link; later intents reach the same
 * check through onNewIntent. bottomMenus rebuilds one page and one tab per menu entry, and
 * selectMenu shows one page by index. mCurrent records that index, so back presses and activity
 * results reach the visible page. Changing site asks the presenter to reload the menus.
 */
package com.cymero.cloudjw.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.cymero.cloudjw.R;
import com.cymero.cloudjw.base.BaseActivity;
import com.cymero.cloudjw.base.BaseFragment;
import com.cymero.cloudjw.model.InitPageModel;
import com.cymero.cloudjw.model.ListBean;
import com.cymero.cloudjw.model.MenusModel;
import com.cymero.cloudjw.model.bean.HomeCardBean;
import com.cymero.cloudjw.model.bean.ShortcutConfigBean;
import com.cymero.cloudjw.presenter.viewinterface.MainView;
import com.cymero.cloudjw.presenter.viewpresenter.MainPresenter;
import com.cymero.cloudjw.utils.constants.StaticMethod;
import com.cymero.cloudjw.view.ui.NewsSecondFragment;
import com.cymero.cloudjw.view.ui.WebCommonFragment;
import com.cymero.cloudjw.view.widget.dialog.SwitchIdDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：底部菜单、启动页、首页弹窗、快捷入口、定位切换站点、外链和通知跳转
 */
public class MainActivity extends BaseActivity implements MainView, SwitchIdDialog.OnChangeSiteIdListener {

    MainPresenter mainPresenter;
    private LinearLayout mBottomMenu;
    private ImageView mInitPage;
    /**
     * Pages in menu order; page i belongs to tab i in mBottomMenu, because bottomMenus adds both
     * in the same loop.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();
    /**
     * Index of the shown page, or -1 while none is shown, both before the first menu load and
     * during a rebuild; the back and result forwarding check it.
     */
    private int mCurrent = -1;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        mBottomMenu = findViewById(R.id.ll_main_bottom_menu);
        mInitPage = findViewById(R.id.iv_main_init_page);
        // Tapping the splash image hides it; loadPageSuccess is what makes it visible.
        mInitPage.setOnClickListener(v -> mInitPage.setVisibility(View.GONE));
        // Created before the load calls below, and before onNewIntent or onDestroy can use it.
        mainPresenter = new MainPresenter(this, this);
        mainPresenter.onStart();
        mainPresenter.loadPage();
        mainPresenter.loadCardData();
        mainPresenter.startLocation();
        mainPresenter.checkScheme(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the newest intent, so later reads see this link rather
        // than the launch one.
        setIntent(intent);
        mainPresenter.checkScheme(intent, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 登录结果转给当前页面
        if (mCurrent >= 0) {
            mFragments.get(mCurrent).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The visible page gets the first chance at back; the default back runs only when it
        // returns false.
        if (mCurrent >= 0 && mFragments.get(mCurrent).onBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mainPresenter.onDestory();
    }

    @Override
    public void bottomMenus(MenusModel menusModel) {
        // Old pages are removed in one transaction committed at once, so none of them is still
        // attached when the new list is built. commitNowAllowingStateLoss lets this run even after
        // the state has been saved.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : mFragments) {
            if (fragment.isAdded()) {
                transaction.remove(fragment);
            }
        }
        transaction.commitNowAllowingStateLoss();
        mFragments.clear();
        mBottomMenu.removeAllViews();
        // Reset before selectMenu(0), so it does not try to hide a page from the cleared list.
        mCurrent = -1;
        for (MenusModel.DataBean menu : menusModel.getData()) {
            // 网页菜单打开链接，其余为首页新闻
            mFragments.add(menu.getType() == 2 ? WebCommonFragment.newInstance(menu.getLink(), 1) : NewsSecondFragment.newInstance(menu.getId()));
            // Read before addView, so it equals this entry's index in mFragments; the click lambda
            // keeps that value.
            int position = mBottomMenu.getChildCount();
            TextView tab = new TextView(this);
            tab.setText(menu.getName());
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> selectMenu(position));
            // Zero width with weight 1 gives every tab an equal share of the bar.
            mBottomMenu.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // After each reload, the first menu entry is shown.
        selectMenu(0);
    }

    /**
     * Hides the current page instead of removing it, so every page keeps its view and state across
     * tab switches; a page is added to the container only the first time it is shown. Example:
     * with tab 0 shown, selectMenu(2) hides page 0, adds page 2, sets mCurrent to 2 and colors tab
     * 2 as selected.
     */
    private void selectMenu(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrent >= 0) {
            transaction.hide(mFragments.get(mCurrent));
        }
        Fragment fragment = mFragments.get(position);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_main_content, fragment);
        }
        transaction.commitNowAllowingStateLoss();
        mCurrent = position;
        // Recolors every tab, so exactly the chosen one has the selected color.
        for (int i = 0; i < mBottomMenu.getChildCount(); i++) {
            ((TextView) mBottomMenu.getChildAt(i)).setTextColor(ContextCompat.getColor(this, i == position ? R.color.main_menu_selected : R.color.main_menu_normal));
        }
    }

    @Override
    public void loadShortCutSuccess(ShortcutConfigBean bean) {
        // On success the presenter gets the loaded shortcut config; on failure, the overload below
        // receives no config bean.
        mainPresenter.setupShortcuts(this, bean);
    }

    @Override
    public void loadShortCutFail(String message) {
        mainPresenter.setupShortcuts(this);
    }

    @Override
    public void loadCardSuccess(HomeCardBean bean) {
        HomeCardBean.DataBean card = bean.getData();
        ImageView image = new ImageView(this);
        // Height is at least half the screen width; for example, 540 px on a screen 1080 px wide.
        image.setMinimumHeight(getResources().getDisplayMetrics().widthPixels / 2);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(this).load(card.getImgUrl()).into(image);
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(card.getTitle()).setView(image).show();
        // Tapping the image closes the dialog and opens the card through the same page jump used
        // for list items, using a ListBean built from the card's id, title and link.
        image.setOnClickListener(v -> {
            dialog.dismiss();
            ListBean listBean = new ListBean();
            listBean.setId(card.getId());
            listBean.setTitle(card.getTitle());
            listBean.setWebUrl(card.getLink());
            StaticMethod.dealPageJump(this, listBean);
        });
    }

    @Override
    public void loadPageSuccess(InitPageModel pageModel) {
        // 启动页盖在界面上，点击后消失
        mInitPage.setVisibility(View.VISIBLE);
        // The splash image is shown right away and the picture fills in when Glide finishes
        // loading.
        Glide.with(this).load(pageModel.getData().getImgUrl()).into(mInitPage);
    }

    @Override
    public void loadPageFail(String message) {
    }

    @Override
    public void onChangeSite(String siteId, String siteName) {
        // 按新站点重新加载底部菜单
        mainPresenter.loadMenusConfig("");
    }
}
