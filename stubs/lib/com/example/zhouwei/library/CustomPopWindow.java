// Stand-in for CustomPopWindow (com.example.zhouwei.library), not served: a plain android.widget.PopupWindow.
package com.example.zhouwei.library;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class CustomPopWindow {

    private final PopupWindow popupWindow;

    private CustomPopWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        popupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public void dissmiss() {
        popupWindow.dismiss();
    }

    public static class PopupWindowBuilder {
        private final PopupWindow popup;

        public PopupWindowBuilder(Context context) {
            popup = new PopupWindow(context);
            popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setBackgroundDrawable(new ColorDrawable(0)); // 透明背景，点外面可关闭
        }

        public PopupWindowBuilder setView(View view) {
            popup.setContentView(view);
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            popup.setFocusable(focusable);
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            popup.setOutsideTouchable(outsideTouchable);
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(popup);
        }
    }
}
