// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), not served: a FrameLayout holding the navigator.
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class MagicIndicator extends FrameLayout {

    private CommonNavigator navigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(CommonNavigator navigator) {
        this.navigator = navigator;
        removeAllViews();
        addView(navigator); // FrameLayout default: MATCH_PARENT both ways
    }

    /**
     * Forwards only selection here; MagicIndicator also forwards page scrolling, so its indicator
     * follows the swipe.
     */
    public void onPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }
}
