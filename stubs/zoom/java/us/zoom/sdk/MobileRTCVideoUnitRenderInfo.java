package us.zoom.sdk;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: where
 * a video unit sits in its video view, in percent, and how it fits (aspect_mode).
 */
public class MobileRTCVideoUnitRenderInfo extends MobileRTCRenderInfo {
    public int aspect_mode;

    public MobileRTCVideoUnitRenderInfo(int xPercent, int yPercent, int widthPercent, int heightPercent) {
        super(xPercent, yPercent, widthPercent, heightPercent);
    }
}
