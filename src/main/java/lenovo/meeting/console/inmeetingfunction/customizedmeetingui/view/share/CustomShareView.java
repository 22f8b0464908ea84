package lenovo.meeting.console.inmeetingfunction.customizedmeetingui.view.share;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import us.zoom.sdk.MobileRTCVideoView;

/**
 * The layer over the video view that shows someone else's share; it knows that video view.
 */
public class CustomShareView extends FrameLayout {
    private MobileRTCVideoView videoView;

    public CustomShareView(Context context) {
        super(context);
    }

    public CustomShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMobileRTCVideoView(MobileRTCVideoView videoView) {
        this.videoView = videoView;
    }

}
