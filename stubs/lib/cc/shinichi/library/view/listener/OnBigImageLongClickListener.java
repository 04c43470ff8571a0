// Stand-in for ImagePreview's long-click listener (cc.shinichi.library), not served.
package cc.shinichi.library.view.listener;

import android.app.Activity;
import android.view.View;

public interface OnBigImageLongClickListener {
    boolean onLongClick(Activity activity, View view, int position);
}
