// Stand-in for JPush (cn.jpush.android.api), not served: the push service can't be had, so it only logs.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public final class JPushInterface {

    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSDK) {
        Log.d("JPushInterface", "notification opened: " + msgId + " (sdk " + whichPushSDK + ")");
    }
}
