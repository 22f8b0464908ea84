package us.zoom.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: a
 * view that shows video units. The stand-in renders no video: each unit its manager holds is a
 * plain placeholder naming its user, placed at its percent rectangle.
 */
public class MobileRTCVideoView extends ViewGroup {
    private MobileRTCVideoViewManager manager;
    private boolean gestureDetectorEnabled;
    private boolean running;

    public MobileRTCVideoView(Context context) {
        super(context);
    }

    public MobileRTCVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MobileRTCVideoViewManager getVideoViewManager() {
        if (manager == null) {
            manager = new MobileRTCVideoViewManager(this);
        }
        return manager;
    }

    public void setGestureDetectorEnabled(boolean enabled) {
        gestureDetectorEnabled = enabled;
    }

    /**
     * Rendering runs between onResume and onPause.
     */
    public void onResume() {
        running = true;
    }

    public void onPause() {
        running = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MobileRTCRenderInfo info = (MobileRTCRenderInfo) child.getTag();
            child.measure(MeasureSpec.makeMeasureSpec(width * info.widthPercent / 100, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height * info.heightPercent / 100, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MobileRTCRenderInfo info = (MobileRTCRenderInfo) child.getTag();
            int left = width * info.xPercent / 100;
            int top = height * info.yPercent / 100;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
