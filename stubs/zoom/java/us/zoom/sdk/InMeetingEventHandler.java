package us.zoom.sdk;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had:
 * answers a question the meeting asks while joining.
 */
public interface InMeetingEventHandler {
    /**
     * Joins again with this password and display name.
     */
    void setMeetingNamePassword(String password, String displayName);

    /**
     * Registers for a webinar; the stand-in holds no webinars, so nothing asks for it.
     */
    void setRegisterWebinarInfo(String name, String email, boolean rememberMe);

    /**
     * Ends the meeting under way so the new one can start.
     */
    void endOtherMeeting();
}
