package us.zoom.sdk;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: where
 * a unit sits in its video view, in percent of the view (x, y, width, height).
 */
public class MobileRTCRenderInfo {
    public int xPercent;
    public int yPercent;
    public int widthPercent;
    public int heightPercent;

    public MobileRTCRenderInfo(int xPercent, int yPercent, int widthPercent, int heightPercent) {
        this.xPercent = xPercent;
        this.yPercent = yPercent;
        this.widthPercent = widthPercent;
        this.heightPercent = heightPercent;
    }
}
