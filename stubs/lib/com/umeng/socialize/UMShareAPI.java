// Stand-in for UMeng share (com.umeng.socialize), not served: the share service can't be had, so it does nothing.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public final class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * Drops results UMShareAPI would deliver.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
