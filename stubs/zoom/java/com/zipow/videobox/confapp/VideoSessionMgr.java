package com.zipow.videobox.confapp;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: the
 * meeting's video session: your camera and its turn, and the spotlighted person.
 */
public class VideoSessionMgr {
    private static final List<String> CAMERAS = Arrays.asList("front", "back");

    private String selectedCamera = CAMERAS.get(0);
    private int rotation;
    private long leader;

    VideoSessionMgr() {
    }

    public List<String> getCameraList() {
        return CAMERAS;
    }

    public String getSelectedCamera() {
        return selectedCamera;
    }

    public boolean switchCamera(String camera) {
        if (!CAMERAS.contains(camera)) {
            return false;
        }
        selectedCamera = camera;
        return true;
    }

    public boolean rotateMyVideo(int rotation) {
        this.rotation = rotation;
        return true;
    }

    /**
     * Spotlights a person's video for everyone (on), or ends it (off).
     */
    public boolean setLeadShipMode(boolean on, long userId) {
        leader = on ? userId : 0;
        return true;
    }

    public boolean isLeaderofLeadMode(long userId) {
        return leader != 0 && leader == userId;
    }

    /**
     * Far-end camera control is not offered by the stand-in.
     */
    public boolean canControlltheCam(long userId) {
        return false;
    }

    public boolean handleFECCCmd(int cmd, long userId) {
        return false;
    }
}
