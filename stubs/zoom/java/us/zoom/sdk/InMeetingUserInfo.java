package us.zoom.sdk;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: one
 * person in the meeting.
 */
public class InMeetingUserInfo {
    public enum InMeetingUserRole {
        USERROLE_HOST,
        USERROLE_COHOST,
        USERROLE_ATTENDEE
    }

    private final long userId;
    private final String userName;
    private final InMeetingUserRole role;

    public InMeetingUserInfo(long userId, String userName, InMeetingUserRole role) {
        this.userId = userId;
        this.userName = userName;
        this.role = role;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public InMeetingUserRole getInMeetingUserRole() {
        return role;
    }
}
