package com.cymero.cloudjw.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.cymero.cloudjw.model.InitPageModel;
import com.cymero.cloudjw.model.MenusModel;
import com.cymero.cloudjw.model.bean.HomeCardBean;
import com.cymero.cloudjw.model.bean.ShortcutConfigBean;
import com.cymero.cloudjw.presenter.viewinterface.MainView;
import com.cymero.cloudjw.view.widget.dialog.SwitchIdDialog;

// TODO(issue 8) 主界面
public class MainActivity extends AppCompatActivity implements MainView, SwitchIdDialog.OnChangeSiteIdListener {

    @Override
    public void bottomMenus(MenusModel menusModel) {
    }

    @Override
    public void loadShortCutSuccess(ShortcutConfigBean bean) {
    }

    @Override
    public void loadShortCutFail(String message) {
    }

    @Override
    public void loadCardSuccess(HomeCardBean bean) {
    }

    @Override
    public void loadPageSuccess(InitPageModel pageModel) {
    }

    @Override
    public void loadPageFail(String message) {
    }

    @Override
    public void onChangeSite(String siteId, String siteName) {
    }
}
