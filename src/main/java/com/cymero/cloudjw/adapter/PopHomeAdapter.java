/*
 * Lists the entries of the loaded shortcut config by label in the platform's one-line list item.
 * The data comes from StaticMethod's config bean once, when the adapter is built.
 */
package com.cymero.cloudjw.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cymero.cloudjw.model.bean.ShortcutConfigBean;
import com.cymero.cloudjw.utils.constants.StaticMethod;

/**
 * 首页右上角弹出菜单：配置的快捷入口
 */
public class PopHomeAdapter extends BaseQuickAdapter<ShortcutConfigBean.DataBean, BaseViewHolder> {

    public PopHomeAdapter() {
        // When no config bean has been loaded yet, null is passed as the data.
        super(android.R.layout.simple_list_item_1, StaticMethod.getConfigBean() == null ? null : StaticMethod.getConfigBean().data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShortcutConfigBean.DataBean item) {
        helper.setText(android.R.id.text1, item.getLabel());
    }
}
