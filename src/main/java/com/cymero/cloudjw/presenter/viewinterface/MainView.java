/*
 * Callbacks for a main screen: bottom menus, shortcut config, home card and page init, with
 * failure callbacks only for the shortcut and page loads.
 */
package com.cymero.cloudjw.presenter.viewinterface;

import com.cymero.cloudjw.model.InitPageModel;
import com.cymero.cloudjw.model.MenusModel;
import com.cymero.cloudjw.model.bean.HomeCardBean;
import com.cymero.cloudjw.model.bean.ShortcutConfigBean;

public interface MainView {

    void bottomMenus(MenusModel menusModel);

    void loadShortCutSuccess(ShortcutConfigBean bean);

    void loadShortCutFail(String message);

    void loadCardSuccess(HomeCardBean bean);

    void loadPageSuccess(InitPageModel pageModel);

    void loadPageFail(String message);
}
