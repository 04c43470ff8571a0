/*
 * Shows one channel's news as a list of titles. newInstance stores the channel id in the
 * arguments, initView builds the list and its adapter, and initDataLoad requests the channel's
 * content with that id. The answer arrives in onSuccess, where its data array becomes ListBean
 * items that replace the adapter's list; a failure shows a toast instead. Tapping a row hands that
 * item to StaticMethod.dealPageJump.
 */
package com.cymero.cloudjw.view.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cymero.cloudjw.R;
import com.cymero.cloudjw.base.BaseFragment;
import com.cymero.cloudjw.model.ListBean;
import com.cymero.cloudjw.utils.constants.StaticMethod;
import com.cymero.cloudjw.utils.http.RequestUtils;
import com.lzy.okgo.model.HttpMethod;

import java.util.HashMap;

import es.dmoral.toasty.Toasty;

/**
 * 频道新闻列表，点击按类型打开（StaticMethod.dealPageJump）
 */
public class NewsListFragment extends BaseFragment implements RequestUtils.RequestCallBack {

    /**
     * Argument key under which newInstance stores the channel id and initDataLoad reads it back.
     */
    private static final String channelIdKey = "channelIdKey";
    private BaseQuickAdapter<ListBean, BaseViewHolder> mAdapter;

    /**
     * Keeping the channel id in the arguments bundle lets it survive the system recreating the
     * fragment.
     */
    public static NewsListFragment newInstance(boolean isCache, String channelId, int type, boolean isRecommend) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle args = new Bundle();
        args.putString(channelIdKey, channelId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutViewId() {
        return R.layout.fragment_news_list;
    }

    @Override
    public void initView(View view) {
        RecyclerView rvNewsList = view.findViewById(R.id.rv_news_list);
        rvNewsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each row uses the platform's one-line list item layout and shows only the item's title
        // in its text1 view.
        mAdapter = new BaseQuickAdapter<ListBean, BaseViewHolder>(android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(BaseViewHolder helper, ListBean item) {
                helper.setText(android.R.id.text1, item.getTitle());
            }
        };
        // The item is looked up by position when the row is tapped, so it comes from the list set
        // by the latest onSuccess.
        mAdapter.setOnItemClickListener((adapter, v, position) -> StaticMethod.dealPageJump(getActivity(), mAdapter.getItem(position)));
        rvNewsList.setAdapter(mAdapter);
    }

    @Override
    public void initDataLoad() {
        HashMap<String, String> params = new HashMap<>();
        // requireArguments throws if the fragment has no arguments, so the fragment must be
        // created through newInstance.
        params.put("channelId", requireArguments().getString(channelIdKey));
        // The answer is parsed as a fastjson JSONObject, which onSuccess casts back; request code
        // 0 is returned to the callbacks unchanged.
        RequestUtils.getInstance().requestContentPlatfrom(params, "https://gateway.example/cms/v4/api/app/content_list.jspx", HttpMethod.GET, 0, JSONObject.class, this);
    }

    @Override
    public void onSuccess(Object response, int requestCode) {
        // Expects a top-level data array and maps each element onto ListBean; setList replaces
        // rather than appends, so a repeated load shows only the newest items.
        mAdapter.setList(((JSONObject) response).getJSONArray("data").toJavaList(ListBean.class));
    }

    @Override
    public void onError(String errorMsg, int requestCode) {
        // A toast needs an attached activity, and isAdded stops a failure that arrives after the
        // fragment has left it.
        if (isAdded()) {
            Toasty.normal(requireActivity(), errorMsg).show();
        }
    }
}
