/*
 * Adds a description line at the top of the standard video controller, over the video picture.
 */
package com.cymero.cloudjw.view.widget.videocontraller;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import xyz.doikki.videocontroller.StandardVideoController;

/**
 * 视频详情页的播放控制器：标准控制器，另在画面上方显示视频简介
 */
public class PortraitWhenFullScreenController extends StandardVideoController {

    private TextView mDescribeView;

    public PortraitWhenFullScreenController(Context context) {
        super(context);
    }

    public void setDescribe(String describe) {
        // The text view is created on the first call and reused after that, so later calls change
        // the text instead of stacking more views.
        if (mDescribeView == null) {
            mDescribeView = new TextView(getContext());
            mDescribeView.setTextColor(Color.WHITE);
            mDescribeView.setShadowLayer(2, 1, 1, Color.BLACK);
            // The shadow and padding values are raw pixels, not dp, so they look smaller on denser
            // screens.
            mDescribeView.setPadding(24, 16, 24, 16);
            addView(mDescribeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        mDescribeView.setText(describe);
    }
}
