package us.zoom.sdk;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: one
 * scheduled meeting. Start time in epoch milliseconds.
 */
public class MeetingItem {
    private long meetingUniqueId;
    private long meetingNumber;
    private String meetingTopic;
    private long startTime;
    private int durationInMinutes;
    private String password;
    private MobileRTCDialinCountry availableDialinCountry;
    private boolean usePmiAsMeetingID;
    private String timeZoneId;
    private int repeatType;
    private boolean hostVideoOff;
    private boolean attendeeVideoOff;

    /**
     * An independent copy: what a caller changes reaches the stored meeting only through
     * editMeeting.
     */
    MeetingItem copy() {
        MeetingItem item = new MeetingItem();
        item.meetingUniqueId = meetingUniqueId;
        item.meetingNumber = meetingNumber;
        item.meetingTopic = meetingTopic;
        item.startTime = startTime;
        item.durationInMinutes = durationInMinutes;
        item.password = password;
        item.availableDialinCountry = availableDialinCountry;
        item.usePmiAsMeetingID = usePmiAsMeetingID;
        item.timeZoneId = timeZoneId;
        item.repeatType = repeatType;
        item.hostVideoOff = hostVideoOff;
        item.attendeeVideoOff = attendeeVideoOff;
        return item;
    }

    void setIds(long uniqueId, long number) {
        meetingUniqueId = uniqueId;
        meetingNumber = number;
    }

    public long getMeetingUniqueId() {
        return meetingUniqueId;
    }

    public long getMeetingNumber() {
        return meetingNumber;
    }

    public String getMeetingTopic() {
        return meetingTopic;
    }

    public void setMeetingTopic(String meetingTopic) {
        this.meetingTopic = meetingTopic;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getDurationInMinutes() {
        return durationInMinutes;
    }

    public void setDurationInMinutes(int durationInMinutes) {
        this.durationInMinutes = durationInMinutes;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAvailableDialinCountry(MobileRTCDialinCountry country) {
        this.availableDialinCountry = country;
    }

    boolean isUsePmiAsMeetingID() {
        return usePmiAsMeetingID;
    }

    public void setUsePmiAsMeetingID(boolean usePmiAsMeetingID) {
        this.usePmiAsMeetingID = usePmiAsMeetingID;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public int getRepeatType() {
        return repeatType;
    }

    public void setRepeatType(int repeatType) {
        this.repeatType = repeatType;
    }

    public void setHostVideoOff(boolean hostVideoOff) {
        this.hostVideoOff = hostVideoOff;
    }

    public void setAttendeeVideoOff(boolean attendeeVideoOff) {
        this.attendeeVideoOff = attendeeVideoOff;
    }
}
