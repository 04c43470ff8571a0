// Stand-in for MagicIndicator's CommonNavigatorAdapter (net.lucode.hackware.magicindicator), not served.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;

public abstract class CommonNavigatorAdapter {

    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public abstract View getTitleView(Context context, int index);

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }
}
