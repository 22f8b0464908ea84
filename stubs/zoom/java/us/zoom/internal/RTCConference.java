package us.zoom.internal;

import com.zipow.videobox.VideoBoxApplication;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: the
 * SDK's conference helpers.
 */
public class RTCConference {
    private static RTCConference instance;
    private RTCVideoRawDataHelper videoRawDataHelper;

    public static synchronized RTCConference getInstance() {
        if (instance == null) {
            instance = new RTCConference();
        }
        return instance;
    }

    /**
     * Made with the SDK's context, so only after ZoomSDK.initialize.
     */
    public synchronized RTCVideoRawDataHelper getVideoRawDataHelper() {
        if (videoRawDataHelper == null) {
            videoRawDataHelper = new RTCVideoRawDataHelper(VideoBoxApplication.getNonNullInstance());
        }
        return videoRawDataHelper;
    }
}
