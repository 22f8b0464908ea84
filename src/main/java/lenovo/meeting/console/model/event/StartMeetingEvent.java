/*
 * Event carrying a meeting number; the no-argument constructor leaves it null until setMeetingNo
 * is called.
 */
package lenovo.meeting.console.model.event;

public class StartMeetingEvent {
    private String meetingNo;

    public StartMeetingEvent(){}
    public StartMeetingEvent(String meetingNo){
        this.meetingNo = meetingNo;
    }

    public String getMeetingNo() {
        return meetingNo;
    }

    public void setMeetingNo(String meetingNo) {
        this.meetingNo = meetingNo;
    }

}
