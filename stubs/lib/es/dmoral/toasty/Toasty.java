// Stand-in for Toasty (es.dmoral.toasty), not served: plain android.widget.Toast.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public final class Toasty {

    public static Toast normal(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * A plain toast here; Toasty tints warnings and adds an icon.
     */
    public static Toast warning(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast info(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }
}
