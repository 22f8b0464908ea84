package us.zoom.internal;

import android.content.Context;
import android.view.OrientationEventListener;

import com.zipow.videobox.confapp.ConfMgr;
import com.zipow.videobox.confapp.ConfUI;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: turns
 * your sent video with the device while a meeting is under way (an app that turns it itself
 * switches this off).
 */
public class RTCVideoRawDataHelper {
    private final OrientationEventListener mOrientationListener;
    private final RTCConferenceEventUI.IRTCConferenceEventUIListener eventUIListener =
            new RTCConferenceEventUI.IRTCConferenceEventUIListener() {
                @Override
                public void onConfStatusChanged2(int cmd, long arg) {
                    if (cmd == ConfUI.CONF_STATUS_CONF_READY) {
                        mOrientationListener.enable();
                    } else if (cmd == ConfUI.CONF_STATUS_ENDED) {
                        mOrientationListener.disable();
                    }
                }
            };

    RTCVideoRawDataHelper(Context context) {
        mOrientationListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees != ORIENTATION_UNKNOWN) {
                    ConfMgr.getInstance().getVideoObj().rotateMyVideo(((degrees + 45) / 90) % 4);
                }
            }
        };
        RTCConferenceEventUI.getInstance().addListener(eventUIListener);
    }
}
