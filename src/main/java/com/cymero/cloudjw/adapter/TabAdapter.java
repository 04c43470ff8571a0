/*
 * Builds one centered 16sp title view per channel for a CommonNavigator. The count and every title
 * come from ChannelBean's data list, so tab i is data.get(i). Tapping a title reports its index to
 * the listener set through setOnItemClickListener.
 */
package com.cymero.cloudjw.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cymero.cloudjw.R;
import com.cymero.cloudjw.model.ChannelBean;
import com.yanyusong.y_divideritemdecoration.Dp2Px;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

/**
 * 频道标题
 */
public class TabAdapter extends CommonNavigatorAdapter {

    private ChannelBean mChannelBean;
    private OnItemClickListener mListener;

    public TabAdapter(ChannelBean channelBean) {
        mChannelBean = channelBean;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mChannelBean.getData().size();
    }

    @Override
    public View getTitleView(Context context, final int index) {
        TextView titleView = new TextView(context);
        titleView.setText(mChannelBean.getData().get(index).getName());
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(16);
        // Uses a color state list, so the text color can follow the view's selected state.
        titleView.setTextColor(ContextCompat.getColorStateList(context, R.color.news_tab_text));
        // The value from Dp2Px.convert for 12 becomes the left and right padding; the top and
        // bottom padding stay 0.
        int padding = Dp2Px.convert(context, 12);
        titleView.setPadding(padding, 0, padding, 0);
        // index is captured per view, so each title reports its own position.
        // setOnItemClickListener must be called before the first tap.
        titleView.setOnClickListener(v -> mListener.OnItemClick(index));
        return titleView;
    }

    public interface OnItemClickListener {

        void OnItemClick(int position);
    }
}
