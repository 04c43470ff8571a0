// Stand-in for CommonNavigator (net.lucode.hackware.magicindicator), not served: a scrolling row of tabs.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

public class CommonNavigator extends HorizontalScrollView {

    private final LinearLayout tabs;
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        tabs.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            tabs.addView(adapter.getTitleView(getContext(), i), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        onPageSelected(selected);
    }

    public void onPageSelected(int index) {
        selected = index;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Marks tabs with View.setSelected; CommonNavigator calls each title view's onSelected
            // and onDeselected and draws the adapter's indicator.
            tabs.getChildAt(i).setSelected(i == index);
        }
        View tab = tabs.getChildAt(index);
        if (tab != null) {
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }
}
