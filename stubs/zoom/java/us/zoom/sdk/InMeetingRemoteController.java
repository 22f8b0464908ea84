package us.zoom.sdk;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had:
 * remote control of a shared screen. Control is something the sharer grants; the people of the
 * stand-in's meetings never grant it, so you never hold it.
 */
public class InMeetingRemoteController {
    InMeetingRemoteController() {
    }

    public boolean isRemoteController() {
        return false;
    }
}
