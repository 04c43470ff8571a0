// Stand-in for ImagePreview (cc.shinichi.library), not served: opens the chosen image with ACTION_VIEW.
package cc.shinichi.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import cc.shinichi.library.view.listener.OnBigImageLongClickListener;
import java.util.List;

public final class ImagePreview {

    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context context;
    private int index;
    private List<String> imageList;
    private OnBigImageLongClickListener bigImageLongClickListener;

    private ImagePreview() {
    }

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    /**
     * Ignored here, unlike ImagePreview, which shows a download button.
     */
    public ImagePreview setShowDownButton(boolean showDownButton) {
        // ACTION_VIEW shows no download button of ours
        return this;
    }

    public ImagePreview setImageList(List<String> imageList) {
        this.imageList = imageList;
        return this;
    }

    public ImagePreview setBigImageLongClickListener(OnBigImageLongClickListener listener) {
        this.bigImageLongClickListener = listener;
        return this;
    }

    /**
     * Opens only the indexed image in another app; ImagePreview's viewer pages through the list
     * and calls the long-click listener.
     */
    public void start() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(imageList.get(index)), "image/*");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
