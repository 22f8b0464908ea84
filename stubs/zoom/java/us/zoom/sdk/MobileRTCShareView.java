package us.zoom.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: the
 * view whose content you share (an image, here). It shows what is set on it and knows whether its
 * share runs.
 */
public class MobileRTCShareView extends FrameLayout {
    private final ImageView imageView;
    private boolean sharing;

    public MobileRTCShareView(Context context) {
        this(context, null);
    }

    public MobileRTCShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setShareImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Starts sending the view's content.
     */
    public void start(boolean autoRefresh) {
        sharing = true;
    }

    public void stop() {
        sharing = false;
    }

    public boolean isSharing() {
        return sharing;
    }
}
