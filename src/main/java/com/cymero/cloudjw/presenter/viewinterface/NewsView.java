/*
 * Callbacks for a news screen as success and failure pairs; HomeNewsPresenter only calls the
 * channel-title pair, passing a parsed ChannelBean or an error message.
 */
package com.cymero.cloudjw.presenter.viewinterface;

import com.cymero.cloudjw.model.BannerBean;
import com.cymero.cloudjw.model.ChannelBean;
import com.cymero.cloudjw.model.DefaultServiceModel;

public interface NewsView {

    void loadSuccessNewsColumnTitle(ChannelBean bean);

    void loadFailNewsColumnTitle(String msg);

    void loadBannerSuccess(BannerBean bean);

    void loadBannerFail(String msg);

    void loadSerivceSuccess(DefaultServiceModel bean);

    void loadSerivceFail(String msg);
}
